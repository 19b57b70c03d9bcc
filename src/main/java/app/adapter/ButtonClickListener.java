/*
 * Forwards a child-view click in a LeaveMessageAdapter row to the adapter's listener, cast to
 * TicketDetailListener, passing the row position and the clicked view. All three kind branches
 * make the same call, so the kind value does not change the result. The listener must be a
 * TicketDetailListener, or the cast throws.
 */
package app.adapter;

import android.view.View;

import app.workorder.TicketDetailListener;

public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final LeaveMessageAdapter owner;
    public final int position;

    public ButtonClickListener(LeaveMessageAdapter leaveMessageAdapter, int i, int i2) {
        this.kind = i2;
        this.owner = leaveMessageAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((TicketDetailListener) this.owner.listener).onItemChildClick(this.position, view);
                return;
            case 1:
                ((TicketDetailListener) this.owner.listener).onItemChildClick(this.position, view);
                return;
            default:
                ((TicketDetailListener) this.owner.listener).onItemChildClick(this.position, view);
                return;
        }
    }
}
