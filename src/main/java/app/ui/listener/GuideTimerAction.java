/*
 * Click listener for HomeFragment2 whose onAllowedClick opens GuideVideoListActivity through the
 * fragment's launchActivity; the constructor passes the base SafeClickListener a label and 1000 L.
 */
package app.ui.listener;

import androidx.fragment.app.FragmentActivity;

import com.brivibex.monitor.ui.GuideVideoListActivity;
import com.brivibex.monitor.ui.HomeFragment2;

import app.common.SafeClickListener;

public final class GuideTimerAction extends SafeClickListener {

    public final HomeFragment2 fragment;

    public GuideTimerAction(HomeFragment2 fragment, FragmentActivity activity) {
        super(activity, "佩戴指导", 1000L);
        this.fragment = fragment;
    }

    @Override
    public void onAllowedClick() {
        HomeFragment2 fragment = this.fragment;
        fragment.launchActivity(fragment.getActivity(), GuideVideoListActivity.class);
    }
}
