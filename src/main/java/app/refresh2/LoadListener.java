package app.refresh2;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * Callback that receives the refresh layout in onLoaded. A load-more listener of the layout:
 * pulling up at the end of the list calls onLoaded.
 */
public interface LoadListener extends OnLoadMoreListener {
    void onLoaded(RefreshLayout controller);

    @Override
    default void onLoadMore(RefreshLayout refreshLayout) {
        onLoaded(refreshLayout);
    }
}
