// Stand-in for ObjectBox's Transaction: rows put through a write cursor wait here until the box
// commits them; a read transaction refuses writes.
package io.objectbox;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Transaction {
    final BoxStore store;
    final boolean readOnly;
    final long handle;
    private final Map<Box<?>, LinkedHashMap<Long, HashMap<Integer, Object>>> staged = new LinkedHashMap<>();
    private boolean closed;

    Transaction(BoxStore store, boolean readOnly, long handle) {
        this.store = store;
        this.readOnly = readOnly;
        this.handle = handle;
    }

    synchronized void stage(Box<?> box, long id, HashMap<Integer, Object> row) {
        if (closed) {
            throw new IllegalStateException("Transaction is closed");
        }
        if (readOnly) {
            throw new IllegalStateException("Cannot put in a read transaction");
        }
        staged.computeIfAbsent(box, k -> new LinkedHashMap<>()).put(id, row);
    }

    synchronized void commit() {
        if (closed) {
            throw new IllegalStateException("Transaction is closed");
        }
        if (readOnly) {
            throw new IllegalStateException("Read transactions may not be committed");
        }
        for (Map.Entry<Box<?>, LinkedHashMap<Long, HashMap<Integer, Object>>> entry : staged.entrySet()) {
            entry.getKey().applyPuts(entry.getValue());
        }
        staged.clear();
    }

    /** Closes the transaction; anything not committed is dropped. */
    synchronized void close() {
        staged.clear();
        closed = true;
    }
}
