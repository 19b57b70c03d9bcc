// Stand-in for androidx.window's window-layout backend under the minified name the app's code
// uses: b_2 is one registered layout listener, an Activity with the Consumer c that is given each
// new WindowLayoutInfo on its executor.
package androidx.window.layout;

import android.app.Activity;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class s_2 {

    private s_2() {
    }

    public static final class b_2 {
        public final Activity a;
        public final Executor b;
        public final Consumer<WindowLayoutInfo> c;
        public WindowLayoutInfo d;

        public b_2(Activity activity, Executor executor, Consumer<WindowLayoutInfo> callback) {
            this.a = activity;
            this.b = executor;
            this.c = callback;
        }

        /** Keeps the newest layout and hands it to the listener on its executor. */
        public void a(WindowLayoutInfo newLayoutInfo) {
            d = newLayoutInfo;
            b.execute(() -> c.accept(newLayoutInfo));
        }
    }
}
