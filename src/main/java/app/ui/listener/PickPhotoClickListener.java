/*
 * Avatar photo picker for PersonInfoActivity: logs the action and asks the system for any image
 * through a GET_CONTENT intent, with the result delivered to the activity under request code 9162.
 */
package app.ui.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.activity.j_2;

import app.common.LogClickListener;
import com.soundcloud.android.crop.R;
import com.brivibex.monitor.ui.PersonInfoActivity;

public final class PickPhotoClickListener extends LogClickListener {

    public final PersonInfoActivity activity;

    public PickPhotoClickListener(PersonInfoActivity personInfoActivity, PersonInfoActivity personInfoActivity2) {
        super(personInfoActivity2, "选取照片");
        this.activity = personInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        PersonInfoActivity personInfoActivity = this.activity;
        j_2.N(personInfoActivity.tag + "编辑头像时选取照片");
        try {
            Intent type = new Intent("android.intent.action.GET_CONTENT").setType("image/*");
            // The activity's result handling must check for the same 9162 code to pick up the
            // chosen image.
            personInfoActivity.startActivityForResult(type, 9162);
        } catch (ActivityNotFoundException unused) {
            // Thrown when no installed app handles the intent; the user then briefly sees the crop
            // library's pick-error message.
            Toast.makeText(personInfoActivity, R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
        }
    }
}
