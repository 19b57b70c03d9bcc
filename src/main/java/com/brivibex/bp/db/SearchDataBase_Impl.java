package com.brivibex.bp.db;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.search.SearchDao;
import app.search.SearchDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchDataBase_Impl extends SearchDataBase {
  // volatile makes a SearchDaoImpl assigned inside the lock visible, fully built, to threads that
  // read it without locking in searchDao.
  public volatile SearchDaoImpl _searchDao;

  // Only the Search table is tracked; the two empty maps mean there are no shadow tables and no
  // views to relate back to it.
  @Override
  public final InvalidationTracker c() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Search");
  }

  @Override
  public final SupportSQLiteOpenHelper d(DatabaseConfiguration config) {
    final RoomOpenHelper _openHelperDelegate = new RoomOpenHelper(config, new RoomOpenHelper.Delegate() {
      // The schema of the Search entity (id generated when 0, as the insert's nullif(?, 0) expects).
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Search` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `search` TEXT)");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // The table is dropped before the callbacks hear of the destructive migration, so they see
        // it already gone.
        _db.execSQL("DROP TABLE IF EXISTS `Search`");
        // When g is null, no callback is notified.
        if (g != null) {
          for (int _i = 0, _size = g.size(); _i < _size; _i++) {
            g.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        if (g != null) {
          for (int _i = 0, _size = g.size(); _i < _size; _i++) {
            g.get(_i).onCreate(_db);
          }
        }
      }

      // Keeps the open database and starts tracking table changes for the LiveData queries.
      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // The database is stored and tracking set up before the callbacks run, so an onOpen
        // callback sees both already in place.
        internalInitInvalidationTracker(_db);
        if (g != null) {
          for (int _i = 0, _size = g.size(); _i < _size; _i++) {
            g.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape: id is INTEGER, NOT NULL and the first and only primary key column;
        // search is nullable TEXT outside the key; there are no foreign keys and no indices.
        final HashMap<String, TableInfo.Column> _columnsSearch = new HashMap<String, TableInfo.Column>(2);
        _columnsSearch.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSearch.put("search", new TableInfo.Column("search", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearch = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearch = new TableInfo(_columnsSearch, _foreignKeysSearch, _indicesSearch);

        // Columns of the existing table
        final HashMap<String, TableInfo.Column> _existingColumns = new HashMap<String, TableInfo.Column>();
        // table_info returns one row per column, with pk 0 for columns outside the primary key and
        // the 1-based key position otherwise. So the id row gives notnull 1 and pk 1, matching the
        // expected column.
        Cursor columnCursor = _db.query("PRAGMA table_info(`Search`)");
        try {
          // When the cursor has no columns, reading is skipped and the map stays empty, which can
          // never equal the expected two columns.
          if (columnCursor.getColumnCount() > 0) {
            int nameIndex = columnCursor.getColumnIndex("name");
            int typeIndex = columnCursor.getColumnIndex("type");
            int notNullIndex = columnCursor.getColumnIndex("notnull");
            int pkIndex = columnCursor.getColumnIndex("pk");
            int defaultValueIndex = columnCursor.getColumnIndex("dflt_value");
            while (columnCursor.moveToNext()) {
              String name = columnCursor.getString(nameIndex);
              String type = columnCursor.getString(typeIndex);
              boolean notNull = columnCursor.getInt(notNullIndex) != 0;
              int primaryKeyPosition = columnCursor.getInt(pkIndex);
              String defaultValue = columnCursor.getString(defaultValueIndex);
              _existingColumns.put(name, new TableInfo.Column(name, type, notNull, primaryKeyPosition, defaultValue, 2));
            }
          }
        } finally {
          columnCursor.close();
        }

        // Foreign keys of the existing table
        final HashSet<TableInfo.ForeignKey> _existingForeignKeys = new HashSet<TableInfo.ForeignKey>();
        Cursor foreignKeyCursor = _db.query("PRAGMA foreign_key_list(`Search`)");
        try {
          int idIndex = foreignKeyCursor.getColumnIndex("id");
          int seqIndex = foreignKeyCursor.getColumnIndex("seq");
          int tableIndex = foreignKeyCursor.getColumnIndex("table");
          int onDeleteIndex = foreignKeyCursor.getColumnIndex("on_delete");
          int onUpdateIndex = foreignKeyCursor.getColumnIndex("on_update");
          ArrayList mappings = TableInfo.readForeignKeyFieldMappings(foreignKeyCursor);
          int count = foreignKeyCursor.getCount();
          for (int _i = 0; _i < count; _i++) {
            foreignKeyCursor.moveToPosition(_i);
            // foreign_key_list returns one row per column of each key, numbered by seq. Only the
            // seq 0 row creates a ForeignKey, which then gathers every from/to pair sharing its
            // id. A two-column key with id 0 thus yields rows seq 0 and 1 but a single ForeignKey
            // holding both columns.
            if (foreignKeyCursor.getInt(seqIndex) == 0) {
              int id = foreignKeyCursor.getInt(idIndex);
              ArrayList columns = new ArrayList<>();
              ArrayList referenceColumns = new ArrayList<>();
              for (TableInfo.ForeignKeyWithSequence mapping : (ArrayList<TableInfo.ForeignKeyWithSequence>) mappings) {
                if (mapping.mId == id) {
                  columns.add(mapping.mFrom);
                  referenceColumns.add(mapping.mTo);
                }
              }
              _existingForeignKeys.add(new TableInfo.ForeignKey(foreignKeyCursor.getString(tableIndex),
                      foreignKeyCursor.getString(onDeleteIndex), foreignKeyCursor.getString(onUpdateIndex),
                      columns, referenceColumns));
            }
          }
        } finally {
          foreignKeyCursor.close();
        }

        // Indices of the existing table; null when they cannot be read
        HashSet<TableInfo.Index> _existingIndices = null;
        Cursor indexCursor = _db.query("PRAGMA index_list(`Search`)");
        try {
          int nameIndex = indexCursor.getColumnIndex("name");
          int originIndex = indexCursor.getColumnIndex("origin");
          int uniqueIndex = indexCursor.getColumnIndex("unique");
          if (nameIndex != -1 && originIndex != -1 && uniqueIndex != -1) {
            HashSet<TableInfo.Index> indices = new HashSet<TableInfo.Index>();
            boolean complete = true;
            while (indexCursor.moveToNext()) {
              // Origin "c" marks indices made with CREATE INDEX; those SQLite builds itself for
              // UNIQUE or PRIMARY KEY constraints are skipped.
              if (!"c".equals(indexCursor.getString(originIndex))) {
                continue;
              }
              TableInfo.Index index = TableInfo.readIndex(_db, indexCursor.getString(nameIndex), indexCursor.getInt(uniqueIndex) == 1);
              // One unreadable index abandons the whole set, leaving _existingIndices null rather
              // than partly filled.
              if (index == null) {
                complete = false;
                break;
              }
              indices.add(index);
            }
            if (complete) {
              _existingIndices = indices;
            }
          }
        } finally {
          indexCursor.close();
        }

        final TableInfo _existingSearch = new TableInfo(_existingColumns, _existingForeignKeys, _existingIndices);
        // Any difference in columns, foreign keys or indices fails validation, and the message
        // prints both descriptions side by side.
        if (! _infoSearch.equals(_existingSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "Search(com.brivibex.bp.db.Search).\n"
                  + " Expected:\n" + _infoSearch + "\n"
                  + " Found:\n" + _existingSearch);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    });
    // A null context is rejected before the helper is built.
    final Context _context = config.b;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    ((FrameworkSQLiteOpenHelperFactory) config.a).getClass();

    // The helper drives the delegate: its create, open and validation hooks run as the helper
    // opens the database file.
    return new FrameworkSQLiteOpenHelper(_context, config.c, _openHelperDelegate, false);
  }

  @Override
  public final List e() {
    // No migrations, so buildDatabase's migration loop has nothing to register.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> f() {
    // No auto-migration spec is required, so buildDatabase rejects any spec supplied in the
    // configuration.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoSpecsSet;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> g() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // SearchDao needs no converters, so buildDatabase rejects any converter supplied in the
    // configuration.
    _typeConvertersMap.put(SearchDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final SearchDao searchDao() {
    // The fast path skips locking once the DAO exists. The second null check inside the lock stops
    // two threads that both saw null from each creating a DAO.
    if (_searchDao != null) {
      return _searchDao;
    } else {
      synchronized(this) {
        if(_searchDao == null) {
          _searchDao = new SearchDaoImpl(this);
        }
        return _searchDao;
      }
    }
  }
}
