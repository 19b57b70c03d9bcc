/*
 * Base activity for other screens. It wraps its context with the app locale before attach,
 * registers itself with ActivityCollector on create and removes itself on destroy. It also has
 * helpers that start another activity, with or without a bundle or for a result, and a static
 * helper that posts a JSON report asynchronously and only logs the outcome.
 */
package com.st.app.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import app.locale.LocaleUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.ActivityCollector;
import app.common.LogUtils;

public class BaseActivity extends FragmentActivity {

    /**
     * LogUtils computes this log tag once per instance, from the instance itself.
     */
    public final String tag = LogUtils.classTag(this);


    /**
     * The override is final so subclasses cannot skip the locale wrapping, and resources then
     * resolve through the wrapped context.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.wrapContext(newBase));
    }

    public final void launchWithBundle(Activity context, Bundle bundle,
                                       Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        intent.putExtras(bundle);
        // The intent is built first and started only when the caller activity is non-null; with
        // null, nothing is launched.
        if(context != null)
            context.startActivity(intent);
    }

    public final void launch(Activity context,
                             Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        if(context != null)
            context.startActivity(intent);
    }

    /**
     * Unlike the other launchers this one is static, and the result comes back to the given
     * activity's onActivityResult with this requestCode.
     */
    public static void launchForResult(Activity context, Bundle bundle,
                                       Class<?> clazz, int requestCode){
        Intent intent = new Intent(context,clazz);
        intent.putExtras(bundle);
        if(context != null)
            context.startActivityForResult(intent, requestCode);
    }

    /**
     *
     * @param url 请求的地址
     */

    public static void postData(String url, String loginToken,String userAgent,String deviceInfo,String uuid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userAgent);
            jsonObject.put("name", deviceInfo);
            jsonObject.put("content", uuid);
            jsonObject.put("deviceInfo", Build.MODEL + "(" + Build.VERSION.RELEASE + ")");
            jsonObject.put("terminal","0");


        } catch (JSONException e) {
            e.printStackTrace();
        }

        ANRequest.PostRequestBuilder builder = AndroidNetworking.post(url);
        builder.addHeaders("Authorization", loginToken);
        builder.addJSONObjectBody(jsonObject);

        // The request is sent asynchronously, and the response or error is only logged under
        // AppLog with the URL, so nothing reaches the caller.
        ANRequest<?> request = new ANRequest<>(builder);

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("AppLog", url + " onResponse: " + response.toString());

            }
            @Override
            public void onError(ANError networkError) {
                Log.d("AppLog", url + " onError: ErrorCode:"+networkError.getErrorCode()+" ErrorDetail:"+networkError.getErrorDetail());
            }
        });

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registration happens after super.onCreate, so the collector tracks the activity until
        // onDestroy removes it.
        ActivityCollector.addActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity is removed directly from the collector's list, matching the add in
        // onCreate.
        ActivityCollector.activities.remove(this);
    }
}
