// Stand-in for Tinker's DefaultTinkerResultService: the service that hears the outcome of a patch
// install. Started with a PatchResult in the "result_extra" extra (see runResultService), it hands
// each result to onPatchResult on a worker thread, one at a time, and stops when idle. No patch is
// applied to running code here; the results are what the patch installer reported.
package com.tencent.tinker.lib.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DefaultTinkerResultService extends Service {
    private static final String TAG = "Tinker.DefaultTinkerResultService";
    public static final String RESULT_EXTRA = "result_extra";
    /** Every result handed to a result service in this process, oldest first. */
    private static final List<PatchResult> RECEIVED = Collections.synchronizedList(new ArrayList<>());
    private HandlerThread worker;
    private Handler workerHandler;

    /** Starts the result service resultServiceClass with the result. */
    public static void runResultService(Context context, PatchResult result, Class<? extends DefaultTinkerResultService> resultServiceClass) {
        Intent intent = new Intent(context, resultServiceClass);
        intent.putExtra(RESULT_EXTRA, result);
        context.startService(intent);
    }

    public static List<PatchResult> getReceivedResults() {
        synchronized (RECEIVED) {
            return new ArrayList<>(RECEIVED);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        worker = new HandlerThread(TAG);
        worker.start();
        workerHandler = new Handler(worker.getLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchResult result = intent == null ? null : (PatchResult) intent.getSerializableExtra(RESULT_EXTRA);
        workerHandler.post(() -> {
            if (result != null) {
                RECEIVED.add(result);
            }
            onPatchResult(result);
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (worker != null) {
            worker.quitSafely();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Default handling: logs the result and removes the raw patch file after a success. */
    public void onPatchResult(PatchResult result) {
        if (result == null) {
            Log.e(TAG, "received null result!");
            return;
        }
        Log.i(TAG, "receive result: " + result);
        if (result.isSuccess) {
            deleteRawPatchFile(new File(result.rawPatchFilePath));
        }
    }

    public void deleteRawPatchFile(File rawFile) {
        if (rawFile != null && rawFile.isFile() && !rawFile.delete()) {
            Log.w(TAG, "cannot delete raw patch file " + rawFile);
        }
    }

    /** Whether the process must restart to run the new patch: an installed patch only runs in a new process. */
    public boolean checkIfNeedKill(PatchResult result) {
        return result != null && result.isSuccess;
    }
}
