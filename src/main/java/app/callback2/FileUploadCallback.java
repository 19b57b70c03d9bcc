/*
 * Merges newly uploaded files into a patient's attachment lists and then asks the presenter to
 * update the patient. On code "200" it joins each returned file's visit path and original filename
 * into two comma-separated strings in the same order. It then puts the already attached entries in
 * front and calls updatePatient. Other codes pass a localized upload-failure message to onFail.
 */
package app.callback2;

import android.text.TextUtils;

import app.network.ResponseObserver;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.UpdateFileBean;
import com.brivibex.bp.presenter.CreatePatientImp;

import java.util.List;

public final class FileUploadCallback extends ResponseObserver<List<UpdateFileBean>> {
    public final CreatePatientImp presenter;
    public final String patientId;
    public final String remark;
    /**
     * Both builders are read with toString only when the response arrives, so the merge uses
     * whatever they hold at that moment, not at construction.
     */
    public final StringBuilder existingPaths;
    public final StringBuilder existingNames;

    public FileUploadCallback(CreatePatientImp presenter, String patientId, String remark,
                              StringBuilder existingPaths, StringBuilder existingNames) {
        this.presenter = presenter;
        this.patientId = patientId;
        this.remark = remark;
        this.existingPaths = existingPaths;
        this.existingNames = existingNames;
    }

    @Override
    public final void onSuccess(BaseResponseEntity<List<UpdateFileBean>> baseRespose) {
        if (baseRespose.getCode().equals("200")) {
            List<UpdateFileBean> fileBeans = baseRespose.getData();
            String existing = existingPaths.toString();
            String existingPatientNo = existingNames.toString();
            // A null data list skips updatePatient entirely, so no update is sent.
            if (fileBeans != null) {
                StringBuilder paths = new StringBuilder();
                StringBuilder names = new StringBuilder();
                for (int i = 0; i < fileBeans.size(); i++) {
                    // A separator goes before every entry but the first; for files p1 and p2 the
                    // paths become "p1,p2".
                    if (paths.length() > 0) {
                        paths.append(",");
                    }
                    if (names.length() > 0) {
                        names.append(",");
                    }
                    paths.append(fileBeans.get(i).getVisitPath());
                    names.append(fileBeans.get(i).getOriginFilename());
                }
                String allPaths = paths.toString();
                String allNames = names.toString();
                // Keep the files that were already attached in front of the new ones
                if (!TextUtils.isEmpty(existing)) {
                    // With existing paths "a,b" and new paths "c", allPaths becomes "a,b,c". The
                    // names are prefixed under the same test, which checks only the existing
                    // paths.
                    allPaths = existing + "," + allPaths;
                    allNames = existingPatientNo + "," + allNames;
                }
                presenter.updatePatient(patientId, allPaths, allNames, remark);
            }
        } else {
            onFail(BaseApplication.instance.getString(R.string.bp_update_file_failed));
        }
    }
}
