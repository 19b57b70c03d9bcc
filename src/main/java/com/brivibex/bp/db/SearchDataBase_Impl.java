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

import app.data.k_2;
import app.data.n_2;

import u0.c_2;

import app.search.SearchDao;
import app.search.SearchDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchDataBase_Impl extends SearchDataBase {
  // Volatile so the unlocked read in searchDao never sees a half-built SearchDaoImpl.
  public volatile SearchDaoImpl _searchDao;

  @Override
  public final k_2 c() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new k_2(this, _shadowTablesMap, _viewTables, "Search");
  }

  @Override
  public final w0.b_2 d(s0.e_2 config) {
    final n_2 _openHelperDelegate = new n_2(config, new n_2.a_2() {
      @Override
      public final n_2.b_2 a(x0.a_2 _db) {
        final HashMap<String, c_2.a_2> _columnsSearch = new HashMap<String, c_2.a_2>(2);
        // id is a non-null INTEGER at primary key position 1; search is nullable TEXT outside the
        // key.
        _columnsSearch.put("id", new c_2.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsSearch.put("search", new c_2.a_2("search", "TEXT", false, 0, null, 1));
        final HashSet<c_2.b_2> _foreignKeysSearch = new HashSet<c_2.b_2>(0);
        final HashSet<c_2.d_2> _indicesSearch = new HashSet<c_2.d_2>(0);
        final c_2 _infoSearch = new c_2(_columnsSearch, _foreignKeysSearch, _indicesSearch);

        // Columns of the existing table
        final HashMap<String, c_2.a_2> _existingColumns = new HashMap<String, c_2.a_2>();
        Cursor columnCursor = _db.b("PRAGMA table_info(`Search`)");
        try {
          // A missing table yields no rows, leaving the map empty so the comparison below reports
          // a mismatch.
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
              _existingColumns.put(name, new c_2.a_2(name, type, notNull, primaryKeyPosition, defaultValue, 2));
            }
          }
        } finally {
          columnCursor.close();
        }

        // Foreign keys of the existing table
        final HashSet<c_2.b_2> _existingForeignKeys = new HashSet<c_2.b_2>();
        Cursor foreignKeyCursor = _db.b("PRAGMA foreign_key_list(`Search`)");
        try {
          int idIndex = foreignKeyCursor.getColumnIndex("id");
          int seqIndex = foreignKeyCursor.getColumnIndex("seq");
          int tableIndex = foreignKeyCursor.getColumnIndex("table");
          int onDeleteIndex = foreignKeyCursor.getColumnIndex("on_delete");
          int onUpdateIndex = foreignKeyCursor.getColumnIndex("on_update");
          ArrayList mappings = c_2.a(foreignKeyCursor);
          int count = foreignKeyCursor.getCount();
          for (int _i = 0; _i < count; _i++) {
            foreignKeyCursor.moveToPosition(_i);
            // foreign_key_list gives one row per column of a key. Rows with seq 0 start a key, and
            // all mappings with the same id are gathered so a composite key becomes one entry.
            if (foreignKeyCursor.getInt(seqIndex) == 0) {
              int id = foreignKeyCursor.getInt(idIndex);
              ArrayList columns = new ArrayList<>();
              ArrayList referenceColumns = new ArrayList<>();
              for (c_2.c_3 mapping : (ArrayList<c_2.c_3>) mappings) {
                if (mapping.a == id) {
                  columns.add(mapping.c);
                  referenceColumns.add(mapping.d);
                }
              }
              _existingForeignKeys.add(new c_2.b_2(foreignKeyCursor.getString(tableIndex),
                      foreignKeyCursor.getString(onDeleteIndex), foreignKeyCursor.getString(onUpdateIndex),
                      columns, referenceColumns));
            }
          }
        } finally {
          foreignKeyCursor.close();
        }

        // Indices of the existing table; null when they cannot be read
        HashSet<c_2.d_2> _existingIndices = null;
        Cursor indexCursor = _db.b("PRAGMA index_list(`Search`)");
        try {
          int nameIndex = indexCursor.getColumnIndex("name");
          int originIndex = indexCursor.getColumnIndex("origin");
          int uniqueIndex = indexCursor.getColumnIndex("unique");
          // When index_list lacks any of these columns, the existing indices stay null.
          if (nameIndex != -1 && originIndex != -1 && uniqueIndex != -1) {
            HashSet<c_2.d_2> indices = new HashSet<c_2.d_2>();
            boolean complete = true;
            while (indexCursor.moveToNext()) {
              // Only indices with origin c, created by CREATE INDEX, are compared; ones SQLite
              // makes for UNIQUE or PRIMARY KEY constraints are skipped.
              if (!"c".equals(indexCursor.getString(originIndex))) {
                continue;
              }
              c_2.d_2 index = c_2.b(_db, indexCursor.getString(nameIndex), indexCursor.getInt(uniqueIndex) == 1);
              // One unreadable index discards the whole set, leaving the existing indices null
              // rather than partial.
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

        final c_2 _existingSearch = new c_2(_existingColumns, _existingForeignKeys, _existingIndices);
        if (! _infoSearch.equals(_existingSearch)) {
          return new n_2.b_2(false, "Search(com.brivibex.bp.db.Search).\n"
                  + " Expected:\n" + _infoSearch + "\n"
                  + " Found:\n" + _existingSearch);
        }
        return new n_2.b_2(true, null);
      }
    });
    final Context _context = config.b;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    ((x0.c_2) config.a).getClass();

    return new x0.b_2(_context, config.c, _openHelperDelegate, false);
  }

  @Override
  public final List e() {
    // No manual migrations are supplied.
    return Arrays.asList(new t0.b_2[0]);
  }

  @Override
  public final Set<Class<? extends t0.a_2>> f() {
    final HashSet<Class<? extends t0.a_2>> _autoSpecsSet = new HashSet<Class<? extends t0.a_2>>();
    return _autoSpecsSet;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> g() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // SearchDao requires no type converters, which the check in buildDatabase relies on.
    _typeConvertersMap.put(SearchDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  // Double-checked locking: at most one SearchDaoImpl is created per database instance.
  @Override
  public final SearchDao searchDao() {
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
