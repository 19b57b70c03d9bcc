/*
 * Runs one home-screen action, picked by a code fixed at construction, against state that all
 * lives on the fragment. Codes 1, 4 and 5 reset the upload state and show the no-history-data
 * toast. Code 2 advances a dot animation and reschedules the connect runnable, code 3 hides the
 * upload tips and transfer layout, and code 0 forwards to isUploadingData. Any other code writes
 * the next queued batch to a cache file and starts its upload unless one is already in progress.
 * Codes 2 and 3 change views, so those runs must happen on the main thread.
 */
package ui.home;

import android.view.View;

import com.brivibex.bp.R;
import com.brivibex.bp.entity.BleBean;
import com.brivibex.bp.presenter.HomePresenterImp;
import com.brivibex.bp.ui.fragmentcustomers.home.HomeFragment;
import com.brivibex.bp.util.BpToastUtils;
import com.brivibex.bp.util.Configs;
import com.brivibex.bp.util.FileUtil;
import com.brivibex.bp.util.LogToFileUtil;

import java.util.List;
import java.util.Objects;

public final class HomeTask implements Runnable {
    public final int action;

    public final HomeFragment fragment;

    public HomeTask(HomeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                fragment.isUploadingData();
                break;
            case 1:
                fragment.resetUploadState();
                BpToastUtils.showToast(fragment.getString(R.string.bp_no_upload_history_data));
                break;
            case 2:
                fragment.retryCount++;
                // retryCount is incremented first, so counts 1, 2, 3 and 4 show ".", "..", "..."
                // and "" in turn, and the cycle repeats every four runs.
                int i = fragment.retryCount % 4;
                if (i == 3) {
                    fragment.bluetoothStatusMore.setText("...");
                } else if (i == 2) {
                    fragment.bluetoothStatusMore.setText("..");
                } else if (i == 1) {
                    fragment.bluetoothStatusMore.setText(".");
                } else {
                    fragment.bluetoothStatusMore.setText("");
                }
                // Schedules the fragment's connectRunnable 200 ms later on mainHandler; removing
                // that handler's callbacks, as the bind-status task does, stops the loop.
                fragment.mainHandler.postDelayed(fragment.connectRunnable, 200L);
                break;
            case 3:
                fragment.uploadTipsText.setVisibility(View.GONE);
                fragment.transferDataLayout.setVisibility(View.GONE);
                break;
            case 4:
                fragment.resetUploadState();
                BpToastUtils.showToast(fragment.getString(R.string.bp_no_upload_history_data));
                break;
            case 5:
                fragment.resetUploadState();
                BpToastUtils.showToast(fragment.getString(R.string.bp_no_upload_history_data));
                break;
            default:
                // getAndIncrement gives each batch its own name, e.g. a counter at 7 yields 7.txt
                // and leaves 8 for the next batch.
                String fileName = fragment.requestCounter.getAndIncrement() + ".txt";
                LogToFileUtil.d("HomeFragment", "storeAndUploadData: 生成临时文件: " + Configs.SAVE_LOC_CACHE + fileName);
                // A batch must already be queued: poll returns null on an empty queue, and
                // requireNonNull then throws before any file is written.
                List<BleBean> data = fragment.pendingUploadQueue.poll();
                Objects.requireNonNull(data);
                FileUtil.writeDataToFile(Configs.SAVE_LOC_CACHE, fileName, data);
                fragment.isAutoUploading = true;
                // Every file name is recorded, but isUploadingHistory lets only the first one
                // start an upload while another is in progress.
                fragment.uploadingMacList.add(fileName);
                if (!fragment.isUploadingHistory) {
                    fragment.isUploadingHistory = true;
                    ((HomePresenterImp) fragment.presenter).uploadCacheFile(fileName);
                }
                break;
        }
    }
}
