/*
 * Collects a feedback text and an optional photo and sends them to the monitor server. A text
 * watcher keeps a character counter current. A photo returns through onActivityResult, from the
 * gallery (request 1013) or the camera (request 1012), and is stored in imageUri. uploadImage
 * re-encodes that image into a fixed crop file and posts it as multipart, and
 * uploadSuggestionAndFeedback posts the text and an image path as JSON. Both send a bearer header
 * from GlobalState and pass the response to a callback that receives this activity.
 */
package com.brivibex.monitor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.j_2;

import app.config.GlobalState;
import app.config.MonitorPaths;
import app.fragment.ServerConfig;
import app.filelog.FileExporter;
import app.filelog.TextInputFilter;
import app.statusbar.StatusBarUtils2;
import app.task2.InputFilterDispatcher;
import app.ui.listener.SubmitFeedbackClickListener;
import app.ui.listener.PickPhotoPopupListener;
import app.ui.listener.StartInputClickListener;
import app.ui.listener.SuggestionPermissionCallback;
import app.ui.listener.SuggestionResponseCallback;
import app.ui.listener.SuggestionRunnable;
import app.ui.listener.SuggestionUploadCallback;
import app.common.LogUtils;

import com.androidnetworking.AndroidNetworking;
import com.brivibex.monitor.R;
import ui.ActivityViews;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import network.NetworkRequest;

import org.json.JSONException;
import org.json.JSONObject;

import permission.PermissionHelper;

public class SuggestionActivity extends MonitorBaseActivity {

    public AlertDialog alertDialog;
    public static final int defaultCode = 0;
    public final AtomicInteger retryCounter = new AtomicInteger(3);

    // 反馈内容相关
    public EditText suggestionInput;
    public TextView countText;
    public TextView tipText;
    public TextView hintText;

