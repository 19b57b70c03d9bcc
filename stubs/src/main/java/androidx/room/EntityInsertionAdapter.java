// Stand-in for androidx.room's EntityInsertionAdapter: the shared INSERT statement of an entity.
package androidx.room;

public abstract class EntityInsertionAdapter<T> extends SharedSQLiteStatement {
    public EntityInsertionAdapter(RoomDatabase database) {
        super(database);
    }
}
