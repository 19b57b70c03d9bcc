package app.http;

import android.text.TextUtils;

import com.st.app.common.base.BaseApplication;

import java.io.IOException;
import java.util.Set;

import app.common.PrefsUtil;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends back the session cookies SetCookieInterceptor stored under "cookie": each stored
 * Set-Cookie value contributes its name=value pair to one Cookie header. With nothing stored the
 * request goes out unchanged.
 */
public final class RequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Set<String> cookies = PrefsUtil.getPrefs(BaseApplication.instance).getStringSet("cookie", null);
        if (cookies == null || cookies.isEmpty()) {
            return chain.proceed(request);
        }
        StringBuilder header = new StringBuilder();
        for (String cookie : cookies) {
            int end = cookie.indexOf(';');
            String pair = (end >= 0 ? cookie.substring(0, end) : cookie).trim();
            if (TextUtils.isEmpty(pair)) {
                continue;
            }
            if (header.length() > 0) {
                header.append("; ");
            }
            header.append(pair);
        }
        if (header.length() == 0) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().header("Cookie", header.toString()).build());
    }
}
