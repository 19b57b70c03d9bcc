package com.tordavex.sdk.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tordavex.sdk.server.callback.PatchRequestCallback;
import com.tordavex.sdk.server.callback.TordaVexRequestCallback;
import com.tordavex.sdk.server.http.UrlConnectionLoader;
import com.tordavex.sdk.server.model.DataFetcher;
import com.tordavex.sdk.server.model.FailPool;
import com.tordavex.sdk.server.model.TinkerClientUrl;
import com.tordavex.sdk.server.model.report.BaseReport;
import com.tordavex.sdk.server.model.report.CodeReport;
import com.tordavex.sdk.server.model.report.SimpleReport;
import com.tordavex.sdk.server.utils.PatchStorage;
import com.tordavex.sdk.tinker.reporter.ServerLoadReporter;
import com.tordavex.sdk.tinker.reporter.ServerPatchReporter;
import com.tordavex.sdk.tinker.service.TinkerServerResultService;
import com.tordavex.sdk.util.AppContextHolder;
import com.tordavex.sdk.util.ChannelUtils;
import com.tordavex.sdk.util.PatchConfigStore;

import f.u.a.c.g.a;
import f.u.a.d.m.g_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The hot-patch client. init wires the patch server settings and the Tinker reporters;
 * checkPatchUpdate asks the server which patch this app version should run, downloads and verifies
 * a new one into PatchStorage and hands it to the PatchRequestCallback (which installs it), or rolls
 * back when the server says so. Reports go to the server through the same loader; the ones that
 * can't be sent wait in the FailPool and are sent again before the next check.
 *
 * Server endpoints, relative to serverUrl:
 * GET  v1/sync?k&av&pv&t&sv&ch -> {"v": version (0 none), "md5", "size", "rollback", "pause", "conditions": {}}
 * GET  v1/patch?k&av&v          -> the patch file's bytes
 * POST v1/report/apply          form k,av,pv,t,sv,ch
 * POST v1/report/fail           form k,av,pv,t,sv,ch,code
 * POST v1/report/download       form k,av,pv,t,sv,ch,code
 */
public final class PatchInfoManager {
    public static final String TAG = "Tinker.PatchInfoManager";
    public static final String PREFS = "patch_server_config";
    public static final String KEY_LAST_CHECK = "fetch_patch_last_check";
    public static final long DEFAULT_CHECK_INTERVAL = 3L * 60 * 60 * 1000;

    public static final String PATH_SYNC = "v1/sync";
    public static final String PATH_PATCH = "v1/patch";
    public static final String PATH_REPORT_APPLY = "v1/report/apply";
    public static final String PATH_REPORT_FAIL = "v1/report/fail";
    public static final String PATH_REPORT_DOWNLOAD = "v1/report/download";

    public static final int STATUS_FAILED = -1;
    public static final int STATUS_ROLLED_BACK = -2;

    public static final int DOWNLOAD_OK = 0;
    public static final int DOWNLOAD_FETCH_FAIL = -1;
    public static final int DOWNLOAD_VERIFY_FAIL = -2;
    public static final int DOWNLOAD_REJECTED = -3;

    private static volatile PatchInfoManager instance;

    private final Context context;
    private final String appKey;
    private final String appVersion;
    private final String serverUrl;
    private final RequestLoader loader;
    private final FailPool failPool = new FailPool();
    private final Map<String, String> conditions = new ConcurrentHashMap<>();
    private volatile PatchRequestCallback callback = new TordaVexRequestCallback();
    private volatile long checkInterval = DEFAULT_CHECK_INTERVAL;

    private PatchInfoManager(Context context, String appKey, String appVersion, String serverUrl, RequestLoader loader) {
        this.context = context;
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.serverUrl = serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
        this.loader = loader;
    }

