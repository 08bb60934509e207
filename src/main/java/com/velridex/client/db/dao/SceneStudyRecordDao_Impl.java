/*
 * Stores and looks up scene study records on the shared Room database. The constructor prepares an
 * insert adapter whose statement maps each record field to a column. insert runs that statement in
 * a transaction off the main thread and returns the row id. findByWorkIdAndUserToken binds its
 * arguments at once but defers the query into an RxJava Single, which reads one row when it is
 * subscribed.
 */
package com.velridex.client.db.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velridex.client.db.bean.SceneStudyRecord;

import io.reactivex.Single;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SceneStudyRecordDao_Impl implements SceneStudyRecordDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<SceneStudyRecord> insertionAdapter;

  public SceneStudyRecordDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<SceneStudyRecord>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the autoincrement key assigns a fresh id,
        // while a nonzero id replaces the stored row with that key: id 0 gives a new row, id 7
        // overwrites row 7.
        return "INSERT OR REPLACE INTO `scenestudyrecord` (`id`,`userToken`,`workId`,`chapterId`,`sectionId`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SceneStudyRecord value) {
        stmt.bindLong(1, value.id);
        // userToken may be null and is bound as NULL; the other four fields are bound directly
        // with no null check.
        if (value.userToken == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userToken);
        }
        stmt.bindLong(3, value.workId);
        stmt.bindLong(4, value.chapterId);
        stmt.bindLong(5, value.sectionId);
      }
    };
  }

  @Override
  public Long insert(SceneStudyRecord room) {
    // Room rejects this call on the main thread unless the database is configured to allow
    // main-thread queries.
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      long _result = insertionAdapter.insertAndReturnId(room);
      // If this is not reached, for example because insertAndReturnId throws, endTransaction in
      // the finally block rolls the insert back.
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Single<SceneStudyRecord> findByWorkIdAndUserToken(long workId, String token) {
    final String _sql = "SELECT * FROM scenestudyrecord WHERE workId=? AND userToken=?";
    // The statement comes from a shared pool with room for 2 arguments and is released only in
    // finalize below, so the same bound statement serves every subscription to the returned
    // Single.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, workId);
    _argIndex = 2;
    // A null token is bound as NULL, and in SQL `userToken=NULL` is never true, so such a call
    // matches no row and ends in EmptyResultSetException.
    if (token == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, token);
    }
    // createSingle defers the Callable, so the query runs each time the Single is subscribed and
    // not when this method returns.
    return RxRoom.createSingle(new Callable<SceneStudyRecord>() {
      @Override
      public SceneStudyRecord call() {
        final Cursor _cursor = database.query(_statement, null);
        try {
          // Column indices are looked up by name on each run, so the column order of SELECT * does
          // not matter; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserToken = CursorUtil.getColumnIndexOrThrow(_cursor, "userToken");
          final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "workId");
          final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final SceneStudyRecord _result;
          // Only the first row is read; if several rows match workId and token, which one is
          // returned depends on SQLite's row order.
          if(_cursor.moveToFirst()) {
            _result = new SceneStudyRecord();
            _result.id = _cursor.getLong(_cursorIndexOfId);
            _result.userToken = _cursor.getString(_cursorIndexOfUserToken);
            _result.workId = _cursor.getLong(_cursorIndexOfWorkId);
            _result.chapterId = _cursor.getLong(_cursorIndexOfChapterId);
            _result.sectionId = _cursor.getLong(_cursorIndexOfSectionId);
          }
          else {
            _result = null;
          }
          if (_result == null) {
            // An empty result is reported as an error on the Single instead of a value, since a
            // Single cannot emit null.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The statement goes back to the pool only when this Callable is garbage collected, which
        // happens after the Single is no longer referenced.
        _statement.release();
      }
    });
  }
}
