package app.refresh2;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh holder of the monitor lists: gives the layout the classic header and footer,
 * takes the refresh listener and ends a refresh. {@code a} is the layout itself, which callers use
 * for the load-more listener and for ending a load.
 */
public class RefreshHolder {
    /** How long the header stays after a refresh was started, as the lists end their loads. */
    public static final int FINISH_DELAY_MS = 2000;

    public final Context context;
    public final RefreshLayout a;

    public RefreshHolder(Context context, RefreshLayout refreshLayout) {
        this.context = context;
        this.a = refreshLayout;
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
    }

    /** Sets the listener a pull-down calls. */
    public void h(OnRefreshListener listener) {
        a.setOnRefreshListener(listener);
    }

    /** Ends the running refresh after the list's request had time to come back. */
    public void c() {
        a.finishRefresh(FINISH_DELAY_MS);
    }
}