    /**
     * Sets up the client for this app (appKey and appVersion as the patch server knows them,
     * serverUrl its base address) and installs Tinker with the server reporters. Call it once, on
     * the main thread, when the application starts.
     */
    public static PatchInfoManager init(Context context, String appKey, String appVersion, String serverUrl) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appVersion) || TextUtils.isEmpty(serverUrl)) {
            throw new IllegalArgumentException("appKey, appVersion and serverUrl are required");
        }
        AppContextHolder.init(context);
        Context app = AppContextHolder.getContext();
        synchronized (PatchInfoManager.class) {
            instance = new PatchInfoManager(app, appKey, appVersion, serverUrl, new UrlConnectionLoader());
        }
        f.u.a.c.f.a.install(app, new ServerLoadReporter(app), new ServerPatchReporter(app), TinkerServerResultService.class);
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static PatchInfoManager getInstance() {
        PatchInfoManager current = instance;
        if (current == null) {
            throw new IllegalStateException("PatchInfoManager.init was not called");
        }
        return current;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setPatchRequestCallback(PatchRequestCallback callback) {
        if (callback != null) {
            this.callback = callback;
        }
    }

    /** The shortest time between two checks that are not asked for immediately. */
    public void setCheckInterval(long millis) {
        this.checkInterval = Math.max(0, millis);
    }

    /** Sets a condition that a patch may require (the sync answer's "conditions"). */
    public void updateCondition(String key, String value) {
        if (key != null) {
            if (value == null) {
                conditions.remove(key);
            } else {
                conditions.put(key, value);
            }
        }
    }

    public Map<String, String> getConditions() {
        return new HashMap<>(conditions);
    }

    // ---- version record of this app version: <appVersion>_version.info under version.lock ----

    private interface PropsEdit {
        void edit(Properties props);
    }

    private synchronized Properties versionInfo(PropsEdit edit) {
        File info = PatchStorage.getVersionInfoFile(context, appVersion);
        File lock = PatchStorage.getVersionLockFile(context);
        Properties props = new Properties();
        try (RandomAccessFile raf = new RandomAccessFile(lock, "rw");
             FileChannel channel = raf.getChannel();
             FileLock ignored = channel.lock()) {
            if (info.isFile()) {
                try (InputStream in = new FileInputStream(info)) {
                    props.load(in);
                }
            }
            if (edit != null) {
                edit.edit(props);
                File tmp = new File(info.getPath() + ".tmp");
                try (OutputStream out = new FileOutputStream(tmp)) {
                    props.store(out, "patch versions of app " + appVersion);
                }
                if (!tmp.renameTo(info)) {
                    throw new IOException("cannot replace " + info);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            a.b(TAG, "version info of %s: %s", appVersion, e.getMessage());
        }
        return props;
    }

    /** The patch version this app version has taken (0 when none). */
    public Integer getCurrentPatchVersion() {
        try {
            return Integer.valueOf(versionInfo(null).getProperty("version", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void updatePatchVersion(Integer version) {
        final int value = version == null ? 0 : version;
        versionInfo(props -> props.setProperty("version", String.valueOf(value)));
    }

    /** The status recorded for a patch version: 0 none, STATUS_FAILED, STATUS_ROLLED_BACK. */
    public int getPatchStatus(Integer version) {
        try {
            return Integer.parseInt(versionInfo(null).getProperty("status_" + version, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void updatePatchStatus(Integer version, int status) {
        versionInfo(props -> props.setProperty("status_" + version, String.valueOf(status)));
    }

    // ---- requests ----

    private String query(BaseReport report) {
        return report.toQueryString();
    }

    private TinkerClientUrl get(String path, String query) {
        return new TinkerClientUrl.Builder().url(serverUrl + path + "?" + query).method("GET").build();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    /**
     * Asks the server for this app version's patch. Unless immediately, nothing happens when the
     * last answered check is younger than the check interval. Runs on the loader's thread.
     */
    public void checkPatchUpdate(boolean immediately) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long last = sp.getLong(KEY_LAST_CHECK, 0);
        if (!immediately && last > 0 && now - last < checkInterval) {
            a.c(TAG, "checkPatchUpdate: last check %d ms ago, wait", now - last);
            return;
        }
        final PatchRequestCallback cb = callback;
        if (!cb.beforePatchRequest()) {
            return;
        }
        cb.updatePatchConditions();
        resendFailedReports();

        final Integer current = getCurrentPatchVersion();
        String query = query(new SimpleReport(appKey, appVersion, String.valueOf(current), ChannelUtils.getChannel()));
        loader.buildLoadData(get(PATH_SYNC, query)).loadData(new DataFetcher.DataCallback<InputStream>() {
            @Override
            public void onDataReady(InputStream data) {
                JSONObject answer;
                try {
                    answer = new JSONObject(readAll(data));
                } catch (Exception e) {
                    cb.onPatchSyncFail(e);
                    return;
                }
                sp.edit().putLong(KEY_LAST_CHECK, System.currentTimeMillis()).apply();
                onSyncAnswer(cb, answer, current);
            }

            @Override
            public void onLoadFailed(Exception e) {
                cb.onPatchSyncFail(e);
            }
        });
    }

    private void onSyncAnswer(PatchRequestCallback cb, JSONObject answer, Integer current) {
        a.c(TAG, "sync answer: %s, current version %d", answer, current);
        if (answer.optBoolean("rollback", false)) {
            cb.onPatchRollback();
            if (current > 0) {
                updatePatchStatus(current, STATUS_ROLLED_BACK);
            }
            updatePatchVersion(0);
            PatchConfigStore store = PatchConfigStore.getInstance();
            store.setPatchInfo(0, "");
            store.save();
            return;
        }
        if (answer.optBoolean("pause", false)) {
            a.c(TAG, "patch delivery paused");
            return;
        }
        final int version = answer.optInt("v", 0);
        if (version <= 0 || version == current || getPatchStatus(version) < 0) {
            cb.onPatchNeedNotUpgrade();
            return;
        }
        JSONObject required = answer.optJSONObject("conditions");
        if (required != null) {
            Iterator<String> keys = required.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!required.optString(key).equals(conditions.get(key))) {
                    a.c(TAG, "patch %d needs %s=%s, have %s", version, key, required.optString(key), conditions.get(key));
                    return;
                }
            }
        }
        download(cb, version, current, answer.optString("md5", ""), answer.optLong("size", -1));
    }

    private void download(PatchRequestCallback cb, int version, Integer current, String md5, long size) {
        final File target = PatchStorage.getPatchFile(context, appVersion, String.valueOf(version));
        final File tmp = new File(target.getPath() + ".tmp");
        String query = query(new SimpleReport(appKey, appVersion, String.valueOf(current), ChannelUtils.getChannel()))
                + "&v=" + version;
        loader.buildLoadData(get(PATH_PATCH, query)).loadData(new DataFetcher.DataCallback<InputStream>() {
            @Override
            public void onDataReady(InputStream data) {
                long written = 0;
                try (OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[16 * 1024];
                    int n;
                    while ((n = data.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        written += n;
                    }
                } catch (IOException e) {
                    g_2.u(tmp);
                    failed(e, DOWNLOAD_FETCH_FAIL);
                    return;
                }
                String actualMd5 = g_2.h(tmp);
                if (size >= 0 && written != size) {
                    g_2.u(tmp);
                    failed(new IOException("patch size " + written + " differs from " + size), DOWNLOAD_VERIFY_FAIL);
                    return;
                }
                if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(actualMd5)) {
                    g_2.u(tmp);
                    failed(new IOException("patch md5 " + actualMd5 + " differs from " + md5), DOWNLOAD_VERIFY_FAIL);
                    return;
                }
                g_2.u(target);
                if (!tmp.renameTo(target)) {
                    g_2.u(tmp);
                    failed(new IOException("cannot move the patch to " + target), DOWNLOAD_FETCH_FAIL);
                    return;
                }
                report(PATH_REPORT_DOWNLOAD, new CodeReport(appKey, appVersion, String.valueOf(version), DOWNLOAD_OK, ChannelUtils.getChannel()));
                if (!cb.onPatchUpgrade(target, version, current)) {
                    report(PATH_REPORT_DOWNLOAD, new CodeReport(appKey, appVersion, String.valueOf(version), DOWNLOAD_REJECTED, ChannelUtils.getChannel()));
                }
            }

            @Override
            public void onLoadFailed(Exception e) {
                g_2.u(tmp);
                failed(e, DOWNLOAD_FETCH_FAIL);
            }

            private void failed(Exception e, int code) {
                report(PATH_REPORT_DOWNLOAD, new CodeReport(appKey, appVersion, String.valueOf(version), code, ChannelUtils.getChannel()));
                cb.onPatchDownloadFail(e, version, current);
            }
        });
    }

    /** Posts a report (form body) to path; one that can't be sent is kept for the next check. */
    public void report(String path, BaseReport report) {
        TinkerClientUrl url = new TinkerClientUrl.Builder()
                .url(serverUrl + path)
                .method("POST")
                .body(report.toQueryString())
                .header("Content-Type", "application/x-www-form-urlencoded")
                .build();
        send(url, true);
    }

    private void send(TinkerClientUrl url, boolean keepOnFailure) {
        loader.buildLoadData(url).loadData(new DataFetcher.DataCallback<InputStream>() {
            @Override
            public void onDataReady(InputStream data) {
                try {
                    readAll(data);
                    failPool.remove(url);
                } catch (IOException e) {
                    onLoadFailed(e);
                }
            }

            @Override
            public void onLoadFailed(Exception e) {
                a.e(TAG, "report %s failed: %s", url, e.getMessage());
                if (keepOnFailure) {
                    failPool.add(url);
                }
            }
        });
    }

    /** Sends again the reports kept in the FailPool; a sent one leaves it. */
    public void resendFailedReports() {
        for (TinkerClientUrl url : failPool.getUrls()) {
            send(url, false);
        }
    }

    public FailPool getFailPool() {
        return failPool;
    }

    public RequestLoader getLoader() {
        return loader;
    }

    public Context getContext() {
        return context;
    }

    public static void reportApply(String patchVersion) {
        PatchInfoManager m = getInstance();
        m.report(PATH_REPORT_APPLY, new SimpleReport(m.appKey, m.appVersion, patchVersion, ChannelUtils.getChannel()));
    }

    public static void reportFail(String patchVersion, int code) {
        PatchInfoManager m = getInstance();
        m.report(PATH_REPORT_FAIL, new CodeReport(m.appKey, m.appVersion, patchVersion, code, ChannelUtils.getChannel()));
    }
}
