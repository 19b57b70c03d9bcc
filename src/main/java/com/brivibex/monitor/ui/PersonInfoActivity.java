/*
 * Shows the current patient's profile from GlobalState and lets the user change the avatar, age
 * and sex before submitting. onCreate fills the views and attaches click listeners, each built
 * with this activity. pickerCallback writes a picked age or sex back into the text views and the
 * age field. The avatar path runs in a fixed order: startCrop opens CropImageActivity with a 1:1
 * aspect and an output file under MonitorPaths.monitorDir Crop/, and onActivityResult handles the
 * gallery, camera and crop results. After cropping it undoes any EXIF rotation on the cropped
 * file, and uploadAvatar then sends the file as multipart with retries, using cropFileName,
 * photoUri and cameraPhotoTaken along the way.
 */
package com.brivibex.monitor.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.j_2;
import androidx.annotation.NonNull;

import app.common.LogUtils;
import app.common.ToastUtils;
import app.config.GlobalState;
import app.config.MonitorPaths;
import app.fragment.ServerConfig;
import app.picker.PickerDialogFragment;
import app.statusbar.StatusBarUtils2;
import app.ui.listener.AgeClick;
import app.ui.listener.EditAvatarClick;
import app.ui.listener.GenderSelectListener;
import app.ui.listener.SubmitPatientInfoListener;

import app.data.UiCallbacks;
import app.data.NetworkCallbacks;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.soundcloud.android.crop.CropImageActivity;
import com.st.app.common.view.CircleImageView;
import com.brivibex.monitor.R;
import ui.ActivityViews;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import permission.PermissionHelper;

import util.DeviceStateUtil;

import ui.picker2.BasePickerDialogFragment;
import ui.picker2.DateTimePickerFragment;
import ui.picker2.OnPickerActionListener;

public class PersonInfoActivity extends MonitorBaseActivity {
    public static final int DEFAULT_VALUE = 0;

    public CircleImageView avatarView;
    public TextView nameView;
    public RelativeLayout ageLayout;
    public TextView ageView;
    public RelativeLayout sexLayout;
    public TextView sexView;
    public TextView phoneView;
    public Button confirmButton;
    /**
     * Age in years from the date picker; it starts at -1 and is set from each confirmed birth date
     * before the 0 to 99 range check.
     */
    public int age = -1;

    public PopupWindow popupWindow;// 弹出窗口
    /**
     * These tip views can be null here, so onRequestPermissionsResult checks each one before
     * showing it.
     */
    public TextView cameraTipView;
    public TextView storageTipView;
    public PermissionHelper permissionHelper; // 权限帮助类

