// Stand-in for SmartRefreshLayout's RefreshComponent: a header/footer view told about refresh state changes.
package com.scwang.smart.refresh.layout.api;

import android.view.View;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface RefreshComponent {
    View getView();

    /** Called when the layout's state changes; returns nothing, the view updates itself. */
    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);

    /** Called when the refresh/load finishes; returns how long (ms) the finished state stays shown. */
    int onFinish(RefreshLayout layout, boolean success);
}
