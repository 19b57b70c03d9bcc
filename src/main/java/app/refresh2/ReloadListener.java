/*
 * Callback that receives a refresh controller plus separate refresh and load-more requests.
 */
package app.refresh2;

import network.NetworkRequest;

import ui.refresh.RefreshLayoutController;

public interface ReloadListener {
    void onAction(RefreshLayoutController controller, NetworkRequest refreshRequest, NetworkRequest loadMoreRequest);
}
