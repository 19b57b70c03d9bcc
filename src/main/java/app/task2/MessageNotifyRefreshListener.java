package app.task2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivibex.bp.ui.acitivity.MessageNotifyActivity;

import app.refresh2.LoadListener;
import app.refresh2.RefreshBinder;
import ui.refresh.RefreshLayoutController;

public final class MessageNotifyRefreshListener implements RefreshBinder, LoadListener {
    public final MessageNotifyActivity activity;

    public MessageNotifyRefreshListener(MessageNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(RefreshLayoutController controller) {
        // Load-more moves to the next page only while hasMore is set. Otherwise w() is called and
        // nothing is loaded.
        if (activity.hasMore) {
            activity.page++;
            activity.loadMessages(false);
        } else {
            activity.refreshLayout.w();
        }

        controller.setFooterInsetStart(2000);
    }

    @Override
    public void bind(SmartRefreshLayout refreshLayout) {
        // A refresh always starts again from page 1, discarding the page count built up by
        // load-more.
        activity.page = 1;
        activity.refreshLayout.G(false);
        activity.loadMessages(false);

        refreshLayout.c(1000);
    }

}
