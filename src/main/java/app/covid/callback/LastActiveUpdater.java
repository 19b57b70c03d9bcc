/*
 * Records when a history chart was last panned: on each pan, as an achartengine PanListener, it
 * sets the owning HistoryFragment's lastRefreshTime to the current time in milliseconds. The kind
 * chosen at construction decides how target is read.
 */
package app.covid.callback;

import org.achartengine.tools.PanListener;

public final class LastActiveUpdater implements PanListener {
    public final int kind;
    public final Object target;

    public LastActiveUpdater(final int type, Object target) {
        this.kind = type;
        this.target = target;
    }

    @Override
    public void panApplied() {
        // Kinds 0, 1 and 2 require target to be a HistoryLoadTask and use its owner, and any other
        // kind requires a HistoryFragment. A mismatched target throws ClassCastException on the
        // first pan.
        switch (this.kind) {
            case 0: {
                this.markRefreshed(((HistoryFragment.HistoryLoadTask) target).owner);
                break;
            }
            case 1: {
                this.markRefreshed(((HistoryFragment.HistoryLoadTask) target).owner);
                break;
            }
            case 2: {
                this.markRefreshed(((HistoryFragment.HistoryLoadTask) target).owner);
                break;
            }
            default: {
                final HistoryFragment fragment = (HistoryFragment) target;
                this.markRefreshed(fragment);
            }
        }
    }

    private void markRefreshed(final HistoryFragment fragment) {
        fragment.lastRefreshTime = System.currentTimeMillis();
    }
}
