/*
 * Routes a click on the add-person screen by an index fixed at construction. Indexes 0 to 3 each
 * move input focus to one of the activity's four text fields through ActivityViews.focusInput. Any
 * other index opens the system app-details settings page for this app's package.
 */
package app.covid.callback;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ui.ActivityViews;
import com.brivibex.covid.ui.AddPersonActivity;

/**
 * add person click listener
 */
public final class AddPersonClickListener implements View.OnClickListener {
    /**
     * activity object,param
     */
    private final AddPersonActivity activity;
    /**
     * index
     */
    private final int index;

    /**
     * constructor
     * @param activity parameter
     * @param param parameter
     */
    public AddPersonClickListener(AddPersonActivity activity, int param) {
        this.index = param;
        this.activity = activity;
    }
    /**
     * onClick
     * @param v param
     */
    @Override
    public final void onClick(View v) {
        // Index 0 is the patient id field, 1 the name, 2 the phone and 3 the identity field; a
        // negative index or anything above 3 falls to default.
        switch (this.index) {
            case 0:
                ActivityViews.focusInput(this.activity, this.activity.etPatientId);
                break;
            case 1:
                ActivityViews.focusInput(this.activity, this.activity.etName);
                break;
            case 2:
                ActivityViews.focusInput(this.activity, this.activity.etTel);
                break;
            case 3:
                ActivityViews.focusInput(this.activity, this.activity.etIdentity);
                break;
            default:
                final AddPersonActivity param = this.activity;
                // The settings intent targets this app through a "package:" URI built from
                // getPackageName(), and request code 4 comes back to the activity's result handler
                // when the settings page returns.
                param.startActivityForResult((new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + param.getPackageName()))), 4);
                break;
        }
    }
}
