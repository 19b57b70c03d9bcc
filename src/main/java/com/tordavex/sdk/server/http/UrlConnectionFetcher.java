/*
 * Fetches a TinkerClientUrl over HttpURLConnection on a supplied executor and reports either the
 * response stream or an IOException through a DataCallback. loadData wraps the caller's callback
 * in a FetchTask and submits it. The task builds the connection, writes the body for POST, and
 * calls onDataReady synchronously on the executor thread. After cleanup drops the executor,
 * loadData only logs and never calls back.
 */
package com.tordavex.sdk.server.http;

import com.tordavex.sdk.server.model.DataFetcher;
import com.tordavex.sdk.server.model.TinkerClientUrl;
import com.tordavex.sdk.util.ContentLengthInputStream;
import com.tordavex.sdk.util.Preconditions;

import f.u.a.c.g.a;
import f.u.a.d.m.g_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.Executor;

public class UrlConnectionFetcher implements DataFetcher<InputStream> {
    public static final String TAG = "Tinker.UrlConnectionFetcher";

    /**
     * Read by loadData and set to null by cleanup.
     */
    public final TinkerClientUrl url;
    public Executor executor;

    public static class FetchTask implements Runnable {
        public final TinkerClientUrl url;
        public final DataCallback<? super InputStream> callback;

        public FetchTask(TinkerClientUrl url, DataCallback<? super InputStream> callback) {
            this.callback = Preconditions.checkNotNull(callback);
            this.url = Preconditions.checkNotNull(url);
        }

        @Override
        public void run() {
            // Declared outside the try so the finally block can pass it to g_2.c; onDataReady is
            // called before that, on this same executor thread.
            InputStream is = null;
            try {
                //建立URL连接
                URL httpUrl = url.toURL();
                URLConnection urlConnection = httpUrl.openConnection();
                HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;
                httpURLConnection.setRequestMethod(url.getMethod());
                // Output is enabled only for POST, before the method-specific body is written
                // below.
                httpURLConnection.setDoOutput("POST".equals(url.getMethod()));

                // Sets a 100 s read timeout and a 30 s connect timeout. Redirects are not followed
                // and caches are not used, so a 3xx response reaches the code below instead of
                // being followed.
                httpURLConnection.setReadTimeout(100 * 1000);
                httpURLConnection.setConnectTimeout(30 * 1000);
                httpURLConnection.setInstanceFollowRedirects(false);
                httpURLConnection.setUseCaches(false);

                //给urlConnection添加header信息
                for(Map.Entry<String, String> header : url.getHeaders().entrySet()) {
                    httpURLConnection.setRequestProperty(header.getKey(), header.getValue());
                }

                //获取输出流
                switch (url.getMethod()) {
                    case "GET" : break;
                    case "POST" :
                        OutputStreamWriter osw = new OutputStreamWriter(httpURLConnection.getOutputStream(), "UTF-8");
                        osw.write(url.getBody());
                        osw.flush();
                        osw.close();
                        break;
                    default:
                        throw new RuntimeException("Unsupported request method" + url.getMethod());
                }

                // For POST, getOutputStream has already opened the connection, so connect has no
                // further effect there.
                httpURLConnection.connect();

                a.c(TAG, "response code " + httpURLConnection.getResponseCode() + " msg: " + httpURLConnection.getResponseMessage());


                is = httpURLConnection.getInputStream();

                // getContentLength gives -1 when the length is unknown or too large for an int,
                // and that value is passed unchanged to ContentLengthInputStream.obtain.
                long total = httpURLConnection.getContentLength();
                InputStream result = ContentLengthInputStream.obtain(is, total);
                callback.onDataReady(result);
            } catch (IOException e) {
                callback.onLoadFailed(e);
            } finally {
                g_2.c(is);
            }
        }
    }


    public UrlConnectionFetcher(Executor executor, TinkerClientUrl url) {
        this.url = url;
        this.executor = executor;
    }

    @Override
    public void cleanup() {
        executor = null;
    }

    @Override
    public void loadData(DataCallback<? super InputStream> callback) {
        FetchTask fetchTask = new FetchTask(url, new DataCallback<InputStream>() {
            @Override
            public void onDataReady(InputStream data) {
                callback.onDataReady(data);
            }

            @Override
            public void onLoadFailed(Exception e) {
                callback.onLoadFailed(e);
            }
        });
        a.c(TAG, "loadData from url: %s, method:%s, body:%s", url.getStringUrl(), url.getMethod(), url.getBody());
        Executor executor = this.executor;
        if (executor != null) {
            executor.execute(fetchTask);
        } else {
            a.e("Tinker.UrlConnectionFetcher", "executor is null");
        }

    }

}
