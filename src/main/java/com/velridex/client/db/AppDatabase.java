/*
 * Holds one Room database per process, built lazily on first use; clearAllTables empties its only
 * table.
 */
package com.velridex.client.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.velridex.client.db.bean.SceneStudyRecord;
import com.velridex.client.db.dao.SceneStudyRecordDao;

/**
 * The app's local database: the scene study records.
 */
@Database(entities = SceneStudyRecord.class, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    private static volatile AppDatabase instance;

    /**
     * Double-checked locking over the volatile field builds the database once even when threads
     * race, and the application context keeps no activity alive.
     */
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app.db").build();
                }
            }
        }
        return instance;
    }

    public abstract SceneStudyRecordDao sceneStudyRecordDao();

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread; the delete runs in a transaction, so it applies
        // whole or not at all.
        assertNotMainThread();
        try {
            beginTransaction();
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `scenestudyrecord`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }
}
