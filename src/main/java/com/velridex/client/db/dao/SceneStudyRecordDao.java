/*
 * Stores and reads scene study records through Room.
 */
package com.velridex.client.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.velridex.client.db.bean.SceneStudyRecord;

import io.reactivex.Single;

@Dao
public interface SceneStudyRecordDao {
    /**
     * With REPLACE, a record with an existing id overwrites that row; the call returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(SceneStudyRecord room);

    /**
     * Emits an error when no row matches.
     */
    @Query("SELECT * FROM scenestudyrecord WHERE workId=:workId AND userToken=:token")
    Single<SceneStudyRecord> findByWorkIdAndUserToken(long workId, String token);
}
