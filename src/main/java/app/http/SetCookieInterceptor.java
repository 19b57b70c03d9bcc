/*
 * OkHttp interceptor that, after each response, stores its Set-Cookie header values as a string
 * set under the "cookie" key in the app preferences. A response without Set-Cookie leaves the
 * stored set as it was. A response with one replaces the whole set.
 */
package app.http;

import android.content.SharedPreferences;

import app.common.PrefsUtil;

import com.st.app.common.base.BaseApplication;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 拦截接口，保存cookie
 */
public final class SetCookieInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!response.headers("Set-Cookie").isEmpty()) {
            // Copying into a HashSet collapses duplicate header values into one entry.
            final Set<String> cookies = new HashSet<>(response.headers("Set-Cookie"));
            final SharedPreferences.Editor editor = PrefsUtil.getPrefs(BaseApplication.instance).edit();
            editor.putStringSet("cookie", cookies);
            // apply writes asynchronously, so the interceptor does not wait on disk.
            editor.apply();
        }
        return response;
    }
}
