/*
 * Photo button handler on SuggestionActivity. It logs, then asks the activity's permissionHelper
 * to check the CAMERA permission, passing request code 1000.
 */
package app.ui.listener;

import android.view.View;

import app.common.LogClickListener;
import app.common.LogUtils;
import com.brivibex.monitor.ui.SuggestionActivity;

public final class TakePhotoClickListener extends LogClickListener {
    public final SuggestionActivity suggestionActivity;

    /**
     * Both parameters are SuggestionActivity: the second goes to the base class, and the first is
     * kept for the permission call.
     */
    public TakePhotoClickListener(SuggestionActivity suggestionActivity, SuggestionActivity activity) {
        super(activity, "拍摄照片");
        this.suggestionActivity = suggestionActivity;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        LogUtils.log("PermissionHelper.java checkCustomPermissions");
        suggestionActivity.permissionHelper.checkPermissions(suggestionActivity, new String[]{"android.permission.CAMERA"}, 1000);
    }
}
