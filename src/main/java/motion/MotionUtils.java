/*
 * Holds shared interpolator instances, each created once when the class loads, and a lerp limited
 * to a window of the animation fraction.
 */
package motion;

import app.common.LogUtils;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public final class MotionUtils {
    public static final interpolator.ArgbInterpolatorHelper standardEasing = new interpolator.ArgbInterpolatorHelper();
    public static final interpolator.EmphasizedInterpolator slowEasing;
    public static final interpolator.StandardInterpolator fastEasing;
    public static final LinearInterpolator linearInterpolator;
    public static final DecelerateInterpolator decelerateInterpolator;

    static {
        interpolator.EmphasizedInterpolator emphasizedInterpolator = new interpolator.EmphasizedInterpolator();
        slowEasing = emphasizedInterpolator;
        interpolator.StandardInterpolator standardInterpolator = new interpolator.StandardInterpolator();
        fastEasing = standardInterpolator;
        LinearInterpolator linearInterpolator2 = new LinearInterpolator();
        linearInterpolator = linearInterpolator2;
        DecelerateInterpolator decelerateInterpolator2 = new DecelerateInterpolator();
        decelerateInterpolator = decelerateInterpolator2;
    }

    /**
     * Maps currentFraction from the window startFraction..endFraction onto 0..1 and passes it to
     * LogUtils.lerp; outside the window it returns the start or end value. For a window of
     * 0.2..0.6 at 0.4: (0.4 - 0.2) / 0.4 = 0.5. At 0.1 it returns startFloat, and at 0.7 it
     * returns endFloat.
     */
    public static float lerp(float startFloat, float endFloat, float startFraction, float endFraction, float currentFraction) {
        if (currentFraction < startFraction) {
            return startFloat;
        }
        if (currentFraction > endFraction) {
            return endFloat;
        }
        return LogUtils.lerp(endFloat, startFloat, (currentFraction - startFraction) / (endFraction - startFraction), startFloat);
    }
}
