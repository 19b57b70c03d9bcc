/*
 * Creates three ApiService2 clients once, when the class initializes: two with base URLs read from
 * preferences, empty if unset, and one with a fixed URL. Later preference changes do not affect
 * them.
 */
package app.network;

import com.st.app.common.base.BaseApplication;

import app.common.PrefsUtil;
import data.api.ApiService2;

public final class ApiServices {
    public static final ApiService2 bpApi =
            (ApiService2) RetrofitFactory.createApi(PrefsUtil.getString(BaseApplication.instance, "spKeyBpApiService", ""));

    public static final ApiService2 loginPlatformApi =
            (ApiService2) RetrofitFactory.createApi(PrefsUtil.getString(BaseApplication.instance, "spKeyLoginPlatformApiService", ""));

    public static final ApiService2 devApi =
            (ApiService2) RetrofitFactory.createApi("https://api.example/sc/");

}
