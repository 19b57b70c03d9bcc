package app.refresh2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * bind receives the SmartRefreshLayout to configure. A refresh listener of the layout: a pull-down
 * calls bind with the layout.
 */
public interface RefreshBinder extends OnRefreshListener {
    void bind(SmartRefreshLayout layout);

    @Override
    default void onRefresh(RefreshLayout refreshLayout) {
        bind((SmartRefreshLayout) refreshLayout);
    }
}
