/*
 * Sends work-order create and update requests built from screen input and reports the result to a
 * WorkView. Each request method first passes isReady, which needs a successful network check and a
 * live view. It then casts the view to a Fragment whose host activity must be an
 * RxAppCompatActivity, and that activity supplies both the lifecycle binding and the progress bar.
 * buildMultipartBody is a standalone static helper for multi-file uploads.
 */
package com.brivibex.bp.presenter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import model.LifecycleBinder;

import com.st.app.common.base.BaseApplication;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.UpdateFileBean;
import com.brivibex.bp.entity.WorkRowsBean;
import com.brivibex.bp.util.ProgressUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.view2.WorkView;

import app.network.ApiServices;
import app.network.ResponseObserver;

public class CreatePatientImp<T extends WorkView> extends BasePresenter<T> {

    public final LifecycleBinder model = new LifecycleBinder();


    /**
     * Adds one "files" part per file, named after the file and typed multipart/form-data, then a
     * "dirName" text part. Because dirName is always added, even an empty list yields a body with
     * at least one part, which OkHttp's build() requires.
     */
    public static MultipartBody buildMultipartBody(final String dirName, ArrayList<File> fileList) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (File file : fileList) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("files", file.getName(), requestBody);
        }
        builder.addFormDataPart("dirName", dirName);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Sends the four values under the keys id, snRequirement, snFilename and patientRequirement.
     * On code "200" the view gets showEmpty; otherwise a non-null server message goes to onFail.
     */
    public final void updatePatient(final String patientId, final String patientN, final String filename, final String requirement) {
        if (!isReady()) {
            return;
        }

        // Assumes the view is a Fragment hosted in an RxAppCompatActivity; any other view type
        // throws ClassCastException on these casts.
        RxAppCompatActivity rxAppCompatActivity = (RxAppCompatActivity) (((Fragment) view.get()).requireActivity());
        // RxLifecycle ends the stream at the matching activity lifecycle event, so callbacks stop
        // once the screen is torn down.
        LifecycleTransformer<BaseResponseEntity<Object>> lifecycleTransformer = rxAppCompatActivity.bindToLifecycle();

        HashMap<String, String> map = new HashMap<>();
        map.put("id",patientId);
        map.put("snRequirement",patientN);
        map.put("snFilename",filename);
        map.put("patientRequirement",requirement);
        ApiServices.bpApi.updateWorkOrderSn(map).compose(lifecycleTransformer)
                .compose(ProgressUtils.applyProgressBar((((Fragment) view.get()).requireActivity())))
                .subscribe(new ResponseObserver<Object>() {
                    @Override
                    public final void onSuccess(BaseResponseEntity<Object> baseResponseEntity) {
                        if (baseResponseEntity.getCode().equals("200")) {
                            // The reference is checked again because onDestroy may have cleared it
                            // while the request was in flight.
                            if (view != null && view.get() != null) {
                                view.get().showEmpty();
                            }
                        } else if (baseResponseEntity.getMessage() != null) {
                            onFail(baseResponseEntity.getMessage());
                        }
                    }
                });
    }

    /**
     * Evaluated left to right. checkNetworkWithToast already returns false for a null view
     * reference, so view.get() is reached only when the reference exists.
     */
    public final boolean isReady() {
        return checkNetworkWithToast() && view.get() != null&&model!=null;
    }

    public final void createPatient(String doctorId, String engineerId, String patientId, String patientName, String patientRequirement, List<UpdateFileBean> responseUpFileUrlEntities) {
        if (!isReady()) {
            return;
        }
        // Both ids are required; a null or empty one ends the call with no request and no message.
        if (TextUtils.isEmpty(doctorId) || TextUtils.isEmpty(patientId)) {
            return;
        }
        StringBuilder stringUrlBuilder = new StringBuilder();
        StringBuilder stringNameBuilder = new StringBuilder();
        // Joins the uploaded files' visit paths and original names into two parallel
        // comma-separated lists. For example, two files give "p1,p2" and "a.jpg,b.jpg", while a
        // null list leaves both strings empty.
        if (responseUpFileUrlEntities != null) {
            for (int i = 0; i < responseUpFileUrlEntities.size(); i++) {
                // A comma is added only once the builder has content, so neither list starts with
                // a separator.
                if (stringUrlBuilder.length() > 0) {
                    stringUrlBuilder.append(",");
                }

                if (stringNameBuilder.length() > 0) {
                    stringNameBuilder.append(",");
                }
                stringUrlBuilder.append(responseUpFileUrlEntities.get(i).getVisitPath());
                stringNameBuilder.append(responseUpFileUrlEntities.get(i).getOriginFilename());
            }
        }
        String url = stringUrlBuilder.toString();
        String oriname = stringNameBuilder.toString();
        RxAppCompatActivity rxAppCompatActivity = (RxAppCompatActivity) (((Fragment) view.get()).requireActivity());
        LifecycleTransformer<BaseResponseEntity<WorkRowsBean>> lifecycleTransformer = rxAppCompatActivity.bindToLifecycle();
        HashMap<String, String> map = new HashMap<>();
        map.put("doctorId", doctorId);
        map.put("engineerId", engineerId);
        map.put("patientId", patientId);
        map.put("patientName", patientName);
        map.put("patientRequirement", patientRequirement);
        // The joined paths and names use the same snRequirement and snFilename keys as
        // updatePatient.
        map.put("snRequirement", url);
        map.put("snFilename", oriname);

        ApiServices.bpApi.createWorkOrder(map).compose(lifecycleTransformer)
                .compose(ProgressUtils.applyProgressBar((((Fragment) view.get()).requireActivity())))
                .subscribe(new ResponseObserver<WorkRowsBean>() {
                    @Override
                    public final void onSuccess(BaseResponseEntity<WorkRowsBean> baseResponseEntity) {
                        // Only code "200" reaches the view, with a localized success text; other
                        // codes get no handling here.
                        if (baseResponseEntity.getCode().equals("200")) {
                            if (view != null && view.get() != null) {
                                view.get().showWorkId(BaseApplication.instance.getString(R.string.bp_patient_create_success));
                            }
                        }
                    }

                });
    }

}
