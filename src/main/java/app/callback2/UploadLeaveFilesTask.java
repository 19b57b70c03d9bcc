/*
 * Runnable that starts a leave-message submission with image attachments. run compresses each
 * given image path and builds one multipart form part per compressed file. It uploads the parts
 * through ApiServices.bpApi.uploadFiles, bound to the hosting activity's lifecycle and wrapped
 * with a progress bar. The reply goes to a LeaveFileUploadCallback carrying the form values, which
 * submits the message once the upload returns.
 */
package app.callback2;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.network.ApiServices;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.presenter.UpdateLeavePresenterImp;
import com.brivibex.bp.util.BitmapUtil;
import com.brivibex.bp.util.BpToastUtils;
import com.brivibex.bp.util.ProgressUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class UploadLeaveFilesTask implements Runnable {
    public final UpdateLeavePresenterImp presenter;
    public final List files;
    public final String name;
    public final String phone;
    public final String content;
    public final String extra;
    public final String remark;

    /**
     * The extra field is always set to null here, so the later updateLeave call receives null for
     * it.
     */
    public UploadLeaveFilesTask(UpdateLeavePresenterImp presenter, ArrayList files, String name, String phone, String content, String remark) {
        this.presenter = presenter;
        this.files = files;
        this.name = name;
        this.phone = phone;
        this.content = content;
        this.extra = null;
        this.remark = remark;
    }

    @Override
    public void run() {
        String name = this.name;
        String phone = this.phone;
        String content = this.content;
        String extra = this.extra;
        String remark = this.remark;
        ArrayList<File> arrayList = new ArrayList<>();
        List fileList = this.files;
        if (fileList != null) {
            for (Object path : fileList) {
                String compress = BitmapUtil.compressImage2((String) path);
                // Paths whose compression gives an empty or null result are dropped, and the
                // remaining files are still uploaded.
                if (!TextUtils.isEmpty(compress) && !TextUtils.isEmpty(compress)) {
                    arrayList.add(new File(compress));
                }
            }
        }
        // If no file survives, including when files is null or empty, a toast is shown and nothing
        // is uploaded.
        if (arrayList.isEmpty()) {
            BpToastUtils.showToast(R.string.picture_parse_error);
            return;
        }
        // The presenter's view must be a Fragment attached to an RxAppCompatActivity;
        // requireActivity throws IllegalStateException if it is detached. bindToLifecycle ties the
        // upload to that activity's lifecycle.
        com.trello.rxlifecycle2.LifecycleTransformer activityProvider = ((RxAppCompatActivity) ((Fragment) this.presenter.view.get()).requireActivity()).bindToLifecycle();
        List<MultipartBody.Part> multipartBodyList = new ArrayList<>(arrayList.size());
        for (File file : arrayList) {
            RequestBody requestBody = RequestBody.create(MultipartBody.FORM, file);
            // Every part uses the form field name "file" and carries the compressed file's own
            // name.
            multipartBodyList.add(MultipartBody.Part.createFormData("file", file.getName(), requestBody));
        }

        ApiServices.bpApi.uploadFiles(multipartBodyList)
                .compose(activityProvider)
                .compose(ProgressUtils.applyProgressBar())
                .subscribe(new LeaveFileUploadCallback(presenter, name, phone, content, extra, remark));
    }

}
