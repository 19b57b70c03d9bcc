/*
 * Back handler for EcgFileListActivity. While a phone-number query is active, back only leaves
 * that query mode. Otherwise it closes the screen.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.View;

import app.common.LogClickListener;
import com.brivibex.monitor.ui.EcgFileListActivity;

public final class EcgFileListBackClick extends LogClickListener{
    public final EcgFileListActivity ecgFileListActivity;

    public EcgFileListBackClick(EcgFileListActivity ecgFileListActivity, Activity activity){
        super(activity,"返回");
        this.ecgFileListActivity = ecgFileListActivity;
    }
    @Override
    public void onClick(View v){
        super.onClick(v);
        if (this.ecgFileListActivity.isPhoneQuery) {
            // The flag is cleared before refresh() runs, so refresh and later load-more calls see
            // non-query mode. The next back press finishes the activity.
            this.ecgFileListActivity.isPhoneQuery = false;
            this.ecgFileListActivity.refresh();
        } else {
            this.ecgFileListActivity.finish();
        }

    }
}
