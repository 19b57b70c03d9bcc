/*
 * Handles the add button on the home screen. After the base class's click handling, it asks the
 * owning HomeFragment2 to start AddPersonActivity from that fragment's host activity.
 */
package app.covid.callback;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import com.brivibex.covid.ui.AddPersonActivity;

public final class AddButtonListener extends LogClickListener {
    public final HomeFragment2 owner;

    public AddButtonListener(HomeFragment2 owner, FragmentActivity activity) {
        super(activity, "添加");
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        owner.launchActivity(owner.getActivity(), AddPersonActivity.class);
    }
}
