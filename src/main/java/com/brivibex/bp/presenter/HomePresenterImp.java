/*
 * Uploads a cached blood-pressure file to the server for parsing, then deletes the local copy.
 * Offline and missing-file cases post a HomeRefreshRunnable to the main thread with 0 and 1
 * respectively. The upload reads its doctor, patient and serial fields from preferences. On
 * success it stores the returned creation time and notifies the DeviceView, while rejected or
 * failed uploads end in showDeviceLoading.
 */
package com.brivibex.bp.presenter;

import android.util.Log;

import androidx.fragment.app.Fragment;

import model.LifecycleBinder;

import com.st.app.common.base.BaseApplication;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.UpdateBean;
import com.brivibex.bp.util.Configs;
import com.brivibex.bp.util.ProgressUtils;

import app.callback2.HomeRefreshRunnable;

import java.io.File;
import java.util.List;

import app.common.MainHandler;
import app.common.PrefsUtil;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.view2.DeviceView;

import app.network.ApiServices;
import app.network.ResponseObserver;

public class HomePresenterImp<T extends DeviceView> extends BasePresenter<T> {

    public final LifecycleBinder model = new LifecycleBinder();


    public final void uploadCacheFile(String filename) {
        if (view == null || view.get() == null || model == null) {
            return;
        }

        // Uses the static check, so being offline shows no toast here; it only posts the runnable.
        if (!BasePresenter.isNetworkAvailable()) { // 如果没有网络

            MainHandler.postToMain(new HomeRefreshRunnable(this, 0));

            return;
        }

        String inNewFileName = Configs.SAVE_LOC;
        Log.d("TEST", "-----------------------------Filename:" + inNewFileName + "Cache/");
        // The path is SAVE_LOC plus "Cache/" plus filename, so SAVE_LOC needs a trailing
        // separator. For example, "/data/x/" and "a.txt" give "/data/x/Cache/a.txt".
        File file = new File(inNewFileName + "Cache/", filename);

        if (!file.exists()) {

            MainHandler.postToMain(new HomeRefreshRunnable(this, 1));

            return;
        }

        // The value stored under BppatientCreateUserId is sent as doctorId. Missing preferences
        // default to empty strings, so the upload still goes out with blank fields.
        String doctorId = PrefsUtil.getString2(BaseApplication.instance, "BppatientCreateUserId", "");
        String patientId = PrefsUtil.getString2(BaseApplication.instance, "BppatientId", "");
        String snNumber = PrefsUtil.getString2(BaseApplication.instance, "BppatientSnNumber", "");

        // The whole body is built only to extract its parts, because parseSobPressureFile takes a
        // list of parts.
        RequestBody imgBody = RequestBody.create(MultipartBody.FORM, file);

        List<MultipartBody.Part> parts = new MultipartBody
                .Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("doctorId", doctorId)
                .addFormDataPart("patientId", patientId)
                .addFormDataPart("snNumber", snNumber)
                .addFormDataPart("file", file.getName(), imgBody)
                .build()
                .parts();

        // Needs a Fragment view hosted by an RxAppCompatActivity; the binding ends the upload when
        // that activity's lifecycle ends.
        ApiServices.bpApi.parseSobPressureFile(parts).compose(((RxAppCompatActivity) (((Fragment) view.get()).requireActivity())).bindToLifecycle())
                .compose(ProgressUtils.applyProgressBar())
                .subscribe(new ResponseObserver<UpdateBean>() {
                    @Override
                    public final void onSuccess(BaseResponseEntity<UpdateBean> updateBeanBaseResponseEntity) {
                        if (updateBeanBaseResponseEntity.getCode().equals("200")) {
                            // The creation time is saved under BpupdateTime before the view check,
                            // so it is kept even if the view is gone.
                            PrefsUtil.putString(BaseApplication.instance, "BpupdateTime", updateBeanBaseResponseEntity.getData().getCreateDatetime());

                            String path = Configs.SAVE_LOC;
                            // Rebuilds the same cache path used for the upload. The file is
                            // deleted only after a 200 response, so a rejected or failed upload
                            // leaves it in place.
                            File f = new File(path + "Cache/", filename);

                            if (view.get() != null) {
                                view.get().showDeviceResult(updateBeanBaseResponseEntity.getData().getCreateDatetime(), filename);
                            }

                            // 删除缓存目录下已上传的文件
                            if (f.exists()) {
                                // A failed delete is only logged; the result has already been
                                // shown to the view.
                                boolean delete = f.delete();
                                if (delete) {
                                    Log.d("HomePresenterImp", "文件删除成功 path: " + f.getAbsolutePath());
                                } else {
                                    Log.d("HomePresenterImp", "文件删除失败 path: " + f.getAbsolutePath());
                                }
                            }
                        } else {
                            // Non-200 codes, onFail and onException all lead to showDeviceLoading.
                            view.get().showDeviceLoading();
                        }
                    }

                    @Override
                    public final void onFail(String msg) {
                        view.get().showDeviceLoading();
                    }

                    @Override
                    public final void onException(ResponseObserver.ErrorType errorType) {
                        view.get().showDeviceLoading();
                    }
                });
    }
}
