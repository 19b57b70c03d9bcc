/*
 * Dismisses the owning HomeFragment2's pending dialog by cancelling it, once the base class has
 * handled the click.
 */
package app.covid.callback;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;

public final class KnowButtonListener extends LogClickListener {
    public final HomeFragment2 owner;

    public KnowButtonListener(HomeFragment2 owner, FragmentActivity activity) {
        super(activity, "知道了");
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        owner.pendingDialog.cancel();
    }
}
