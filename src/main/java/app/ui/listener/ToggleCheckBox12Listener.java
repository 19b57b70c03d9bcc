/*
 * Click handler that flips stateCheckBox12 on SelectLeadsActivity, so a tap on the view it is
 * attached to acts like a tap on that check box, after the LogClickListener base runs.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.SelectLeadsActivity;

public final class ToggleCheckBox12Listener extends LogClickListener
{
    public final SelectLeadsActivity selectLeadsActivity;

    public ToggleCheckBox12Listener(final SelectLeadsActivity selectLeadsActivity, final Activity activity) {
        super(activity, "\u5207\u6362CheckBox12");
        this.selectLeadsActivity = selectLeadsActivity;
    }

    @Override
    public final void onClick(final View view) {
        super.onClick(view);
        final CompoundButton button = this.selectLeadsActivity.stateCheckBox12;
        // setChecked also notifies the check box's own change listener, if one is set.
        button.setChecked(!button.isChecked());
    }
}
