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

/**
 * Room database with one table, scenestudyrecord, at schema version 1. The open helper compares
 * the stored identity hash with the expected one before the database is used.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that the unlocked read in sceneStudyRecordDao sees a fully built DAO published by
  // another thread.
  public volatile SceneStudyRecordDao _sceneStudyRecordDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 and the two hashes passed below describe the expected schema. Any change to the
    // table layout needs a new version and a migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT stops ids from being reused after deletes. userToken is the only nullable
        // column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `scenestudyrecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userToken` TEXT, `workId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash. It must equal the first hash passed to RoomOpenHelper,
        // or opening fails the identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fe3541a4e38003db75950a9dbff953af')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only this table is dropped. room_master_table stays. Callbacks are notified after the
        // drop, and not at all when none are registered.
        _db.execSQL("DROP TABLE IF EXISTS `scenestudyrecord`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).b();
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).a();
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before the invalidation tracker is set up and before callbacks run, so both can
        // rely on mDatabase.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).c();
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drop the FTS content sync triggers present in the database
        final List<String> _existingTriggers = new ArrayList<String>();
        // Names are collected first and dropped only after the cursor is closed, so sqlite_master
        // is not changed while it is being read.
        final Cursor _cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (_cursor.moveToNext()) {
            _existingTriggers.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        for (String _trigger : _existingTriggers) {
          // Only triggers with this prefix are dropped. Any other trigger survives the migration.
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
        // id is not null and is the only primary key column, at position 1.
        _columnsScenestudyrecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsScenestudyrecord.put("userToken", new TableInfo.Column("userToken", "TEXT", false, 0, null, 1));
        _columnsScenestudyrecord.put("workId", new TableInfo.Column("workId", "INTEGER", true, 0, null, 1));
        _columnsScenestudyrecord.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 0, null, 1));
        _columnsScenestudyrecord.put("sectionId", new TableInfo.Column("sectionId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScenestudyrecord = new HashSet<TableInfo.ForeignKey>(0);
        // No foreign keys or indices are expected, so a CREATE INDEX on this table can make
        // validation fail.
        final HashSet<TableInfo.Index> _indicesScenestudyrecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScenestudyrecord = new TableInfo("scenestudyrecord", _columnsScenestudyrecord, _foreignKeysScenestudyrecord, _indicesScenestudyrecord);

        // Columns as found in the database
        final Cursor _columnCursor = _db.query("PRAGMA table_info(`scenestudyrecord`)");
        final Map<String, TableInfo.Column> _existingColumns = new HashMap<String, TableInfo.Column>();
        try {
          if (_columnCursor.getColumnCount() > 0) {
            final int _nameIndex = _columnCursor.getColumnIndex("name");
            final int _typeIndex = _columnCursor.getColumnIndex("type");
            final int _notNullIndex = _columnCursor.getColumnIndex("notnull");
            final int _pkIndex = _columnCursor.getColumnIndex("pk");
            final int _defaultValueIndex = _columnCursor.getColumnIndex("dflt_value");
            while (_columnCursor.moveToNext()) {
              final String _name = _columnCursor.getString(_nameIndex);
              final String _type = _columnCursor.getString(_typeIndex);
              final boolean _notNull = _columnCursor.getInt(_notNullIndex) != 0;
              final int _primaryKeyPosition = _columnCursor.getInt(_pkIndex);
              final String _defaultValue = _columnCursor.getString(_defaultValueIndex);
              _existingColumns.put(_name, new TableInfo.Column(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, 2));
            }
          }
        } finally {
          _columnCursor.close();
        }

        // Foreign keys as found in the database
        final Set<TableInfo.ForeignKey> _existingForeignKeys = new HashSet<TableInfo.ForeignKey>();
        final Cursor _foreignKeyCursor = _db.query("PRAGMA foreign_key_list(`scenestudyrecord`)");
        try {
          final int _idIndex = _foreignKeyCursor.getColumnIndex("id");
          final int _seqIndex = _foreignKeyCursor.getColumnIndex("seq");
          final int _tableIndex = _foreignKeyCursor.getColumnIndex("table");
          final int _onDeleteIndex = _foreignKeyCursor.getColumnIndex("on_delete");
          final int _onUpdateIndex = _foreignKeyCursor.getColumnIndex("on_update");
          // All mappings are read up front because the loop below repositions the same cursor.
          final List<TableInfo.ForeignKeyWithSequence> _mappings = TableInfo.readForeignKeyFieldMappings(_foreignKeyCursor);
          final int _count = _foreignKeyCursor.getCount();
          for (int _i = 0; _i < _count; _i++) {
            _foreignKeyCursor.moveToPosition(_i);
            // The first row of each key carries the referenced table and actions
            if (_foreignKeyCursor.getInt(_seqIndex) == 0) {
              final int _id = _foreignKeyCursor.getInt(_idIndex);
              final List<String> _fromColumns = new ArrayList<String>();
              final List<String> _toColumns = new ArrayList<String>();
              // A multi-column key spans several rows with the same id. Its column pairs are
              // gathered here in mapping order.
              for (TableInfo.ForeignKeyWithSequence _mapping : _mappings) {
                if (_mapping.mId == _id) {
                  _fromColumns.add(_mapping.mFrom);
                  _toColumns.add(_mapping.mTo);
                }
              }
              _existingForeignKeys.add(new TableInfo.ForeignKey(_foreignKeyCursor.getString(_tableIndex),
                      _foreignKeyCursor.getString(_onDeleteIndex), _foreignKeyCursor.getString(_onUpdateIndex), _fromColumns, _toColumns));
            }
          }
        } finally {
          _foreignKeyCursor.close();
        }

        // Indices as found in the database; null when they cannot be read
        final Cursor _indexCursor = _db.query("PRAGMA index_list(`scenestudyrecord`)");
        Set<TableInfo.Index> _existingIndices = null;
        try {
          final int _nameIndex = _indexCursor.getColumnIndex("name");
          final int _originIndex = _indexCursor.getColumnIndex("origin");
          final int _uniqueIndex = _indexCursor.getColumnIndex("unique");
          if (_nameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
            final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>();
            boolean _complete = true;
            while (_indexCursor.moveToNext()) {
              // Only indices created with CREATE INDEX
              if (!"c".equals(_indexCursor.getString(_originIndex))) {
                continue;
              }
              final TableInfo.Index _index = TableInfo.readIndex(_db, _indexCursor.getString(_nameIndex),
                      _indexCursor.getInt(_uniqueIndex) == 1);
              // One index that cannot be read makes the whole set unknown, so a partial set is
              // never compared.
              if (_index == null) {
                _complete = false;
                break;
              }
              _indices.add(_index);
            }
            if (_complete) {
              _existingIndices = _indices;
            }
          }
        } finally {
          _indexCursor.close();
        }

        final TableInfo _existingScenestudyrecord = new TableInfo("scenestudyrecord", _existingColumns, _existingForeignKeys, _existingIndices);
        // A mismatch is returned, not thrown. The message names the entity class and both layouts.
        if (! _infoScenestudyrecord.equals(_existingScenestudyrecord)) {
          return new RoomOpenHelper.ValidationResult(false, "scenestudyrecord(com.velridex.client.db.bean.SceneStudyRecord).\n"
                  + " Expected:\n" + _infoScenestudyrecord + "\n"
                  + " Found:\n" + _existingScenestudyrecord);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fe3541a4e38003db75950a9dbff953af", "3b370a78a57b8136cf1bf7af771a8117");
    // The file name comes from the configuration. With a null name SQLite opens an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration.Builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so only scenestudyrecord is observed for change
    // notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "scenestudyrecord");
  }

  @Override
  public SceneStudyRecordDao sceneStudyRecordDao() {
    // The fast path skips the lock once the DAO exists. The re-check under the lock stops two
    // threads from each creating one.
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
