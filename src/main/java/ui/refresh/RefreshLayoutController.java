/*
 * Controls a refresh layout by configuring its header, footer, content, listener and insets, and
 * by exposing the host view group.
 */
package ui.refresh;

import android.view.ViewGroup;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.refresh2.LoadListener;
import app.refresh2.RefreshBinder;

/**
 * Its setters return the library's SmartRefreshLayout rather than this controller, so a chained
 * call continues on the library's own API.
 */
public interface RefreshLayoutController {

    SmartRefreshLayout getRefreshLayout();


     SmartRefreshLayout setRefreshHeader(RefreshBinder binder);


     SmartRefreshLayout setHeaderInsetStart(int dp);


    SmartRefreshLayout setRefreshFooter(RefreshFooter footer);

    /**
     * Content is supplied as a LoadListener rather than as a view.
     */
    SmartRefreshLayout setRefreshContent(LoadListener controller);


    SmartRefreshLayout setRefreshListener(com.scwang.smart.refresh.layout.listener.OnRefreshListener listener);


    SmartRefreshLayout resetStatus();

    ViewGroup getLayout();

    SmartRefreshLayout setFooterInsetStart(int dp);
}
