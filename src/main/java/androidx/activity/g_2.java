package androidx.activity;

/**
 * Reports that the screen is fully drawn once no reporter is still pending. b_2 kind 1 is the
 * posted report step: it clears the posted flag and, when no reporter is left and nothing was
 * reported yet, marks the report done and runs the callback.
 */
public final class g_2 {

    public final Object lock = new Object();

    /** Runs once, when the screen counts as fully drawn. */
    public final Runnable onFullyDrawn;

    /** Reporters still drawing; the report waits until this is 0. */
    public int reporterCount;

    /** Whether a b_2 kind 1 step is posted and has not run yet. */
    public boolean reportPosted;

    /** Whether the report was made. */
    public boolean reported;

    public g_2(Runnable onFullyDrawn) {
        this.onFullyDrawn = onFullyDrawn;
    }

    /** The posted report step (b_2 kind 1). */
    public static void a(g_2 reporter) {
        synchronized (reporter.lock) {
            reporter.reportPosted = false;
            if (reporter.reporterCount == 0 && !reporter.reported) {
                reporter.reported = true;
                reporter.onFullyDrawn.run();
            }
        }
    }
}
