/*
 * Handles the response to a file upload and, on code "200", starts patient creation through the
 * presenter. The presenter gets the patient fields captured at construction together with the
 * uploaded file list. Any other code sends a localized upload-failure message to the inherited
 * onFail.
 */
package app.callback2;

import app.network.ResponseObserver;

import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.UpdateFileBean;
import com.brivibex.bp.presenter.CreatePatientImp;

import java.util.List;

/**
 * CreatePatient: 文件上传成功 -> 继续创建患者
 */
public final class CreatePatientFileCallback extends ResponseObserver<List<UpdateFileBean>> {
    public final CreatePatientImp presenter;
    public final String patientId;
    /**
     * Fixed value, the same for every instance, passed unchanged as the second argument of
     * createPatient.
     */
    public final String flagCode = "111111110000";
    public final String patientName;
    public final String patientPhone;
    public final String remark;

    public CreatePatientFileCallback(CreatePatientImp presenter, String patientId,
                                     String patientName, String patientPhone, String remark) {
        this.presenter = presenter;
        this.patientId = patientId;
        this.patientName = patientName;
        this.patientPhone = patientPhone;
        this.remark = remark;
    }

    @Override
    public final void onSuccess(BaseResponseEntity<List<UpdateFileBean>> baseRespose) {
        if (baseRespose.getCode().equals("200")) {
            // The file list from the response goes to createPatient as it is, with no null or
            // empty check.
            presenter.createPatient(patientId, flagCode, patientName, patientPhone, remark, baseRespose.getData());
        } else {
            onFail(BaseApplication.instance.getString(R.string.bp_update_file_failed));
        }
    }
}
