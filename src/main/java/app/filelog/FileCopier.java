/*
 * Holds the result of a copy run on a worker thread and passes it to an ImportListener on the main
 * thread: tasks set success and errorMessage, then post message 1 or 0 to handler.
 */
package app.filelog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 文件复制结果的状态保存与主线程通知
 */
public final class FileCopier {
   public final MainHandler handler = new MainHandler();
   public ImportListener listener;
   public volatile boolean success;
   public String errorMessage;

    /**
     * 文件导入监听器接口
     */
    public interface ImportListener {
        void onSuccess();
        void onFailure(String error);
    }

    /**
     * 主线程通知
     */
    final class MainHandler extends Handler {
        MainHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With no listener set, the outcome is dropped; a null obj in a failure message
            // reaches onFailure as null.
            if (listener == null) return;
            switch (msg.what) {
                case 0:
                    listener.onFailure(msg.obj != null ? msg.obj.toString() : null);
                    break;
                case 1:
                    listener.onSuccess();
                    break;
                default:
                    break;
            }
        }
    }


}
