/*
 * Drives an indeterminate linear progress animation with one 1800 ms ObjectAnimator that runs a
 * fraction from 0 to 1. On each frame, FRACTION_PROPERTY turns the fraction into four clamped line
 * fills using the per-line offsets, durations and interpolators. It also refreshes colors when
 * shouldUpdateColors is set, then calls invalidateSelf on the object held in context.
 * cancelIndicator creates and starts the repeating animator, resetIndicator lets the current cycle
 * finish when visible, and hideIndicator cancels it.
 */
package progress;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Property;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

import com.google.android.material.R;
import com.google.android.material.progressindicator.BaseProgressIndicator$c;
import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

import java.util.Arrays;

import indicator.IndicatorListener;
import app.menu.BaseMenuWrapper;

public final class LinearIndeterminateAnimator extends BaseMenuWrapper {
    /**
     * Both arrays are indexed alike: line value i starts LINE_OFFSETS[i] ms into the cycle and
     * fills over LINE_DURATIONS[i] ms.
     */
    public static final int[] LINE_DURATIONS = new int[]{533, 567, 850, 750};
    public static final int[] LINE_OFFSETS = new int[]{1267, 1000, 333, 0};
    public static final Property<LinearIndeterminateAnimator, Float> FRACTION_PROPERTY = new Property<LinearIndeterminateAnimator, Float>(Float.class, "animationFraction") {
        @NonNull
        public Float get(@NonNull LinearIndeterminateAnimator object) {
            return object.animationFraction;
        }

        public void set(@NonNull LinearIndeterminateAnimator object, @NonNull Float value) {
            object.animationFraction = value;
            // Example: fraction 0.5 gives playtime 900. For i = 2, (900 - 333) / 850 ≈ 0.667 goes
            // through its interpolator. For i = 0, the raw value (900 - 1267) / 533 is already
            // negative. The clamp keeps every result between 0 and 1.
            int playtime = (int) ((float) 1800 * object.animationFraction);

            float fill;
            for(int i = 0; i < 4; ++i) {
                fill = (float)(playtime - LINE_OFFSETS[i]) / (float)LINE_DURATIONS[i];
                fill = object.interpolators[i].getInterpolation(fill);
                ((float[])object.menuItemCache)[i] = Math.max(0.0F, Math.min(1.0F, fill));
            }

            // The whole color array takes the color at colorIndex, and clearing the flag makes
            // this happen once for each request.
            if (object.shouldUpdateColors) {
                Arrays.fill((int[])object.subMenuCache, androidx.activity.j_2.J(object.spec.c[object.colorIndex], ((ClickListenerBase)object.context).k));
                object.shouldUpdateColors = false;
            }

            ((ClickListenerBase)object.context).invalidateSelf();
        }
    };
    public ObjectAnimator animator;
    public int colorIndex = 0;
    public final LinearProgressIndicatorSpec spec;
    public IndicatorListener endListener = null;
    public final Interpolator[] interpolators;
    public boolean stopRequested;
    public boolean shouldUpdateColors;
    public float animationFraction;

    public LinearIndeterminateAnimator(@NonNull Context context, @NonNull LinearProgressIndicatorSpec spec) {
        super(2);
        this.spec = spec;
        this.interpolators = new Interpolator[]{AnimationUtils.loadInterpolator(context, R.animator.linear_indeterminate_line1_head_interpolator), AnimationUtils.loadInterpolator(context, R.animator.linear_indeterminate_line1_tail_interpolator), AnimationUtils.loadInterpolator(context, R.animator.linear_indeterminate_line2_head_interpolator), AnimationUtils.loadInterpolator(context, R.animator.linear_indeterminate_line2_tail_interpolator)};
    }

    @Override
    public final void hideIndicator() {
        if (this.animator != null) {
            this.animator.cancel();
        }
    }

    @Override
    public final void showIndicator() {
        this.resetColors();
    }

    @Override
    public final void addAnimationListener(BaseProgressIndicator$c endListener) {
        this.endListener = endListener;
    }

    @Override
    public final void resetIndicator() {
        if (((ClickListenerBase)this.context).isVisible()) {
            this.stopRequested = true;
            this.animator.setRepeatCount(0);//执行完本次动画后被取消，不再重复执行
        } else {
            this.hideIndicator();
        }

    }

    @Override
    public final void cancelIndicator() {
        if (this.animator == null) {
            // The animator is created once and then reused. A null interpolator makes
            // ValueAnimator use linear timing, so the fraction advances evenly, and a repeat count
            // of -1 repeats it without end.
            this.animator = ObjectAnimator.ofFloat(this, FRACTION_PROPERTY, new float[]{(float) 0, (float) 1});
            this.animator.setDuration(1800L);
            this.animator.setInterpolator(null);
            this.animator.setRepeatCount(-1);
            this.animator.addListener(new LinearAnimatorListener(this));
        }

        this.resetColors();
        this.animator.start();
    }

    @Override
    public final void releaseIndicator() {
        this.endListener = null;
    }

    /**
     * Restarts at the first color entry and writes it to both slots of the color array.
     */
    public final void resetColors() {
        this.colorIndex = 0;
        int color = androidx.activity.j_2.J(this.spec.c[0], ((ClickListenerBase)this.context).k);
        int[] colors = ((int[])this.subMenuCache);
        colors[0] = color;
        colors[1] = color;
    }
}
