// Stand-in for ObjectBox's CursorFactory, under the package name the generated DataDevice_/Device_
// classes import: makes the entity's generated Cursor for a transaction.
package internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public interface CursorFactory<T> {
    Cursor<T> createCursor(Transaction tx, long cursorHandle, BoxStore boxStore);
}
