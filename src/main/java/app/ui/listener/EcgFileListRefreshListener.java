package app.ui.listener;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivibex.monitor.ui.EcgFileListActivity;

import androidx.appcompat.app.n_2;
import app.refresh2.LoadListener;
import app.refresh2.RefreshBinder;
import ui.refresh.RefreshLayoutController;

public final class EcgFileListRefreshListener implements RefreshBinder, LoadListener {
    public final EcgFileListActivity ecgFileListActivity;
    public final n_2 refreshLayoutHolder;

    public EcgFileListRefreshListener(EcgFileListActivity ecgFileListActivity, n_2 holder) {
        this.ecgFileListActivity = ecgFileListActivity;
        this.refreshLayoutHolder = holder;
    }

    /**
     * Load-more: the page is advanced before loading, so the request fetches the next page of the
     * current mode.
     */
    @Override
    public final void onLoaded(RefreshLayoutController refreshLayoutController) {
        this.ecgFileListActivity.pageNum++;
        // A phone filter active means the next page is fetched for that phone. Otherwise the full
        // list is used.
        if(this.ecgFileListActivity.isPhoneQuery){
            this.ecgFileListActivity.loadFileListByPhone(this.ecgFileListActivity.phone);
        }else{
            this.ecgFileListActivity.loadFileList();
        }

        RefreshLayoutController refreshLayoutController2 = (RefreshLayoutController) this.refreshLayoutHolder.a;
        refreshLayoutController2.setFooterInsetStart(2000);
    }

    @Override
    public final void bind(SmartRefreshLayout smartRefreshLayout) {
        int i = EcgFileListActivity.PLACEHOLDER;

        // Pull-to-refresh reloads the list through the activity, then updates the holder.
        this.ecgFileListActivity.refresh();
        this.refreshLayoutHolder.c();
    }
}
