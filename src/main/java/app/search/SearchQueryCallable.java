/*
 * Loads search rows for the live data returned by SearchDaoImpl.findAll, and puts its query back
 * into the shared pool when finalized.
 */
package app.search;

import android.database.Cursor;

import com.brivibex.bp.db.Search;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

public final class SearchQueryCallable implements Callable<List<Search>> {
  public final RoomSQLiteQuery query;

  public final SearchDaoImpl dao;

  public SearchQueryCallable(SearchDaoImpl searchDaoImpl, RoomSQLiteQuery acquire) {
    dao=searchDaoImpl;
    query = acquire;
  }

  public List<Search> call() throws Exception {
    // The cursor is closed in finally, even when mapping a row throws.
    final Cursor _cursor = dao.db.query(query);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfWord = CursorUtil.getColumnIndex(_cursor, "search");
      final List<Search> _result = new ArrayList<Search>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpWord;
        // A NULL search column stays null in the built Search; the id is set after construction.
        if (_cursor.isNull(_cursorIndexOfWord)) {
          _tmpWord = null;
        } else {
          _tmpWord = _cursor.getString(_cursorIndexOfWord);
        }
        final Search _item = new Search(_tmpWord);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Returns the query to the shared pool, trimming the pool when it grows too large.
  @Override
  public final void finalize() {
    TreeMap<Integer, RoomSQLiteQuery> pool = RoomSQLiteQuery.queryPool;
    synchronized (pool) {
      // Entries are keyed by capacity, so this query replaces any pooled query that has the same
      // capacity.
      pool.put(query.capacity, query);
      // Past 15 entries the pool is cut down to 10 by dropping the largest capacities first: with
      // 16 entries, 6 are removed.
      if (pool.size() > 15) {
        int toRemove = pool.size() - 10;
        Iterator<Integer> iterator = pool.descendingKeySet().iterator();
        while (toRemove-- > 0) {
          iterator.next();
          iterator.remove();
        }
      }
    }
  }
}
