package com.brivibex.monitor.ui;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hjq.permissions.XXPermissions;
import com.brivibex.monitor.R;

import app.config.MonitorPaths;
import app.config.GlobalState;
import h.app.monitor.ui.EcgFileImportClickListener;
import h.app.monitor.ui.EcgFileImportListener;
import h.app.monitor.ui.EcgFileListClickListener;
import h.app.monitor.ui.EcgFileUploadClickListener;
import h.app.monitor.ui.StoragePermissionCallback;
import h.app.monitor.util.EcgFileImporter;
import app.common.FilePathResolver;
import app.common.ToastUtils;
import app.filelog.FileExporter;
import app.fragment.ServerConfig;
import ui.ActivityViews;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import h.core.common.base.io.ChunkReader;
import app.common.ThreadPoolManager;
import com.brivibex.bp.util.CommonUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the imported ECG file in 2 MiB chunks and resumes from the last chunk the server
 * reports.
 */
public class EcgFileUploadActivity extends BaseBleActivity {

    public TextView tvOther;
    public Button btnImport;
    public ProgressBar progressBar;
    public TextView tvProgress;
    //文件状态
    public TextView tvFileState;
    public Button btnUpload;
    public String currentFileName = "ph";
    public String filePath;
    public String ecgDir;
    public long fileSize;
    //当前分片序号
    public int chunkIndex = 0;
    //分片个数
    public int chunkCount;
    //md5
    public String md5;
    //md5计算进度弹窗
    public AlertDialog md5Dialog;
    public AlertDialog importDialog;
    public AlertDialog uploadDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_activity_ecgfile_upload);
        ActivityViews.setupTitleBar(this, getString(R.string.ecgfile_upload), true, 2);

        tvOther = findViewById(R.id.tv_other);
        tvOther.setVisibility(View.VISIBLE);
        tvOther.setText(R.string.ecgfile_list);
        tvFileState = findViewById(R.id.tv_file_state);
        progressBar = findViewById(R.id.pb_upload);
        tvProgress = findViewById(R.id.tv_progress);
        btnImport = findViewById(R.id.btn_import);
        btnUpload = findViewById(R.id.btn_upload);

        tvOther.setOnClickListener(new EcgFileListClickListener(this,this,"数据列表"));
        btnImport.setOnClickListener(new EcgFileImportClickListener(this,this,"数据导入"));
        btnUpload.setOnClickListener(new EcgFileUploadClickListener(this,this,"数据上传"));

        // The file name persists under "MonitorCurrentFile" and falls back to "ph".
        currentFileName = CommonUtils.getString(this, "MonitorCurrentFile", currentFileName);
        prepareEcgFile(false);
    }

    /**
     * MANAGE_EXTERNAL_STORAGE is requested through XXPermissions, and StoragePermissionCallback
     * handles the result.
     */
    public static void requestStoragePermission(EcgFileUploadActivity activity) {
        XXPermissions.with(activity)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new StoragePermissionCallback(activity));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        // Only a successful pick with request code 1010 is handled.
        if (resultCode == RESULT_OK && data != null && requestCode == 1010) {
            Uri uri = data.getData();
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                if (DocumentsContract.isDocumentUri(this, uri)) {    // 如果是document类型的uri，则通过document id处理
                    String docId = DocumentsContract.getDocumentId(uri);
                    if ("com.android.providers.media.documents".equals(uri.getAuthority())) {    // MediaProvider
                        // The document id is expected in the form "type:id".
                        String type = docId.split(":")[0];
                        String id = docId.split(":")[1];    // 使用':'分割
                        String selection = MediaStore.Images.Media._ID + "=?";
                        // Types other than image, video or audio leave contentUri null.
                        Uri contentUri = "image".equals(type) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                : "video".equals(type) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                : "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null;
                        path = FilePathResolver.queryDataColumn(this, contentUri, selection, new String[]{id});
                    } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {    // DownloadsProvider
                        // The downloads document id is parsed as a long row id.
                        try {
                            path = FilePathResolver.queryDataColumn(this, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId)), null, null);
                        } catch (NumberFormatException e) {
                            Log.e("Monitor", "路径错误");
                        }
                    } else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                        String[] split = DocumentsContract.getDocumentId(uri).split(":");
                        // Only the primary volume yields a path. Other volumes leave path null and
                        // end in the empty-path tip.
                        if ("primary".equalsIgnoreCase(split[0])) {
                            path = Environment.getExternalStorageDirectory() + File.separator + split[1];
                        }
                    } else {
                        Log.e("Monitor", "路径错误");
                    }
                } else if ("content".equalsIgnoreCase(uri.getScheme())) {  // 如果是 content 类型的 Uri
                    path = FilePathResolver.queryDataColumn(this, uri, null, null);
                } else if ("file".equals(uri.getScheme())) {   // 如果是 file 类型的 Uri,直接获取文件对应的路径
                    path = uri.getPath();
                }
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {    // 如果是file类型的Uri，直接获取文件路径即可
                path = uri.getPath();
            }
            Log.d("Monitor", tag + "filePath:" + path);
            // With no path, the user is told to import by hand, and EcgTemp is created on external
            // storage for that.
            if (TextUtils.isEmpty(path)) {
                Log.d("Monitor", tag + "选择文件为空");

                ToastUtils.showToast(EcgFileUploadActivity.this, getString(R.string.hand_import));
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/EcgTemp/");
                if (!file.exists()) {
                    file.mkdirs();
                }
            } else if (path.length() >= 3 && !(path.endsWith("udt") || path.endsWith("cfg") || path.endsWith("evt") ||
                    path.endsWith("acc") || path.endsWith("inf") || path.endsWith("rdt"))) {
                ToastUtils.showToast(EcgFileUploadActivity.this, getString(R.string.select_correct_ecg_file));
            }else {
                String finalPath = path;
                importDialog = ToastUtils.showLoadingDialog(this,getString(R.string.ecgfile_importing));
                // Double-checked lazy creation of the shared importer.
                if (EcgFileImporter.instance == null) {
                    synchronized (EcgFileImporter.class) {
                        if (EcgFileImporter.instance == null) {
                            EcgFileImporter.instance = new EcgFileImporter();
                        }
                    }
                }
                EcgFileImporter importer = EcgFileImporter.instance;
                String dir = ecgDir;
                // The file name is the last segment after '/'.
                String fileName = path.split("/")[path.split("/").length - 1];
                //在线程池中导入文件
                Runnable runnable = () -> importer.importFile(this, finalPath, dir, fileName);
                ThreadPoolManager threadPools = ThreadPoolManager.SingletonHolder.INSTANCE;
                threadPools.execute(runnable);
                importer.listener = new EcgFileImportListener(this, finalPath);
            }
        }
    }

    //查询上次上传的最后一个分片
    public final void queryLastChunk(String md5) {
        Log.d("Monitor", tag + "md5:" + md5);
        // The server answers with the index of the last chunk it holds for this md5.
        ANRequest.GetRequestBuilder builder = new ANRequest.GetRequestBuilder(ServerConfig.monitorApiUrl + "api-ws300/file/lastChunk");
        builder.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        builder.addQueryParameter("md5", md5);
        ANRequest<?> request = new ANRequest<>(builder);
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                Log.d("Monitor", tag + ServerConfig.monitorApiUrl + "api-ws300/file/lastChunk" + " onError: ErrorCode:" + anError.getErrorCode() + " ErrorDetail:" + anError.getErrorDetail());
                ToastUtils.showToast(EcgFileUploadActivity.this, getString(R.string.connect_server_error));
            }

            @Override
            public void onResponse(JSONObject aResponse) {
                Log.d("Monitor", tag + ServerConfig.monitorApiUrl + "api-ws300/file/lastChunk" + " onResponse: " + aResponse);
                try {
                    String code = aResponse.getString("code");
                    // Any code other than "200" leaves the current progress unchanged.
                    if (code.equals("200")) {
                        JSONObject data = aResponse.getJSONObject("data");
                        String chunk = data.getString("chunk");
                        String chunks = data.getString("chunks");
                        int nChunk = Integer.parseInt(chunk);
                        int nChunks = Integer.parseInt(chunks);
                        // Resumes after the stored chunk. Example: chunk 2 of 5 gives chunkIndex 3
                        // and 60%. Upload is disabled once every chunk is on the server.
                        chunkIndex = nChunk + 1;
                        progressBar.setProgress(100 * chunkIndex / nChunks);
                        tvProgress.setText(100 * chunkIndex / nChunks + "%");
                        btnUpload.setEnabled(chunkIndex == nChunks ? false : true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    //解析失败则默认从第0个分片开始
                    chunkIndex = 0;
                    progressBar.setProgress(0);
                    tvProgress.setText("0%");
                    btnUpload.setEnabled(true);
                }
            }
        });
    }

    /**
     * Runs on a worker thread started in prepareEcgFile. UI work is posted back to the main
     * thread.
     */
    public void computeMd5(File file) {
        md5 = CommonUtils.fileMd5(file);
        String phoneNum = CommonUtils.getString(EcgFileUploadActivity.this, "MonitorUsername", "");
        // The file digest is hashed again with the stored phone number, so the same file gets a
        // different md5 per user.
        md5 = CommonUtils.md5(md5 + phoneNum);
        Log.d("Monitor", tag + "加手机号后再次md5：" + md5);
        // Persisted so that prepareEcgFile(false) can reuse it without reading the file again.
        CommonUtils.putString(this, "MonitorMD5", md5);
        runOnUiThread(() -> {
            if (md5Dialog != null && md5Dialog.isShowing()) {
                md5Dialog.cancel();
            }
            queryLastChunk(md5);
        });
    }

    /**
     * With isComputeMD5 false, the md5 stored under "MonitorMD5" is used as is, which is "" if
     * none was saved.
     */
    public final void prepareEcgFile(boolean isComputeMD5) {
        Log.d("Monitor", tag + "UsableSpace:" + EcgFileImporter.getUsableSpace());
        md5 = CommonUtils.getString(this, "MonitorMD5", "");
        ecgDir = MonitorPaths.monitorDir + ".ECGFile/";
        File file = new File(ecgDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        filePath = ecgDir + currentFileName;
        file = new File(filePath);
        if (file.exists()) {
            Log.d("Monitor", tag + "文件存在");
            tvFileState.setText(R.string.file_exist);
            fileSize = file.length();
            //根据文件大小算出分片个数
            chunkCount = (int) ((fileSize + 2 * 1024 * 1024 - 1) / (2 * 1024 * 1024));
            Log.d("Monitor", tag + "chunks:" + chunkCount);
            if (isComputeMD5) {
                md5Dialog = ToastUtils.showLoadingDialog(this, getString(R.string.md5ing));
                final File f = file;
                new Thread(() -> computeMd5(f)).start();
            } else {
                queryLastChunk(md5);
            }
        } else {
            Log.d("Monitor", tag + "文件不存在");
            tvFileState.setText(R.string.file_not_exist);
            // No file means nothing to upload, so progress resets and upload is disabled.
            chunkIndex = 0;
            progressBar.setProgress(0);
            tvProgress.setText("0%");
            btnUpload.setEnabled(false);
        }
    }

    /**
     * Links the uploaded file id to the current user. Both outcomes are only logged.
     */
    public void bindFileToUser(String fileId) {
        Log.d("Monitor", tag + "fileId:" + fileId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", GlobalState.serialNumber);
            jsonObject.put("fileId", fileId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder(ServerConfig.monitorApiUrl + "api-ws300/user/file");
        builder.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        builder.addJSONObjectBody(jsonObject);
        ANRequest<?> request = new ANRequest<>(builder);
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                Log.d("Monitor", tag + ServerConfig.monitorApiUrl + "api-ws300/user/file" + " onError: ErrorCode:" + anError.getErrorCode() + " ErrorDetail:" + anError.getErrorDetail());
            }

            @Override
            public void onResponse(JSONObject aResponse) {
                Log.d("Monitor", tag + ServerConfig.monitorApiUrl + "api-ws300/user/file" + " onResponse: " + aResponse);
            }
        });
    }

    /**
     * size is the whole file length, not the chunk length. The server groups chunks by md5.
     */
    public final void uploadChunk(int chunk, int chunks, long size, String md5, File file) {
        Log.d("Monitor", tag + "chunk:" + chunk + " chunks:" + chunks + " size:" + size + " md5" + md5);
        ANRequest.MultiPartBuilder builder = new ANRequest.MultiPartBuilder(ServerConfig.monitorApiUrl + "api-ws300/file/bigFile");
        builder.addHeaders("Authorization", "Bearer " + GlobalState.patientId);
        builder.addMultipartParameter("name", currentFileName);
        builder.addMultipartParameter("chunk", chunk + "");
        builder.addMultipartParameter("chunks", chunks + "");
        builder.addMultipartParameter("size", size + "");
        builder.addMultipartParameter("md5", md5);
        builder.addMultipartFile("file", file);
        builder.setTag("BigFileUpload");
        builder.setPriority(Priority.HIGH);
        ANRequest<?> request = new ANRequest<>(builder);
        //上传进度不作处理
        request.setUploadProgressListener((bytesUpload, totalBytes) -> {
        });
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError anError) {
                // Both buttons are enabled again so the user can retry. The next upload resumes
                // from chunkIndex.
                btnImport.setEnabled(true);
                btnUpload.setEnabled(true);
                Log.d("Monitor", tag + ServerConfig.monitorApiUrl + "api-ws300/file/bigFile" + " onError:" + anError.toString());
                ToastUtils.showToast(EcgFileUploadActivity.this, getString(R.string.connect_server_error));
            }

            @Override
            public void onResponse(JSONObject aResponse) {
                Log.d("Monitor", tag + ServerConfig.monitorApiUrl + "api-ws300/file/bigFile" + " onResponse: " + aResponse);
                try {
                    String code = aResponse.getString("code");
                    if (code.equals("200")) {
                        // The temporary chunk file, named by its index, is removed after the
                        // server accepts it.
                        File f = new File(ecgDir + chunkIndex);
                        if (f.exists()) {
                            if (f.delete()) {
                                Log.d("Monitor", tag + "删除此分片：" + chunkIndex);
                            }
                        }

                        // Progress counts the accepted chunk before the index moves on. Example:
                        // chunkIndex 1 of 3 gives 66%.
                        progressBar.setProgress((chunkIndex+1) * 100 / chunkCount);
                        tvProgress.setText((chunkIndex+1) * 100 / chunkCount + "%");

                        chunkIndex++;
                        if (chunkIndex == chunkCount) {
                            Log.d("Monitor", tag + "分片传输完毕，准备通知服务器");

                            btnImport.setEnabled(true);
                            btnUpload.setEnabled(false);

                            // Only the response to the final chunk carries the file id used for
                            // binding.
                            JSONObject data = aResponse.getJSONObject("data");
                            String fileId = data.getString("id");
                            bindFileToUser(fileId);
                        }
                        // After the last chunk, the offset is at or past fileSize, so this call
                        // sends nothing.
                        uploadNextChunk(EcgFileUploadActivity.this, filePath);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void uploadNextChunk(EcgFileUploadActivity activity, String path) {
        try {
            // The reader is opened again for each chunk.
            ChunkReader accessFile = new ChunkReader(path, 0L);
            // The 2L keeps the product in long. Example: chunkIndex 3 gives offset 6,291,456.
            long offset = activity.chunkIndex * 2L * 1024 * 1024;
            if (offset < activity.fileSize) {
                byte[] buffer = accessFile.readChunk(activity.fileSize, offset).data;
                // The chunk is written to ecgDir/<index> because the request uploads a file.
                FileExporter.writeBytes(buffer, activity.ecgDir, "" + activity.chunkIndex);
                File file = new File(activity.ecgDir + activity.chunkIndex);
                activity.uploadChunk(activity.chunkIndex, activity.chunkCount, activity.fileSize, activity.md5, file);
            }
        } catch (Exception e) {
            // Any failure here ends the chain without a message, and chunkIndex stays at the
            // failed chunk.
            e.printStackTrace();
        }
    }

    public static void prepareEcgFileFor(EcgFileUploadActivity ecgFileUploadActivity, boolean b) {
        ecgFileUploadActivity.prepareEcgFile(b);
    }

}
