/*
 * Handles a click on the cancel button of the unbind dialog. After the LogClickListener base
 * handles the click, it cancels whichever dialog DeviceListAdapter currently holds in
 * unbindDialog.
 */
package app.covid.ui;

import android.view.View;

import app.common.LogClickListener;

import com.st.app.common.base.BaseActivity;

public final class CancelUnbindListener extends LogClickListener {

    public final DeviceListAdapter adapter;

    /**
     * 构造
     *
     * @param activity BaseActivity
     */
    public CancelUnbindListener(DeviceListAdapter adapter, BaseActivity activity) {
        super(activity, "取消");
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        adapter.unbindDialog.cancel();
    }
}
