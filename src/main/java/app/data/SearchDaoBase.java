/*
 * Room shared-statement base that can only be built on a SearchDataBase, which is passed unchanged
 * to SharedSQLiteStatement.
 */
package app.data;

import com.brivibex.bp.db.SearchDataBase;

public abstract class SearchDaoBase<T> extends androidx.room.SharedSQLiteStatement {
    // Forwards the SearchDataBase to ToastUtil
    public SearchDaoBase(SearchDataBase searchDatabase) {
        super(searchDatabase);
    }
}
