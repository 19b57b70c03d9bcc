package app.refresh2;

import ui.refresh.RefreshLayoutController;

/**
 * Callback that receives the controller of the refresh layout in onLoaded.
 */
public interface LoadListener {
    void onLoaded(RefreshLayoutController controller);
}
