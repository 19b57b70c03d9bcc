/*
 * Response observer that, on a successful send, logs the message text and stops the SendMsgService
 * passed to it.
 */
package app.message;

import android.util.Log;

import app.network.ResponseObserver;

import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.ui.service.SendMsgService;

public final class SendMessageReceiver extends ResponseObserver {
    public final SendMsgService service;
    public final String message;

    public SendMessageReceiver(SendMsgService service, String message) {
        this.service = service;
        this.message = message;
    }

    @Override
    public final void onSuccess(BaseResponseEntity value) {
        Log.d("SendMessageBroadcastReceiver", "msgContent = " + message);
        // Only onSuccess is overridden, so any other outcome runs the inherited ResponseObserver
        // handling instead.
        service.stopSelf();
    }
}
