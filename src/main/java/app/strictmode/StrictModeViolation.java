package app.strictmode;

/**
 * A fragment strict-mode violation. With the death penalty it is logged and thrown
 * (ActionRunnable kind 2).
 */
public class StrictModeViolation extends RuntimeException {

    public StrictModeViolation(String message) {
        super(message);
    }
}
