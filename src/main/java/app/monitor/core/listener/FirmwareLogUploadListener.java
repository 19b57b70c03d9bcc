package app.monitor.core.listener;

import android.util.Log;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.brivibex.monitor.ui.LoginSignupActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/** Answer of the recorder firmware-log upload after login: an accepted log is deleted from the phone. */
public final class FirmwareLogUploadListener implements JSONObjectRequestListener {
    public final LoginSignupActivity screen;
    public final String path;
    public final File file;

    public FirmwareLogUploadListener(LoginSignupActivity screen, String path, File file) {
        this.screen = screen;
        this.path = path;
        this.file = file;
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.d("Monitor", screen.tag + path + " onResponse: " + response);
        try {
            if (response.getString("code").equals("200") && file.delete()) {
                Log.d("Monitor", screen.tag + "deleted " + file);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(ANError error) {
        Log.d("Monitor", screen.tag + path + " onError: ErrorCode:" + error.getErrorCode() + " ErrorDetail:" + error.getErrorDetail());
    }
}
