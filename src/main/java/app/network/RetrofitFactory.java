/*
 * Builds a Retrofit-backed ApiService2 for one base URL. Each call creates its own Gson, logging
 * interceptor, disk cache object and OkHttpClient, so services from separate calls share none of
 * them.
 */
package app.network;

import com.st.app.common.base.BaseApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import app.http.HttpCancelInterceptor;
import app.http.RequestInterceptor;
import app.http.SetCookieInterceptor;
import app.data.NetworkCallbacks;
import data.api.ApiService2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class RetrofitFactory {
    public static Object createApi(final String baseUrl) {
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        // Null fields are written as JSON null instead of being dropped, and dates use the pattern
        // above.
        builder.serializeNulls();
        Gson gson = builder.create();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new NetworkCallbacks(8));  //打印网络日志
        // BODY logs the headers and full bodies of every request and response.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        File cacheDir = new File(BaseApplication.instance.getCacheDir(), "cache");  //  缓存地址
        // 10 * 1024 * 1024 = 10,485,760 bytes.
        Cache cache = new Cache(cacheDir, 10 * 1024 * 1024); // 10M 的缓存大小

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .addInterceptor(interceptor)
                .addInterceptor(new RequestInterceptor())
                .addNetworkInterceptor(new SetCookieInterceptor())
                .addNetworkInterceptor((new HttpCancelInterceptor()))
                .cache(cache)
                .build();

        return new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build()
                .create(ApiService2.class);
    }
}
