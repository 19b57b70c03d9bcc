/*
 * Shared statement that empties the SEARCH table; SearchDaoImpl.deleteAll acquires it, executes it
 * and releases it.
 */
package app.search;

import com.brivibex.bp.db.SearchDataBase;

import androidx.room.SharedSQLiteStatement;

/**
 * 清除表中所有数据的SQL语句执行工具类
 * 重写createQuery方法，生成删表中所有数据的语句
 */
public final class SearchDeleteAdapter extends SharedSQLiteStatement {
  public SearchDeleteAdapter(final SearchDataBase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM SEARCH";
  }
}
