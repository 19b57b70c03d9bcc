/*
 * Runnable that, when run, puts the DeviceView held by the home presenter into its loading state;
 * the index stored at construction selects a switch case.
 */
package app.callback2;

import app.view2.DeviceView;
import com.brivibex.bp.presenter.HomePresenterImp;

public final class HomeRefreshRunnable implements Runnable {

    public final HomePresenterImp presenter;
    public final int index;

    public HomeRefreshRunnable(HomePresenterImp presenter, int index) {
        this.index = index;
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // Index 0 and every other index both end in showDeviceLoading, so the value does not
        // change the outcome.
        switch (index) {
            case 0:
                DeviceView deviceView = (DeviceView) presenter.view.get();
                deviceView.showDeviceLoading();
                break;
            default:
                DeviceView refreshView = (DeviceView) presenter.view.get();
                refreshView.showDeviceLoading();
                break;
        }

    }
}
