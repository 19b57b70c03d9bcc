package com.st.app.appfactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brivibex.bp.util.CommonUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.st.app.appfactory.ui.LoginActivity;
import com.st.app.appfactory.ui.MainActivity;
import com.st.app.common.base.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.common.PrefsUtil;
import app.dialog.AgreementDialog;
import stubserver.ApiServer;

/**
 * A phone of 360 by 740 dp, walked by touch from the launcher: consent, login, the plugin list, each plugin's first
 * screen and its tabs. Every control and text on the way must have a size, lie on the screen (or in a scroller), and
 * a touch at a control's centre must reach it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    private final List<String> faults = new ArrayList<>();

    @After
    public void clearPrefs() {
        Idle.closeLoading();
        PrefsUtil.getPrefs(BaseApplication.instance).edit().clear().commit();
    }

    @Test
    public void walkFromTheLauncherByTouch() throws Exception {
        ApiServer server = ApiServer.start(18765);
        try {
            PrefsUtil.getPrefs(BaseApplication.instance).edit().clear().commit();
            server.addAccount("walker", "13800000024", CommonUtils.encrypt("abc123"));
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
            AgreementDialog agreement = (AgreementDialog) ShadowDialog.getLatestDialog();
            check("consent", agreement.getWindow().getDecorView());
            touch(agreement.confirmText);
            check("login", login.getWindow().getDecorView());
            login.accountEditText.setText("13800000024");
            login.passwordEditText.setText("abc123");
            touch(login.agreementCheckBox);
            touch(login.loginButton);
            MainActivity main = (MainActivity) open(nextStarted());
            RecyclerView plugins = main.findViewById(R.id.rv_plugins_list);
            check("plugin list", main.getWindow().getDecorView());
            for (int i = 0; i < main.pluginAdapter.getItemCount(); i++) {
                while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                    // started screens of the plugin before are not followed
                }
                touch(plugins.getChildAt(i).findViewById(com.st.app.R.id.viewItem));
                walkModule(open(nextStarted()));
            }
        } finally {
            server.stop();
        }
        assertEquals("controls that are 0 px, off the screen or not reached by a touch", new ArrayList<>(), faults);
    }

    /** Checks a plugin's first screen (following a splash screen on) and every tab on it. */
    private void walkModule(Activity screen) throws Exception {
        String name = screen.getClass().getName();
        check(name, screen.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == screen) {
            check(name + " dialog", dialog.getWindow().getDecorView());
            return;
        }
        List<View> tabs = new ArrayList<>();
        collectTabs(screen.getWindow().getDecorView(), tabs);
        for (View tab : tabs) {
            touch(tab);
            check(name + " tab " + tabs.indexOf(tab), screen.getWindow().getDecorView());
        }
        if (name.endsWith("SplashActivity")) {
            walkModule(open(nextStarted()));
        }
    }

    private static void collectTabs(View view, List<View> tabs) {
        if (view.getParent() instanceof TabLayout || view.getParent() instanceof BottomNavigationView) {
            tabs.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTabs(((ViewGroup) view).getChildAt(i), tabs);
            }
        }
    }

    private static Intent nextStarted() throws InterruptedException {
        Intent[] found = new Intent[1];
        Idle.idleUntil(() -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                found[0] = next.getComponent() != null ? next : null;
            }
            return found[0] != null;
        }, 80);
        assertNotNull("a touch opens the next screen", found[0]);
        return found[0];
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        Idle.idleUntil(() -> false, 10);
        return activity;
    }

    /** Touches the centre of a control as a finger would, after checking that the touch gets there. */
    private void touch(View control) throws InterruptedException {
        int[] at = new int[2];
        control.getLocationInWindow(at);
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        View root = control.getRootView();
        View target = hit(root, x, y);
        if (!isWithin(target, control)) {
            faults.add("not reached by a touch: " + describe(control) + " (" + (target == null ? "nothing" : describe(target)) + " is hit)");
        }
        long time = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        Idle.idleUntil(() -> false, 4);
    }

    /** Notes every shown control and text on the screen that has no size, lies off the screen or is covered. */
    private void check(String screen, View root) {
        checkView(screen, root, root);
    }

    private void checkView(String screen, View root, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean clickable = view.hasOnClickListeners();
        if (clickable || view instanceof EditText || view instanceof TextView && ((TextView) view).getText().length() > 0) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            boolean scrolled = inScroller(view);
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                faults.add(screen + ": 0 px " + describe(view));
            } else if (!scrolled && (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > root.getWidth() || at[1] + view.getHeight() > root.getHeight())) {
                faults.add(screen + ": off the screen " + describe(view));
            } else if (clickable && view.isClickable() && !scrolled && !isWithin(hit(root, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f), view)) {
                faults.add(screen + ": covered " + describe(view));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checkView(screen, root, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The view a touch at that window point goes to: the top-most clickable view under it, as dispatch finds it. */
    private static View hit(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View target = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (target != null) {
                    return target;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    private static boolean isWithin(View view, View ancestor) {
        if (view == null) {
            return false;
        }
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static boolean inScroller(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof RecyclerView || p instanceof AbsListView || p instanceof ViewPager
                    || p.getClass().getSimpleName().contains("Scroll")) {
                return true;
            }
        }
        return false;
    }

    private static String describe(View view) {
        String id = view.getId() == View.NO_ID ? "" : "#" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "";
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return view.getClass().getSimpleName() + id + text + " [" + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight() + "]";
    }
}
