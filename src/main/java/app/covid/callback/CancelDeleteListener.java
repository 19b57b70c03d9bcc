/*
 * On click runs the base click handling, labelled "取消" with the second activity, then cancels the
 * first activity's dialog2.
 */
package app.covid.callback;

import android.view.View;

import app.common.LogClickListener;
import com.brivibex.covid.ui.AddPersonActivity;

public final class CancelDeleteListener extends LogClickListener {

    private final AddPersonActivity activity;

    public CancelDeleteListener(AddPersonActivity activity, AddPersonActivity addPersonActivity) {
        super(addPersonActivity, "取消");
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        // dialog2 must already exist on the activity, or this throws NullPointerException.
        this.activity.dialog2.cancel();
    }
}
