/*
 * On confirm, sends an authorized DELETE for the activity's current person while a loading dialog
 * is shown. The response goes to DeletePersonCallback, which receives the loading dialog, the
 * request URL and the person.
 */
package app.covid.callback;

import android.app.AlertDialog;
import android.view.View;

import androidx.activity.j_2;

import api.ApiConfig;
import app.common.LogClickListener;
import app.common.ToastUtils;
import model.PersonRecord;
import network.NetworkRequest;
import app.vitals.VitalsConfig;
import com.androidnetworking.AndroidNetworking;
import com.brivibex.covid.R;
import com.brivibex.covid.ui.AddPersonActivity;

public final class DeletePatientClickListener extends LogClickListener {

    private final AddPersonActivity activity;

    public DeletePatientClickListener(AddPersonActivity activity, AddPersonActivity addPersonActivity) {
        super(addPersonActivity, "确定");
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        AddPersonActivity activity = this.activity;
        // Reads person.id, so the activity's person must be non-null before this listener fires.
        j_2.M(activity.tag + "准备删除此患者：" + activity.person.id);
        PersonRecord person = activity.person;
        String personId = person.id;
        // The loading dialog is handed to the callback below instead of being closed here.
        AlertDialog loadingDialog = ToastUtils.showLoadingDialog(activity, activity.getString(R.string.requesting));
        ApiConfig.getInstance().getClass();
        // "{id}" is a path template that addPathParameter below fills with the person id.
        String url = ApiConfig.patientUrl() + "{id}";
        NetworkRequest.DeleteRequestBuilder builder = AndroidNetworking.delete(url);
        // deviceTag is the token stored by LoginResponseListener after a successful login.
        builder.addHeaders("Authorization", VitalsConfig.deviceTag);
        builder.addPathParameter("id", personId);
        new NetworkRequest<>(builder).getAsJSONObject(new DeletePersonCallback(activity, loadingDialog, url, person));
    }
}
