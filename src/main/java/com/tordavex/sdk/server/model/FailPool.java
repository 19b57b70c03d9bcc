/*
 * Keeps a bounded, persisted list of request descriptions (url, body, method), stored as a JSON
 * array in the "patch_server_config" shared preferences under poolKey. Every public method is
 * synchronized and first calls loadPool, which fills urls from storage once per instance. Each add
 * or remove then rewrites the whole stored array from urls, so memory and storage stay in step.
 */
package com.tordavex.sdk.server.model;

import android.content.Context;
import android.text.TextUtils;

import com.tordavex.sdk.util.AppContextHolder;

import f.u.a.c.g.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class FailPool {
    public static final String logTag = "Tinker.FailPool";
    public static final String poolKey = "conn_fail_pool";

    /**
     * Upper bound on entries; add evicts the oldest entry once the list holds this many.
     */
    public static final int MAX_SIZE = 4;

    public final List<TinkerClientUrl> urls = Collections.synchronizedList(new ArrayList<TinkerClientUrl>());
    /**
     * Set true at the start of the first load, so storage is read at most once per instance, even
     * if parsing throws.
     */
    public AtomicBoolean loaded = new AtomicBoolean(false);

    private void loadPool() {
        if (loaded.compareAndSet(false, true)) {
            Context context = AppContextHolder.getContext();
            String poolString = context.getSharedPreferences("patch_server_config", Context.MODE_PRIVATE).getString(poolKey, "");

            if (!TextUtils.isEmpty(poolString)) {
                try {
                    JSONArray poolJson = new JSONArray(poolString);
                    for (int i = 0; i < poolJson.length(); i++) {
                        JSONObject jsonObject = poolJson.getJSONObject(i);
                        String url = jsonObject.getString("url");
                        String body = jsonObject.getString("body");
                        String method = jsonObject.getString("method");

                        TinkerClientUrl requestUrl = new TinkerClientUrl.Builder()
                                .url(url)
                                .body(body)
                                .method(method)
                                .build();
                        urls.add(requestUrl);
                    }
                } catch (Throwable throwable) {
                    // if parsing the stored pool fails, overwrite it with the entries parsed so far
                    savePool(context);
                    a.d(logTag, throwable, "parse failsPool fail");
                }
            }
        }
    }

    public synchronized void add(TinkerClientUrl url) {
        loadPool();
        // Oldest-first eviction: with four entries, add drops index 0 and appends, so the size
        // stays 4.
        if (urls.size() >= MAX_SIZE) {
            urls.remove(0);
        }
        urls.add(url);
        Context context = AppContextHolder.getContext();
        savePool(context);
    }

    public synchronized int size() {
        loadPool();
        return urls.size();
    }

    public synchronized void remove(TinkerClientUrl result) {
        loadPool();
        // Removes only the first entry equal to result by its equals; if none matches, the list is
        // unchanged but is still rewritten to storage.
        urls.remove(result);
        Context context = AppContextHolder.getContext();
        savePool(context);
    }

    public synchronized ArrayList<TinkerClientUrl> getUrls() {
        loadPool();
        // Returns a copy, so callers can iterate without holding this object's lock.
        return new ArrayList<TinkerClientUrl>(urls);
    }

    private boolean savePool(Context context) {
        ArrayList<JSONObject> poolJson = new ArrayList<JSONObject>();
        for (TinkerClientUrl url : urls) {
            // Entries whose JSON form is null are not stored, so they are lost on the next load.
            if (url.toJSONObject() != null) {
                poolJson.add(url.toJSONObject());
            }
        }
        JSONArray poolJsonArray = new JSONArray(poolJson);
        return context.getSharedPreferences("patch_server_config", Context.MODE_PRIVATE).edit()
                .putString(poolKey, poolJsonArray.toString())
                .commit();
    }
}
