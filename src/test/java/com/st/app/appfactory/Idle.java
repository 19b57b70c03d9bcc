package com.st.app.appfactory;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.st.app.appfactory.netconfig.HttpRequestHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The waiting the tests share: the main looper runs while other threads (HTTP, simulated devices) work. */
public final class Idle {
    private Idle() {
    }

    /**
     * For each test's tear-down: closes the shell's shared loading dialog (HttpRequestHelper keeps it after a login
     * has opened the next screen). Left showing, the next test class's first login reuses it, and dismissing a
     * window of an earlier test's looper throws.
     */
    public static void closeLoading() {
        HttpRequestHelper.getInstance().dismissLoading();
    }

    /** The texts of the toasts of the app's own layout (ToastUtils, BpToastUtils: tv_msg1) this test showed, oldest first. */
    private static List<String> toastTexts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().map(Toast::getView)
                .map(view -> view == null ? null : view.<View>findViewById(R.id.tv_msg1))
                .filter(TextView.class::isInstance).map(text -> ((TextView) text).getText().toString()).toList();
    }

    /** The text of the latest toast of the app's own layout, or null; toasts of other kinds are passed over. */
    public static String toast() {
        List<String> texts = toastTexts();
        return texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    /** Whether a toast of the app's own layout showed that text in this test. */
    public static boolean toastShown(String text) {
        return toastTexts().contains(text);
    }

    /** Idles the main looper until done holds or tries (about 50 ms each) run out. */
    public static void idleUntil(BooleanSupplier done, int tries) throws InterruptedException {
        for (int i = 0; i < tries && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        }
    }

    /** The next started activity of that class (others started on the way are skipped), or null after 80 tries. */
    public static Intent nextStarted(String className) throws InterruptedException {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && className.equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        }, 80);
        return found[0];
    }
}
