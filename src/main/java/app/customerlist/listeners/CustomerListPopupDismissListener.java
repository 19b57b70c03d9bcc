/*
 * Restores the fragment's sort icon to the bp_ic_rank image whenever the popup this listener is
 * attached to closes.
 */
package app.customerlist.listeners;

import android.widget.PopupWindow;

import com.brivibex.bp.R;
import com.brivibex.bp.ui.fragmentcustomers.doctor.customerlist.CustomerListFragment;

public final class CustomerListPopupDismissListener implements PopupWindow.OnDismissListener {

    public final CustomerListFragment f;

    public CustomerListPopupDismissListener(CustomerListFragment f) {
        this.f = f;
    }

    @Override
    public void onDismiss() {
        f.sortView.setImageResource(R.mipmap.bp_ic_rank);
    }
}
