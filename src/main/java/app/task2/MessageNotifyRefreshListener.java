/*
 * Pull-to-refresh and load-more handler for the message list. It keeps the activity's page counter
 * and no-more-data state, then asks the activity to load that page.
 */
package app.task2;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.brivibex.bp.ui.acitivity.MessageNotifyActivity;

import app.refresh2.LoadListener;
import app.refresh2.RefreshBinder;
import ui.refresh.RefreshLayoutController;

public final class MessageNotifyRefreshListener implements OnRefreshLoadMoreListener {
    public final MessageNotifyActivity activity;

    public MessageNotifyRefreshListener(MessageNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout controller) {
        if (activity.hasMore) {
            activity.page++;
            activity.loadMessages(false);
        } else {
            activity.refreshLayout.finishLoadMoreWithNoMoreData();
        }

        // The loading indicator is closed after 2 seconds whether or not the page has arrived;
        // refresh below does the same after 1 second.
        controller.finishLoadMore(2000);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.page = 1;
        // Clears the no-more-data state set when hasMore was false, so load-more works again once
        // page is back at 1.
        activity.refreshLayout.setNoMoreData(false);
        activity.loadMessages(false);

        refreshLayout.finishRefresh(1000);
    }

}
