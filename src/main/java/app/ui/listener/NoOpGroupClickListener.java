package app.ui.listener;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Attached to the patient list, so the groups that expandGroup opens stay open.
 */
public final class NoOpGroupClickListener implements ExpandableListView.OnGroupClickListener
{
    // Consumes group clicks so that groups cannot be collapsed.
    @Override
    public final boolean onGroupClick(final ExpandableListView expandableListView, final View view, final int n, final long n2) {
        return true;
    }
}
