package app.covid.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import app.covid.callback.HomeFragment2;

import com.brivibex.covid.view.SwipeListView;

/**
 * Cancel-button handler for the delete confirmation.
 */
public final class CancelClickListener extends LogClickListener {
    public final PersonAdapter adapter;

    public CancelClickListener(PersonAdapter personAdapter, FragmentActivity fragmentActivity) {
        super(fragmentActivity, "取消");
        this.adapter = personAdapter;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        // This cast requires swipeContainer to be a HomeFragment2, otherwise it throws
        // ClassCastException. openItemView is null when no row is swiped open.
        SwipeListView patientList = ((HomeFragment2) adapter.swipeContainer).patientList;
        View openedItem = patientList.openItemView;
        if (openedItem != null) {
            patientList.closeItem(openedItem);
        }
        this.adapter.alertDialog.cancel();
    }
}
