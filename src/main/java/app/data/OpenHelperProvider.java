package app.data;

import app.sqlite.SqlOpenHelper;

// Supplies the underlying open helper
public interface OpenHelperProvider {
    /**
     * May return null. NullDatabase returns null here.
     */
    SqlOpenHelper getOpenHelper();
}
