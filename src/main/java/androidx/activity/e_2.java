package androidx.activity;

import contract.ResultContract;

/**
 * Hands a result that is available at once to its registered callback, or keeps
 * it as a pending result when no callback is registered for its key.
 */
public final class e_2 implements Runnable {

    public final ComponentActivity.b c;
    public final int a;
    public final ResultContract.SyncResult b;

    public e_2(final ComponentActivity.b ownr, final int kee, final ResultContract.SyncResult res) {
        c = ownr;
        a = kee;
        b = res;
    }

    @Override
    public final void run() {
        Object output = b.value;
        androidx.activity.result.e_2 registry = c;
        // A request code with no registered key means the result is dropped.
        String key1 = registry.b.get(a);
        if (key1 == null) {
            return;
        }

        androidx.activity.result.e_2.a_2 registryEntry = registry.f.get(key1);

        // With no callback, the result is kept in g under its key to be delivered later.
        if (registryEntry == null || registryEntry.a == null) {
            registry.h.remove(key1);
            registry.g.put(key1, output);
            return;
        }

        androidx.activity.result.a_2 dispatcher = registryEntry.a;
        // Removing the key first means a result is delivered at most once, and only while it is
        // still expected.
        if (registry.e.remove(key1)) {
            dispatcher.a(output);
        }
    }
}
