// Stand-in for androidx.fragment:fragment's BackStackRecord: the FragmentTransaction its
// FragmentManager hands out; commit queues it on the main thread, commitNow runs it at once.
package androidx.fragment.app;

final class BackStackRecord extends FragmentTransaction {
    final FragmentManager manager;
    private boolean committed;

    BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    /** Runs on the main thread's next turn (or when the activity starts); returns -1 as no back stack is kept. */
    @Override
    public int commit() {
        markCommitted();
        manager.enqueue(this);
        return -1;
    }

    /** No state is saved by this FragmentManager, so losing it is no different from commit. */
    @Override
    public int commitAllowingStateLoss() {
        return commit();
    }

    @Override
    public void commitNow() {
        markCommitted();
        manager.execute(this);
    }

    private void markCommitted() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
    }
}
