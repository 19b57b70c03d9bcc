/*
 * Handles the delete confirmation for one person record on the server. On click it shows a loading
 * dialog and sends an asynchronous DELETE request for the record's id. It then hands the dialog,
 * URL, activity, record and list position to DeletePersonCallback, which closes the dialog and
 * updates the list.
 */
package app.covid.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import androidx.activity.j_2;
import androidx.fragment.app.FragmentActivity;

import app.common.LogClickListener;
import app.common.ToastUtils;
import app.vitals.VitalsConfig;

import com.androidnetworking.AndroidNetworking;
import com.brivibex.covid.R;

import api.ApiConfig;
import com.androidnetworking.common.ANRequest;
import model.PersonRecord;

public final class DeleteClickListener extends LogClickListener {
    public final Activity activity2;
    public final PersonAdapter adapter;
    public final PersonRecord person;
    public final int position;

    /**
     * The first activity goes only to the LogClickListener base. The second supplies the
     * loading-dialog text and is passed on to the callback.
     */
    public DeleteClickListener(PersonAdapter personAdapter, FragmentActivity fragmentActivity, PersonRecord patientInfo2, FragmentActivity fragmentActivity2, int i) {
        super(fragmentActivity, "确定");
        this.adapter = personAdapter;
        this.person = patientInfo2;
        this.activity2 = fragmentActivity2;
        // This is the row index that the callback later removes from the adapter's persons list.
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        PersonRecord patientInfo2 = this.person;
        j_2.M("PersonAdapter.java " + "准备删除此患者：" + patientInfo2.id);
        int i = this.position;
        String personId = patientInfo2.id;

        PersonAdapter personAdapter = adapter;
        Log.v("PersonAdapter.java ", "deletePerson");
        // The literal {id} placeholder is replaced with the record id by addPathParameter below.
        String deletePerson = ApiConfig.getInstance().deletePersonUrl() + "{id}";
        Activity activity2 = this.activity2;
        AlertDialog showLoadingDialog = ToastUtils.showLoadingDialog(activity2, activity2.getString(R.string.requesting));
        ANRequest.PostRequestBuilder delete = AndroidNetworking.delete( deletePerson);
        delete.addHeaders("Authorization", VitalsConfig.deviceTag);
        delete.addPathParameter("id", personId);
        new ANRequest<>(delete).getAsJSONObject(new DeletePersonCallback(personAdapter, showLoadingDialog, deletePerson, activity2, patientInfo2, i));
    }
}
