/*
 * Opens the app-wide search database and exposes its DAO together with the observable list of
 * recent searches.
 */
package app.search;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.brivibex.bp.db.Search;
import com.brivibex.bp.db.SearchDataBase;

import java.util.List;

public final class SearchRepository {

    public final SearchDao dao;
    public final LiveData<List<Search>> allSearches;

    public SearchRepository(Context context) {
        Context applicationContext = context.getApplicationContext();
        SearchDataBase db;
        // The lock on the class means concurrent constructors build the database only once, and it
        // is built from the application context rather than the context passed in.
        synchronized (SearchDataBase.class) {
            if (SearchDataBase.instance == null) {
                SearchDataBase.instance = SearchDataBase.buildDatabase(applicationContext);
            }
            db = SearchDataBase.instance;
        }
        dao = db.searchDao();

        allSearches = dao.findAll();
    }

}
