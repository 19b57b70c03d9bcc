/*
 * Shows a bottom popup for changing the avatar on PersonInfoActivity. Its take-photo row goes to
 * TakePhotoClickListener2 and its pick-image row to PickPhotoClickListener. It then asks for
 * camera and storage-read permissions with request code 1000. The two row views and the
 * PopupWindow are stored in the activity's fields, replacing any left from an earlier click.
 */
package app.ui.listener;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivibex.monitor.R;
import com.brivibex.monitor.ui.PersonInfoActivity;

import app.common.LogClickListener;
import app.common.LogUtils;

public final class EditAvatarClick extends LogClickListener{
    public final PersonInfoActivity personInfoActivity;

    public EditAvatarClick(PersonInfoActivity personInfoActivity,Activity activity){
        super(activity,"编辑头像");
        this.personInfoActivity=personInfoActivity;
    }
    @Override
    public void onClick(View v){
        super.onClick(v);
        LayoutInflater layoutInflater = LayoutInflater.from(personInfoActivity);
        View floatingView = layoutInflater.inflate(R.layout.monitor_lay_popup_bottom, null);
        personInfoActivity.cameraTipView = (TextView) floatingView.findViewById(R.id.tv_take_photo);
        personInfoActivity.storageTipView = (TextView) floatingView.findViewById(R.id.tv_pick_image);
        personInfoActivity.cameraTipView.setOnClickListener(new TakePhotoClickListener2(personInfoActivity, personInfoActivity));
        personInfoActivity.storageTipView.setOnClickListener(new PickPhotoClickListener(personInfoActivity, personInfoActivity));

        // The last argument makes the popup focusable, so it receives key events such as back.
        personInfoActivity.popupWindow = new PopupWindow(floatingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LayoutInflater layoutInflater2 = LayoutInflater.from(personInfoActivity);
        View inflate = layoutInflater2.inflate(R.layout.monitor_activity_person_info, null);
        // Gravity 80 is Gravity.BOTTOM. With zero offsets, the popup sits flush against the bottom
        // edge.
        personInfoActivity.popupWindow.showAtLocation(inflate, 80, 0, 0);
        String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};
        LogUtils.log("PermissionHelper.java checkCustomPermissions");
        // The permission request runs after the popup is shown. Request code 1000 identifies this
        // request when its result comes back to the activity.
        personInfoActivity.permissionHelper.checkPermissions(personInfoActivity, permissions, 1000);
    }
}
