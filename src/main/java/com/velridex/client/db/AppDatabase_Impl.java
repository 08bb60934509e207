/*
 * Creates, migrates and checks the SQLite schema for one table of scene study records, and hands
 * out the data access object for that table. createOpenHelper wraps a RoomOpenHelper delegate and
 * passes it to the configured helper factory; the delegate's hooks create, drop, migrate and
 * validate the table. onOpen stores the open database and starts the invalidation tracker, which
 * createInvalidationTracker sets up to watch that same table. sceneStudyRecordDao builds one DAO
 * bound to this database on first use and reuses it afterwards.
 */
package com.velridex.client.db;

import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.velridex.client.db.dao.SceneStudyRecordDao;
import com.velridex.client.db.dao.SceneStudyRecordDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that the unlocked null check in sceneStudyRecordDao sees a fully built DAO
  // published by another thread.
  public volatile SceneStudyRecordDao _sceneStudyRecordDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash string passed at the end of this call is the same value that createAllTables
    // writes into room_master_table, and RoomOpenHelper checks the stored value against it when
    // the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // userToken is the only nullable column; the three other ids are NOT NULL, which matches
        // the nullability flags checked in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scenestudyrecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userToken` TEXT, `workId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the fixed id, so running creation again
        // overwrites the hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fe3541a4e38003db75950a9dbff953af')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the record table is dropped; room_master_table stays, and its hash row is
        // overwritten when createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `scenestudyrecord`");
        // Callbacks hear of the destructive migration only after the drop, so they see the
        // database without the record table.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the tracker starts and before the callbacks run, so both
        // can reach it through this instance.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drop the FTS content sync triggers present in the database
        final List<String> _existingTriggers = new ArrayList<String>();
        // The names are collected and the cursor is closed before any DROP runs, so the schema is
        // not changed while sqlite_master is still being read.
        final Cursor _cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (_cursor.moveToNext()) {
            _existingTriggers.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        for (String _trigger : _existingTriggers) {
          // Only triggers with this prefix are dropped; every other trigger in the database is
          // kept.
          if (_trigger.startsWith("room_fts_content_sync_")) {
            _db.execSQL("DROP TRIGGER IF EXISTS " + _trigger);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsScenestudyrecord = new HashMap<String, TableInfo.Column>(5);
        // Each column gives its name, declared type, not-null flag, position in the primary key (1
        // for id, 0 for the rest) and default value (none).
        _columnsScenestudyrecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsScenestudyrecord.put("userToken", new TableInfo.Column("userToken", "TEXT", false, 0, null, 1));
        _columnsScenestudyrecord.put("workId", new TableInfo.Column("workId", "INTEGER", true, 0, null, 1));
        _columnsScenestudyrecord.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 0, null, 1));
        _columnsScenestudyrecord.put("sectionId", new TableInfo.Column("sectionId", "INTEGER", true, 0, null, 1));
        // Both sets are empty, so the table must have no foreign keys and no indices; adding
        // either to the file makes validation fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysScenestudyrecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScenestudyrecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScenestudyrecord = new TableInfo("scenestudyrecord", _columnsScenestudyrecord, _foreignKeysScenestudyrecord, _indicesScenestudyrecord);

        final TableInfo _existingScenestudyrecord = TableInfo.read(_db, "scenestudyrecord");
        // Any difference in columns, keys or indices fails validation, and the message lists the
        // expected layout next to the layout found.
        if (! _infoScenestudyrecord.equals(_existingScenestudyrecord)) {
          return new RoomOpenHelper.ValidationResult(false, "scenestudyrecord(com.velridex.client.db.bean.SceneStudyRecord).\n"
                  + " Expected:\n" + _infoScenestudyrecord + "\n"
                  + " Found:\n" + _existingScenestudyrecord);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fe3541a4e38003db75950a9dbff953af", "3b370a78a57b8136cf1bf7af771a8117");
    // The database file name comes from the configuration, and the helper from the configured
    // factory runs the callback above when it opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no shadow tables or views, so only scenestudyrecord is
    // tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "scenestudyrecord");
  }

  @Override
  public SceneStudyRecordDao sceneStudyRecordDao() {
    // The first check skips the lock once the DAO exists; the second check inside synchronized
    // stops two threads from each building one.
    if (_sceneStudyRecordDao != null) {
      return _sceneStudyRecordDao;
    } else {
      synchronized(this) {
        if(_sceneStudyRecordDao == null) {
          _sceneStudyRecordDao = new SceneStudyRecordDao_Impl(this);
        }
        return _sceneStudyRecordDao;
      }
    }
  }
}