    // 反馈图片相关
    public PopupWindow popupWindow;
    public PermissionHelper permissionHelper;
    public ImageView photoView;
    /**
     * Camera capture target; when the camera returns it becomes imageUri unless the named crop
     * file exists.
     */
    public Uri cameraUri = null;
    public Uri imageUri = null;
    /**
     * Base name of a jpg under MonitorPaths.monitorDir plus "Crop/"; onActivityResult checks it
     * after a camera capture.
     */
    public String cropFileName = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_activity_suggestion);
        StatusBarUtils2.tintStatusBar(this, getResources().getColor(R.color.white));
        ActivityViews.setupTitleBar(this, getString(R.string.monitor_suggestion_and_feedback), true, 2);

        suggestionInput = findViewById(R.id.et_suggestion);
        countText = findViewById(R.id.tv_count);
        suggestionInput.addTextChangedListener(this.textWatcher);
        // Input filters run in array order, so InputFilterDispatcher(9) sees each edit before
        // TextInputFilter.
        suggestionInput.setFilters(new InputFilter[]{new InputFilterDispatcher(9), new TextInputFilter()});
        photoView = findViewById(R.id.btn_select_photo);
        RelativeLayout problemInputLayout = findViewById(R.id.rl_suggestion);
        problemInputLayout.setOnClickListener(new StartInputClickListener(this, this));
        Button confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new SubmitFeedbackClickListener(this, this));
        photoView.setOnClickListener(new PickPhotoPopupListener(this, this));

        // 注册权限
        permissionHelper = new PermissionHelper(new SuggestionPermissionCallback(this));
    }

    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
            j_2.N("[SuggestionActivity.java] onTextChanged: s=" + s.toString() + "  start=" + start + " before=" + before + " count=" + count);
        }

        @Override
        public final void afterTextChanged(Editable s) {
            j_2.N("[SuggestionActivity.java] s=" + s.toString());
            int count = s.toString().length();
            // Shows the current length over a fixed denominator; for example, 37 characters gives
            // "37/100". This line does not enforce any limit.
            countText.setText(count + "/100");
        }
    };

    public static void showMessage(SuggestionActivity activity, String message) {
        // Posts the message to the UI thread, so callers such as network callbacks may run on any
        // thread.
        activity.runOnUiThread(new SuggestionRunnable(activity, message, 0));
    }

    public static void uploadImage(SuggestionActivity activity) {
        String url = LogUtils.concat(new StringBuilder(), ServerConfig.monitorApiUrl, "api-ws300/file/uploadImage");
        String cropPath = LogUtils.concat(new StringBuilder(), MonitorPaths.monitorDir, "Crop/photo.jpg");
        try {
            File file = new File(cropPath);
            // Tries the content resolver first, which reads the image straight from imageUri.
            Bitmap bitmap = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(activity.imageUri));
            if (bitmap == null) {
                // 无法直接读取时根据图片路径加载
                String imagePath = activity.getImagePath(activity.imageUri);
                // getImagePath returns an empty string when no row is found, so an empty path is
                // treated like null.
                if (imagePath != null && !imagePath.isEmpty()) {
                    bitmap = BitmapFactory.decodeFile(imagePath);
                }
                if (bitmap == null) {
                    // If neither decode works, the method returns quietly: nothing is uploaded and
                    // no message is shown.
                    return;
                }
            }
            // The bitmap is written to Crop/photo.jpg, replacing any earlier file; the upload
            // starts only if saveJpeg reports success.
            if (FileExporter.saveJpeg(bitmap, file)) {
                j_2.N("[SuggestionActivity.java] uploadImage: file.exist:" + file.exists());
                NetworkRequest.MultiPartBuilder requestBuilder = AndroidNetworking.upload(url);
                requestBuilder.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
                requestBuilder.addMultipartFile("file", file);
                new NetworkRequest<>(requestBuilder).getAsJSONObject(new SuggestionUploadCallback(activity, url));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {"content": text, "imagePath": path}. org.json drops a key whose put value is null, so
     * a null imagePath leaves that field out.
     */
    public static void uploadSuggestionAndFeedback(SuggestionActivity activity, String imagePath) {
        String url = LogUtils.concat(new StringBuilder(), ServerConfig.monitorApiUrl, "api-ws300/userSuggest/");
        JSONObject object = new JSONObject();
        try {
            object.put("content", activity.suggestionInput.getText().toString());
            object.put("imagePath", imagePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        j_2.N("[SuggestionActivity.java] uploadSuggestionAndFeedback:" + object);
        NetworkRequest.PostRequestBuilder requestBuilder = AndroidNetworking.post(url);
        requestBuilder.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        requestBuilder.addJSONObjectBody(object);
        new NetworkRequest<>(requestBuilder).getAsJSONObject(new SuggestionResponseCallback(activity, url, imagePath));
    }

    public final void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // Request code 1013 matches the gallery branch of onActivityResult.
        startActivityForResult(intent, 1013);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, including a cancelled one, so the popup is closed and the window
        // brought back to full opacity either way.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        setWindowAlpha(1f);

        // The gallery branch needs a non-null data intent, because the picked URI comes from
        // data.getData().
        if (requestCode == 1013 && resultCode == Activity.RESULT_OK && data != null) {
            // 从相册返回的数据
            imageUri = data.getData();

            // 显示图片
            photoView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            runOnUiThread(new androidx.activity.b_2(27, this));
        } else if (requestCode == 1012 && resultCode == Activity.RESULT_OK) {
            // 从相机返回的数据
            imageUri = cameraUri;

            // The file path is monitorDir + "Crop/" + cropFileName + ".jpg"; for cropFileName
            // "abc" that is ".../Crop/abc.jpg".
            File photoFile = new File(LogUtils.concat(new StringBuilder().append(MonitorPaths.monitorDir).append("Crop/"), cropFileName, ".jpg"));
            if (photoFile.exists()) {
                // Uses that file's URI instead of cameraUri when the file exists.
                imageUri = Uri.fromFile(photoFile);
            }

            // 显示图片
            photoView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            runOnUiThread(new androidx.activity.b_2(27, this));
        }
    }

    // 获取图片的真实路径
    private String getImagePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = "";
        // 通过 Uri 来获取图片真实路径
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 设置屏幕透明度
     * 范围：0~1 全透明~不透明
     * @param alpha 透明度
     */
    public final void setWindowAlpha(float alpha) {
        // FLAG_DIM_BEHIND is added on every call, and the alpha value then sets the window's
        // opacity.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to the helper so the callback given in onCreate receives them.
        permissionHelper.handlePermissionResult(this, permissions, grantResults);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // 取消 PopupWindow
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            setWindowAlpha(1f);
        }
    }

}
