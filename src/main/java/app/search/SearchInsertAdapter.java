/*
 * Shared insert statement for Search rows that binds the id and then the word. nullif turns an id
 * of 0 into NULL, and a conflict aborts the insert.
 */
package app.search;

import com.brivibex.bp.db.Search;
import com.brivibex.bp.db.SearchDataBase;

import androidx.room.EntityInsertionAdapter;

public final class SearchInsertAdapter extends EntityInsertionAdapter<Search> {
  public SearchInsertAdapter(final SearchDataBase db) {
    super(db);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR ABORT INTO `Search` (`id`,`search`) VALUES (nullif(?, 0),?)";
  }
}
