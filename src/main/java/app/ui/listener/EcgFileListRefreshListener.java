/*
 * Connects the refresh layout to EcgFileListActivity's paging. Load-more moves pageNum forward and
 * fetches by phone when isPhoneQuery is set, or the plain list otherwise. A refresh calls the
 * activity's refresh() and then the holder's c().
 */
package app.ui.listener;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivibex.monitor.ui.EcgFileListActivity;

import app.refresh2.RefreshHolder;
import app.refresh2.LoadListener;
import app.refresh2.RefreshBinder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public final class EcgFileListRefreshListener implements RefreshBinder, LoadListener {
    public final EcgFileListActivity ecgFileListActivity;
    public final RefreshHolder refreshLayoutHolder;

    public EcgFileListRefreshListener(EcgFileListActivity ecgFileListActivity, RefreshHolder holder) {
        this.ecgFileListActivity = ecgFileListActivity;
        this.refreshLayoutHolder = holder;
    }

    @Override
    public final void onLoaded(RefreshLayout refreshLayoutController) {
        // Incremented before the fetch so the next page is requested; for example, pageNum 1
        // becomes 2.
        this.ecgFileListActivity.pageNum++;
        if(this.ecgFileListActivity.isPhoneQuery){
            this.ecgFileListActivity.loadFileListByPhone(this.ecgFileListActivity.phone);
        }else{
            this.ecgFileListActivity.loadFileList();
        }

        RefreshLayout refreshLayoutController2 = this.refreshLayoutHolder.a;
        // Ends the load-more indicator after a 2000 ms delay. It is called right after the load
        // method returns.
        refreshLayoutController2.finishLoadMore(2000);
    }

    @Override
    public final void bind(SmartRefreshLayout smartRefreshLayout) {

        this.ecgFileListActivity.refresh();
        this.refreshLayoutHolder.c();
    }
}
