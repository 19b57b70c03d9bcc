package com.st.app.appfactory;

import static com.st.app.appfactory.ShellJobsTest.nextStarted;
import static com.st.app.appfactory.ShellJobsTest.open;
import static com.st.app.appfactory.ShellJobsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.bp.util.CommonUtils;
import com.st.app.appfactory.netconfig.ApiService;
import com.st.app.appfactory.ui.HospitalNetworkSettingActivity;
import com.st.app.appfactory.ui.LoginActivity;
import com.st.app.appfactory.ui.MainActivity;
import com.st.app.appfactory.ui.StFlutterActivity;
import com.st.app.appfactory.util.CrashHandler;
import com.st.app.common.Configs;
import com.st.app.common.base.BaseApplication;
import com.st.app.common.service.DaemonService;
import com.st.app.common.ui.VideoActivity;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tordavex.sdk.server.PatchInfoManager;
import com.tordavex.sdk.tinker.service.TinkerServerResultService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.common.PrefsUtil;
import io.flutter.plugin.common.MethodChannel;
import stubserver.ApiServer;
import stubserver.PatchRoutes;

/** Shell jobs past the login: SH11, SH13, SH14, SH15, SH16, SH17, SH18, SH19. */
@RunWith(RobolectricTestRunner.class)
public class ShellPluginsTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start(18765);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void clearPrefs() {
        Idle.closeLoading();
        // leave no session behind for the next test class (PrefsUtil's cache outlives the test)
        PrefsUtil.getPrefs(BaseApplication.instance).edit().clear().commit();
    }

    @Before
    public void freshPrefs() {
        // PrefsUtil keeps its SharedPreferences across the tests of a class
        PrefsUtil.getPrefs(BaseApplication.instance).edit().clear().commit();
        PrefsUtil.putBoolean(BaseApplication.instance, "spKeyAppIsFirstUse", false);
    }

    /** Logs the account in through the login screen and opens the plugin list it leads to. */
    static MainActivity loginToPluginList(String phone) throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.accountEditText.setText(phone);
        login.passwordEditText.setText("abc123");
        login.loginButton.performClick();
        Intent main = nextStarted(MainActivity.class);
        assertNotNull(main);
        return open(MainActivity.class, main);
    }

    /** SH11 (+ SH14 entry): each plugin row of the list opens its module with the user's session. */
    @Test
    public void sh11PluginRowsOpenTheirModules() throws Exception {
        server.addAccount("frank", "13800000011", CommonUtils.encrypt("abc123"));
        MainActivity main = loginToPluginList("13800000011");
        RecyclerView list = main.findViewById(R.id.rv_plugins_list);
        Map<Integer, String> expected = new HashMap<>();
        expected.put(1, "com.brivibex.monitor.ui.MainActivity");
        expected.put(2, "com.brivibex.covid.ui.SplashActivity");
        expected.put(4, "com.brivibex.bp.ui.acitivity.ClientActivity");
        expected.put(5, "com.brivibex.bp.ui.acitivity.LoginActivity");
        expected.put(6, StFlutterActivity.class.getName());
        assertEquals(expected.size(), main.pluginAdapter.getItemCount());
        for (int i = 0; i < main.pluginAdapter.getItemCount(); i++) {
            int type = main.pluginAdapter.getData().get(i).getItemType();
            list.getChildAt(i).findViewById(com.st.app.R.id.viewItem).performClick();
            String want = expected.get(type);
            String[] got = new String[1];
            waitUntil(() -> {
                Intent next;
                while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null && want.equals(next.getComponent().getClassName())) {
                        got[0] = want;
                        return true;
                    }
                }
                return false;
            });
            assertEquals("plugin type " + type, want, got[0]);
        }
    }

    /** SH14: the UAp plugin's Flutter screen answers its method channel with the user and hosts, and goes back to the list. */
    @Test
    public void sh14FlutterChannel() throws Exception {
        String stuid = server.addAccount("gina", "13800000014", CommonUtils.encrypt("abc123"));
        MainActivity main = loginToPluginList("13800000014");
        main.loadUserInfo(6);
        Intent flutter = nextStarted(StFlutterActivity.class);
        assertNotNull(flutter);
        StFlutterActivity screen = open(StFlutterActivity.class, flutter);
        MethodChannel channel = new MethodChannel(screen.getFlutterEngine().getDartExecutor().getBinaryMessenger(), screen.channelName);
        List<Object> answers = new ArrayList<>();
        MethodChannel.Result collect = new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answers.add(result);
            }

            @Override
            public void error(String code, String message, Object details) {
                answers.add("error " + code);
            }

            @Override
            public void notImplemented() {
                answers.add("notImplemented");
            }
        };
        channel.invokeMethod("executeNativeMethod", Map.of("method", "appVersion"), collect);
        channel.invokeMethod("executeNativeMethod", Map.of("method", "getUAPInfo"), collect);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((Map<?, ?>) answers.get(0)).get("code"));
        Map<?, ?> info = (Map<?, ?>) answers.get(1);
        assertEquals(200, info.get("code"));
        assertTrue(String.valueOf(info.get("data")).contains(stuid));
        assertTrue(String.valueOf(info.get("data")).contains(server.baseUrl("uap")));
        channel.invokeMethod("executeNativeMethod", Map.of("method", "popToSelectVC"), collect);
        ShadowLooper.idleMainLooper();
        assertNotNull(nextStarted(MainActivity.class));
        assertEquals(0, PrefsUtil.getInt(BaseApplication.instance, "spKeyRecordPlugin", -1));
    }

    /** SH14: started with the in-hospital flag, the list enters the UAp Flutter screen once; leaving and coming back does not enter it again. */
    @Test
    public void sh14InHospitalFlutterEnteredOnlyOnce() throws Exception {
        server.addAccount("hank", "13800000114", CommonUtils.encrypt("abc123"));
        LoginActivity login = open(LoginActivity.class, new Intent());
        login.accountEditText.setText("13800000114");
        login.passwordEditText.setText("abc123");
        login.loginButton.performClick();
        Intent main = nextStarted(MainActivity.class);
        assertNotNull(main);
        // an in-hospital build's login sends the flag its app_config.json holds
        main.putExtra("inHospitalVersion", true);
        org.robolectric.android.controller.ActivityController<MainActivity> list = Robolectric.buildActivity(MainActivity.class, main).setup();
        assertNotNull(nextStarted(StFlutterActivity.class));
        list.pause().stop();
        list.restart().resume();
        assertNull(nextStarted(StFlutterActivity.class));
    }

    /** SH13: the intranet screen (no opener) stores the typed server addresses and the API reads them. */
    @Test
    public void sh13HospitalNetworkAddresses() {
        HospitalNetworkSettingActivity screen = open(HospitalNetworkSettingActivity.class, new Intent());
        screen.uapIpInput.setText("127.0.0.1");
        screen.cmsIpInput.setText("127.0.0.1");
        screen.cmsPortInput.setText("18765");
        screen.confirmButton.performClick();
        assertTrue(screen.isFinishing());
        assertEquals("127.0.0.1:18765", PrefsUtil.getString(BaseApplication.instance, "cmsAddress", ""));
        assertTrue(ApiService.getInstance().getUApUserInfo().startsWith("http://127.0.0.1:5000/uap/"));
    }

    /** SH16: a newer published version is offered at start; its APK downloads and the install screen is asked for. */
    @Test
    public void sh16UpdateDownloadAndInstall() throws Exception {
        // Configs fixed the external folder when the process first read it; storage points there
        String appDir = Configs.getExternalApplicationDir();
        ShadowEnvironment.setExternalStorageDirectory(new File(appDir.substring(0, appDir.indexOf("/Android/data/"))).toPath());
        byte[] apk = "new app package".getBytes();
        server.putFile("monitor", "files/app-99.apk", "application/vnd.android.package-archive", apk);
        server.addAppVersion("monitor", 0, "99", "9.9", server.baseUrl("monitor") + "files/app-99.apk", "fixes", false);
        LoginActivity login = open(LoginActivity.class, new Intent());
        waitUntil(() -> login.updateDialog != null);
        assertTrue(login.updateDialog.isShowing());
        login.actionButton.performClick();
        String install = login.getString(R.string.string_now_install);
        waitUntil(() -> install.equals(login.actionButton.getText().toString()));
        assertEquals(install, login.actionButton.getText().toString());
        File downloaded = new File(login.downloadDir, "new.apk");
        assertEquals("new app package", new String(Files.readAllBytes(downloaded.toPath())));
        login.actionButton.performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.android.package-archive", view.getType());
    }

    /** SH15: an uncaught exception is written to the day's crash file and the login screen is started again. */
    @Test
    public void sh15CrashHandlerWritesFileAndRestarts() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the handler ends the process after restarting; here that exit is refused
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom in test"));
        } catch (SecurityException expected) {
            assertEquals("exit 1", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        File[] files = new File(Configs.getExternalApplicationDir() + "Crash/").listFiles();
        assertNotNull(files);
        assertTrue(new String(Files.readAllBytes(files[0].toPath())).contains("boom in test"));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());
    }

    /** SH17: the keep-alive service goes to the foreground and its timer broadcasts the scan task. */
    @Test
    public void sh17DaemonServiceScanBroadcast() throws Exception {
        DaemonService.setAction(MainActivity.class);
        Intent start = new Intent(BaseApplication.instance, DaemonService.class).putExtra("delay_time", -1L);
        ServiceController<DaemonService> controller = Robolectric.buildService(DaemonService.class, start).create().startCommand(0, 1);
        DaemonService service = controller.get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertNotNull(service.timer);
        List<Intent> scans = new ArrayList<>();
        LocalBroadcastManager.getInstance(BaseApplication.instance).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                scans.add(intent);
            }
        }, new android.content.IntentFilter("com.brivibex.covid.SCAN_TASK"));
        // the first scan runs 35 s after the start
        for (int i = 0; i < 80 && scans.isEmpty(); i++) {
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, scans.get(0).getIntExtra("SCAN_TASK", 0));
        controller.destroy();
    }

    /** SH18: the common full-screen video screen plays the given URL and its close control ends it. */
    @Test
    public void sh18VideoActivity() {
        String url = server.baseUrl("monitor") + "files/guide.mp4";
        VideoActivity video = open(VideoActivity.class, new Intent().putExtra("url", url).putExtra("title", "Guide"));
        assertEquals(url, String.valueOf(video.videoView.c.getCurrentUrl()));
        video.videoView.f0.performClick();
        assertTrue(video.isFinishing());
    }

    /** SH19: the hot-patch client started with the app fetches, verifies, installs and reports a patch; a rollback undoes it. */
    @Test
    public void sh19HotPatchInstallReportRollback() throws Exception {
        assertTrue(PatchInfoManager.isInitialized());
        PatchInfoManager patches = PatchInfoManager.getInstance();
        assertEquals(server.baseUrl("patch"), patches.getServerUrl());
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("assets/package_meta.txt"));
            out.write("patchName=fix1".getBytes());
            out.closeEntry();
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        server.addPatch(null, null, 1, zip.toByteArray(), false, false, null);
        patches.checkPatchUpdate(true);
        // Tinker's patch service hands its result to the result service the manifest declares
        Intent[] result = new Intent[1];
        waitUntil(() -> (result[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && result[0].getComponent().getClassName().equals(TinkerServerResultService.class.getName()));
        assertNotNull(result[0]);
        Robolectric.buildService(TinkerServerResultService.class, result[0]).create().startCommand(0, 1);
        waitUntil(() -> server.patchReports().stream().anyMatch(r -> r.kind().equals("apply")));
        List<PatchRoutes.Report> reports = server.patchReports();
        assertTrue(reports.stream().anyMatch(r -> r.kind().equals("download") && "0".equals(r.fields().get("code"))));
        assertTrue(reports.stream().anyMatch(r -> r.kind().equals("apply") && "1".equals(r.fields().get("pv"))));
        assertEquals(Integer.valueOf(1), patches.getCurrentPatchVersion());
        assertTrue(DefaultTinkerResultService.getReceivedResults().stream().anyMatch(r -> r.isSuccess));

        server.addPatch(null, null, 2, new byte[]{0}, true, false, null);
        patches.checkPatchUpdate(true);
        waitUntil(() -> patches.getCurrentPatchVersion() == 0);
        assertEquals(Integer.valueOf(0), patches.getCurrentPatchVersion());
        assertEquals(PatchInfoManager.STATUS_ROLLED_BACK, patches.getPatchStatus(1));
    }
}
