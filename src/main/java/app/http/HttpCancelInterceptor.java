/*
 * OkHttp interceptor that lets callers cancel requests by name. A request carrying a
 * headerActionName header is cancelled unless activeActions maps that name to true. The header is
 * then removed and the chain proceeds, so the header never leaves the client. Requests without the
 * header pass through with only that removal.
 */
package app.http;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpCancelInterceptor implements Interceptor {


    //检查当前请求是否取消
    public static final ConcurrentHashMap<String, Boolean> activeActions = new ConcurrentHashMap<>();

    @Override
    public Response intercept(Chain chain) throws IOException {
        //获取当前的request
        Request request = chain.request();
        //获取的到actionName
        String actName = request.header("headerActionName");

        if (!TextUtils.isEmpty(actName)) {
            Log.d("HttpCancelInterceptor", "lifeInterceptor: actName: " + actName);
            Boolean isRunning = activeActions.get(actName);
            // Logs every registered name and its value on each named request.
            Iterator<String> iterator = activeActions.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Log.d("HttpCancelInterceptor", "actName : " + key + " , value: " + activeActions.get(key));
            }
            // Both null and false cancel, so a name that was never registered is cancelled too.
            if (!(isRunning != null && isRunning)) {
                Call call = chain.call();
                // Only the call is marked cancelled here; chain.proceed below still runs for it.
                call.cancel();
                Log.d("HttpCancelInterceptor", "lifeInterceptor: 取消请求, actName: " + actName);
            } else {
                Log.d("HttpCancelInterceptor", "lifeInterceptor: 发起请求, actName: " + actName);
            }
        }

        // The header is stripped from every request, cancelled or not.
        request = request.newBuilder()
                .removeHeader("headerActionName")
                .build();
        return chain.proceed(request);
    }
}
