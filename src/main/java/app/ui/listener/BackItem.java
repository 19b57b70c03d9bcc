/*
 * Back button for the guide video list: after the base onClick it finishes the
 * GuideVideoListActivity it was built with.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.GuideVideoListActivity;

public final class BackItem extends LogClickListener {

    public final GuideVideoListActivity videoListActivity;

    /**
     * Two activities are taken: app goes to the base listener together with the label, and
     * activity is the one closed on click.
     */
    public BackItem(GuideVideoListActivity activity, Activity app) {
        super(app, "返回");
        this.videoListActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        videoListActivity.finish();
    }
}
