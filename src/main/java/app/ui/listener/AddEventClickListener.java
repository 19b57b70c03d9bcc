/*
 * Handles the add-event click: the base LogClickListener runs first, given the activity and the
 * label 添加事件. Then the owning RecordFragment's loadAppSettings is called.
 */
package app.ui.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;

public final class AddEventClickListener extends LogClickListener {
    public final RecordFragment owner;

    public AddEventClickListener(RecordFragment recordFragment, FragmentActivity recordFragment2) {
        super(recordFragment2, "添加事件");
        this.owner = recordFragment;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        owner.loadAppSettings();
    }
}