    /**
     * Set from the cropped file's EXIF orientation in onActivityResult; any nonzero value makes
     * the image get re-rotated before upload.
     */
    public int rotateDegree = 0; // 旋转角度，90°，180°，270°
    public Uri cropResultUri; // 裁剪后的 Uri
    public Uri photoUri = null; // 拍照，Uri直接作为来源
    /**
     * startCrop sets this name, and the crop branch of onActivityResult rebuilds the same
     * cropped_<name>.jpg path from it, so a second startCrop before the result arrives changes
     * which file is read.
     */
    public String cropFileName; // 裁剪后的文件名
    /**
     * Remaining upload retries. From 3, onError retries while the count is above zero, so one call
     * makes at most four attempts: 3 to 2, 2 to 1, 1 to 0, and the fourth failure resets it to 3
     * and shows the failure toast. A response of any kind also resets it to 3.
     */
    public final AtomicInteger uploadRetryCount = new AtomicInteger(3);
    /**
     * When true and startCrop gets the camera request code, the fixed Crop/photo.jpg file replaces
     * the incoming Uri.
     */
    public boolean cameraPhotoTaken = false; // 当前照片是否有拍照获得

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_activity_person_info);
        StatusBarUtils2.tintStatusBar(this, getResources().getColor(R.color.white));
        ActivityViews.setupTitleBar(this, getResources().getString(R.string.patient_info), true, 2);

        avatarView = findViewById(R.id.view_avatar);
        nameView = findViewById(R.id.tv_name);
        ageLayout = findViewById(R.id.rl_age);
        ageView = findViewById(R.id.tv_age);
        sexLayout = findViewById(R.id.rl_sex);
        sexView = findViewById(R.id.tv_sex);
        phoneView = findViewById(R.id.tv_phone);
        confirmButton = findViewById(R.id.btn_confirm);

        // An empty name or phone, or an age of -1, shows the dash placeholder instead.
        avatarView.setImageUrl(GlobalState.patient.getAvatorUrl());
        nameView.setText(LogUtils.isNotEmpty(GlobalState.patient.getName()) ? GlobalState.patient.getName() : "— —");
        if (GlobalState.patient.getAge()==-1){
            ageView.setText("— —");
        }else {
            ageView.setText(GlobalState.patient.getAge()+getString(R.string.year2));
        }
        // Sex codes 0, 1 and 2 map to unknown, male and female; other codes leave the text as laid
        // out. Only the female case swaps the default avatar, and only when no avatar URL is set.
        switch(GlobalState.patient.getSex()) {
            case 0:
                sexView.setText(R.string.sex_unknown);
                break;
            case 1:
                sexView.setText(R.string.sex_male);
                break;
            case 2:
                sexView.setText(R.string.sex_female);
                if (!LogUtils.isNotEmpty(GlobalState.patient.getAvatorUrl())){
                    avatarView.setDefaultImageResId(R.mipmap.patient_avatar_female);
                }
                break;
            default:
                break;
        }
        phoneView.setText(LogUtils.isNotEmpty(GlobalState.patient.getPhone())?GlobalState.patient.getPhone():"— —");

        avatarView.setOnClickListener(new EditAvatarClick(this, this));
        ageLayout.setOnClickListener(new AgeClick(this, this));
        sexLayout.setOnClickListener(new GenderSelectListener(this, this));
        confirmButton.setOnClickListener(new SubmitPatientInfoListener(this, this));

        // 设置权限申请回调
        permissionHelper = new PermissionHelper(new UiCallbacks(18, this));
    }

    /**
     * Sends the file as multipart field file with a userId parameter, tagged UploadAvatar. When
     * the response code string is 200 it shows the success toast and loads data.visitPath into the
     * avatar view; any other code shows the failure toast. A missing or malformed field is only
     * printed.
     */
    public final void uploadAvatar(File file){
        String url = ServerConfig.monitorApiUrl + "api-ws300/user/updateLogo";
        j_2.o0(tag + "uploadAvatar");
        ANRequest.MultiPartBuilder builder = AndroidNetworking.upload(url);
        builder.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        builder.addMultipartFile("file", file);
        builder.addMultipartParameter("userId", GlobalState.serialNumber);
        builder.setTag("UploadAvatar");
        builder.setPercentageThresholdForCancelling(3);
        ANRequest request = new ANRequest<>(builder);
        request.setUploadProgressListener(new NetworkCallbacks(11));
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject result) {
                j_2.N(tag + url + " onResponse: " + result);
                // Any response resets the retry budget, so the next upload starts with the full
                // count.
                uploadRetryCount.set(3);
                try {
                    if (result.getString("code").equals("200")) {
                        j_2.N(tag + "头像更新成功");
                        ToastUtils.showToast(PersonInfoActivity.this, getString(R.string.avator_upload_suc));
                        JSONObject object = result.getJSONObject("data");
                        avatarView.setImageUrl(object.getString("visitPath"));
                    } else {
                        j_2.N(tag + "头像更新失败");
                        ToastUtils.showToast(PersonInfoActivity.this, getString(R.string.avator_upload_fail));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ANError error) {
                j_2.o0(tag + url + " onError: ErrorCode:" + error.getErrorCode() + " ErrorDetail:" + error.getErrorDetail()
                        + " retryRequestTime:" + uploadRetryCount.get());
                // Each retry calls uploadAvatar again with the same file and builds a new request.
                if (uploadRetryCount.get() > 0) {
                    uploadRetryCount.decrementAndGet();
                    uploadAvatar(file);// 重试策略
                } else {
                    uploadRetryCount.set(3);
                    // Posted through runOnUiThread so the toast appears on the main thread,
                    // whichever thread delivers the error.
                    runOnUiThread(() -> ToastUtils.showToast(PersonInfoActivity.this, getString(R.string.avator_upload_fail)));
                }
            }
        });
    }

    @Override
    public final void onStart() {
        super.onStart();
        j_2.N(tag + "- onStart");
        // Closes any popup still showing when the activity becomes visible again.
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        j_2.N("onRequestPermissionsResult: permissions: " + Arrays.toString(permissions) + ", grantResults: "
                + Arrays.toString(grantResults));
        // A grant value of 0 is PackageManager.PERMISSION_GRANTED. Each granted camera or storage
        // permission shows its tip view, and then the whole result goes to permissionHelper.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == 0) {
                if (permissions[i].equals(Manifest.permission.CAMERA)) {
                    if (cameraTipView != null)
                        cameraTipView.setVisibility(View.VISIBLE);
                }
                if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (storageTipView != null)
                        storageTipView.setVisibility(View.VISIBLE);
                }
            }
        }
        permissionHelper.handlePermissionResult(this, permissions, grantResults);
    }


    /**
     * Does nothing unless external storage is mounted. It creates the Crop folder, names the
     * output cropped_<cropFileName>.jpg and starts the crop screen with request code 6709, which
     * onActivityResult matches.
     */
    public final void startCrop(Uri uri, int activityResult) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String cacheDirPath = MonitorPaths.monitorDir + "Crop/";
            File cacheDir = new File(cacheDirPath);
            if (!cacheDir.exists())
                cacheDir.mkdirs();
            cropFileName = LogUtils.createFileName();
            Uri outputUri =
                    Uri.fromFile(new File(cacheDirPath,
                            "cropped_" + cropFileName + ".jpg"));

            File tempPhoto = new File(MonitorPaths.monitorDir + "Crop/photo.jpg");
            // For the camera request code, the saved Crop/photo.jpg becomes the source instead of
            // the passed Uri, but only if that file exists and cameraPhotoTaken is set.
            if ((activityResult == 1012) &&
                    (tempPhoto.exists()) && (cameraPhotoTaken)) {
                j_2.o0(tag + "beginCrop 使用 Crop/photo.jpg ");
                uri = Uri.fromFile(new File(MonitorPaths.monitorDir + "Crop/photo.jpg"));
            }

            Intent intent = new Intent();
            intent.setData(uri);
            intent.putExtra("output", outputUri);
            intent.putExtra("aspect_x", 1);
            intent.putExtra("aspect_y", 1);
            intent.setClass(this, CropImageActivity.class);
            startActivityForResult(intent, 6709);
            j_2.o0(tag + "beginCrop source: " + uri.toString() + ", destination: " + outputUri.toString());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Any result closes the popup, whichever request it answers.
        if (popupWindow != null)
            popupWindow.dismiss();
        j_2.o0(tag + "requestCode: " + requestCode + ", resultCode: " + resultCode + ", result==null: " + (result == null)
                + ", photoUri!=null: " + (photoUri != null));
        File file;
        // Gallery results pass the returned data Uri to startCrop with the gallery request code,
        // so the photo.jpg swap never applies to them.
        if ((requestCode == 9162) && (resultCode == RESULT_OK)) {
            // if select image from gallery
            Uri uri = result.getData();
            startCrop(uri, requestCode);
        } else if (requestCode == 1012 && (resultCode == RESULT_OK)) {
            // if picture have been taken
            if (result == null || result.getData() == null) {
                if (photoUri != null)
                    startCrop(photoUri, requestCode);
            }
        } else if (requestCode == 6709) { // 裁剪图片后返回
            j_2.o0(tag + "REQUEST_CROP, resultCode: " + resultCode);
            if (resultCode == RESULT_OK) {
                // The crop screen returns the output Uri that startCrop built from the same
                // cropped_<cropFileName>.jpg path that is read below.
                cropResultUri = result.getParcelableExtra("output");

                String cropFileFullPath = MonitorPaths.monitorDir + "Crop/cropped_" + cropFileName + ".jpg";
                ExifInterface exif = null;
                try {
                    exif = new ExifInterface(cropFileFullPath);
                    // Unlisted orientation values, such as flips, give 0 degrees, and so does an
                    // unreadable file; either way no rotation happens.
                    int oritentation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    switch (oritentation) {
                        case ExifInterface.ORIENTATION_NORMAL:
                            rotateDegree = 0;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            rotateDegree = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            rotateDegree = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            rotateDegree = 270;
                            break;
                        default:
                            rotateDegree = 0;
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    rotateDegree = 0;
                }

                j_2.N(tag + "Uri:" + cropResultUri + " degree:" + rotateDegree);
                if (rotateDegree != 0){ // 裁剪完毕后，把图片旋转回去
                    try {
                        // Decodes from cropResultUri, rotates by rotateDegree with filtering and
                        // writes the result back over the cropped file as JPEG at quality 10. If
                        // createBitmap runs out of memory, the unrotated source is written
                        // instead. The source is recycled only when a separate rotated bitmap
                        // exists, because when dest is src that bitmap is the one about to be
                        // saved.
                        Bitmap src = BitmapFactory.decodeStream(getContentResolver().openInputStream(cropResultUri));
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotateDegree);
                        Bitmap dest;
                        try {
                            dest = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            dest = null;
                        }
                        // 旋转失败时沿用原图
                        if (dest == null) {
                            dest = src;
                        }
                        if (src != dest) {
                            src.recycle();
                            src = null;
                        }
                        // 将 dest 保存
                        File file1 = new File(cropFileFullPath);
                        try {
                            File dir = file1.getParentFile();
                            if (dir!=null){
                                if (!dir.exists())
                                    dir.mkdirs();
                            }
                            BufferedOutputStream buffOutStr = new BufferedOutputStream(new FileOutputStream(file1));
                            if (dest.compress(Bitmap.CompressFormat.JPEG, 10, buffOutStr)) {
                                buffOutStr.flush();
                                buffOutStr.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // The upload runs after every successful crop, rotated or not, and also after a
                // failed EXIF read or rewrite.
                file = new File(cropFileFullPath);
                uploadAvatar(file);
            } else if (resultCode == 404) {
                ToastUtils.showLongToast(this, ((Throwable) result.getSerializableExtra("error")).getMessage());
            }
        }
    }

    /**
     * Handles confirm events from the pickers; cancel does nothing.
     */
    public final OnPickerActionListener pickerCallback = new OnPickerActionListener() {
        @Override
        public void onCancel(BasePickerDialogFragment fragment) {
        }

        @Override
        public void onConfirm(BasePickerDialogFragment fragment) {
            // Date branch: it formats the picked date as yyyy-MM-dd, adding 1 because Calendar
            // months start at 0, then parses it back. A parse failure falls back to now, which
            // gives age 0.
            if (fragment instanceof DateTimePickerFragment) {
                DateTimePickerFragment dateTime = (DateTimePickerFragment) fragment;
                Calendar calendarSelected = dateTime.picker.getSelectedDate();
                int nYears = calendarSelected.get(Calendar.YEAR);
                int nMonth = calendarSelected.get(Calendar.MONTH);
                int nDay = calendarSelected.get(Calendar.DAY_OF_MONTH);
                String textTime = String.format(Locale.getDefault(), "%d-%02d-%02d", nYears, nMonth + 1, nDay);
                Date date;
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd").parse(textTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                    date = new Date();
                }
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                calendar.setTime(date);
                int year2 = calendar.get(Calendar.YEAR);
                int month2 = calendar.get(Calendar.MONTH);
                int day2 = calendar.get(Calendar.DAY_OF_MONTH);
                // Age is the year difference, minus one if this year's birthday has not come yet,
                // meaning an earlier current month or the same month with an earlier day. Example:
                // current month index 5 day 10 and birth month index 5 day 20 with a year
                // difference of 30 gives 29, while birth month index 4 keeps 30.
                int result = year - year2;
                if (month <= month2) {
                    if (month == month2) {
                        if (day < day2) {
                            result--;
                        }
                    } else {
                        result--;
                    }
                }

                age = result;
                // Only ages 0 to 99 reach the view; any other value shows a toast asking for a new
                // birth date.
                if (age >= 0 && age < 100) {
                    ageView.setText(age + getString(R.string.year2));
                } else {
                    ToastUtils.showToast(PersonInfoActivity.this, getString(R.string.toast_select_birth_again));
                }
            } else if (fragment instanceof PickerDialogFragment) {
                // These two checks are separate ifs, so if both match, both views get the same
                // picked item's text.
                if (DeviceStateUtil.matches(GlobalState.waveGainIndex, 4)) {// age picker
                    PickerDialogFragment ageDialog = (PickerDialogFragment) fragment;
                    String ageSelected = ageDialog.findPickerItem().text;
                    ageView.setText(ageSelected);
                }
                if (DeviceStateUtil.matches(GlobalState.waveGainIndex, 5)) {// sex picker
                    PickerDialogFragment sexDialog = (PickerDialogFragment) fragment;
                    String sexSelected = sexDialog.findPickerItem().text;
                    sexView.setText(sexSelected);
                }
            }
        }
    };
}
