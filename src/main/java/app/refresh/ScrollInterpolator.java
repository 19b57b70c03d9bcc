/*
 * Provides a spring-like animation interpolator plus static helpers for a pull-to-refresh layout:
 * dp conversion, view height measurement and checks on whether touched content can scroll up or
 * down. The scroll checks walk down through the children under the touch point.
 * isTransformedPointInView shifts the point into each child's coordinates, and the point is
 * restored afterwards. The walk stops at a child whose srl_tag is a fixed value.
 */
package app.refresh;

import android.content.res.Resources;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ScrollingView;
import app.common.LogUtils;

import com.scwang.smart.refresh.layout.kernel.R;

public final class ScrollInterpolator implements Interpolator {
    /**
     * Read from the system resources once at class load, not from any particular context.
     */
    public static final float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Scale that makes springInterpolation(1) come out as 1.
     */
    public static final float normalizer;

    public static final float offset;

    static {
        normalizer = 1 / springInterpolation(1);
        // normalizer * springInterpolation(1) is 1 up to float rounding, so offset is the small
        // remainder added to positive results to land the curve on 1.
        offset = 1 - normalizer * springInterpolation(1);
    }

    public static int dp2px(float dp) {
        // Rounds half up for positive values; for example, 10 dp at density 2.75 gives 27.5 + 0.5,
        // truncated to 28 px.
        return (int) (dp * density + 0.5f);
    }

    public static int measureHeight(View view) {
        ViewGroup.LayoutParams vlp = view.getLayoutParams();
        if (vlp == null) {
            // A view without layout params is measured as match-parent width and wrap-content
            // height.
            vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 is UNSPECIFIED with size 0, so a fixed width becomes EXACTLY that
        // width and match or wrap widths become UNSPECIFIED.
        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, vlp.width);
        int heightSpec;
        // A positive height is measured exactly; zero, MATCH_PARENT or WRAP_CONTENT is measured
        // unbounded so the content decides the height.
        if (vlp.height > 0) {
            heightSpec = View.MeasureSpec.makeMeasureSpec(vlp.height, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }

    public static float springInterpolation(float t) {
        // Input is stretched by 8, so the first eighth of the range takes the first branch and the
        // rest takes the second.
        t = t * 8;
        if (t < 1) {
            // For t below 1 this is t - 1 + e^-t, which is 0 at t = 0 and rises to e^-1 at t = 1.
            return t - (1 - (float) Math.exp(-t));
        } else {
            // Beyond the first eighth, the value comes from LogUtils.interpolate driven by e^(1 -
            // t), which falls from 1 at t = 1 toward e^-7 at input 1.
            return LogUtils.interpolate(1, (float) Math.exp(1 - t), 0.63212055f, 0.36787945f);
        }

    }

    @Override
    public float getInterpolation(float input) {
        float value = normalizer * ScrollInterpolator.springInterpolation(input);
        // The offset is added only to positive values, so input 0, which gives 0, stays exactly 0.
        if (value > 0) {
            return value + offset;
        }
        return value;
    }

    /**
     * Any other view, including a plain ViewGroup, counts as not scrollable.
     */
    public static boolean isScrollable(View view) {
        if (view instanceof AbsListView
                || view instanceof ScrollView
                || view instanceof ScrollingView
                || view instanceof WebView
                || view instanceof NestedScrollingChild) {
            return true;
        }
        return view instanceof ViewPager || view instanceof NestedScrollingParent;
    }

    /**
     * Returns false as soon as a visible view in the touched chain can scroll up or a touched
     * child has a fixed or fixed-bottom tag; otherwise it returns true, including when no child
     * lies under the point.
     */
    public static boolean canScrollUp(View view, PointF touchPoint) {
        if (view.canScrollVertically(-1) && view.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (view instanceof ViewGroup && touchPoint != null) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            PointF mappedPoint = new PointF();
            // Children are tested from last to first, so the child drawn on top under the touch
            // point is chosen.
            for (int i = childCount; i > 0; i--) {
                View child = viewGroup.getChildAt(i - 1);
                if (isTransformedPointInView(viewGroup, child, touchPoint.x, touchPoint.y, mappedPoint)) {
                    Object tag = child.getTag(R.id.srl_tag);
                    if ("fixed".equals(tag) || "fixed-bottom".equals(tag)) {
                        return false;
                    }
                    // The point is shifted into the child's coordinates for the recursive call and
                    // shifted back afterwards, so the caller's PointF is left unchanged.
                    touchPoint.offset(mappedPoint.x, mappedPoint.y);
                    boolean isScrollable = canScrollUp(child, touchPoint);
                    touchPoint.offset(-mappedPoint.x, -mappedPoint.y);
                    return isScrollable;
                }
            }
        }
        return true;
    }

    /**
     * Returns false when a visible view in the touched chain can scroll down or a touched child
     * has a fixed or fixed-top tag. Lists, scroll views, web views and nested scrolling children
     * are judged only by their own scroll state, and the walk does not go into their children.
     */
    public static boolean canScrollDown(View view, PointF touchPoint, boolean contentFixed) {
        if (view.canScrollVertically(1) && view.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (view instanceof ViewGroup && touchPoint != null) {
            ViewGroup viewGroup = (ViewGroup) view;
            boolean canChildScroll = view instanceof AbsListView
                    || view instanceof ScrollView
                    || view instanceof ScrollingView
                    || view instanceof WebView
                    || view instanceof NestedScrollingChild;
            if (!canChildScroll) {
                int childCount = viewGroup.getChildCount();
                PointF mappedPoint = new PointF();
                for (int i = childCount; i > 0; i--) {
                    View child = viewGroup.getChildAt(i - 1);
                    if (isTransformedPointInView(viewGroup, child, touchPoint.x, touchPoint.y, mappedPoint)) {
                        Object tag = child.getTag(R.id.srl_tag);
                        if ("fixed".equals(tag) || "fixed-top".equals(tag)) {
                            return false;
                        }
                        touchPoint.offset(mappedPoint.x, mappedPoint.y);
                        boolean isScrollable = ScrollInterpolator.canScrollDown(child, touchPoint, contentFixed);
                        touchPoint.offset(-mappedPoint.x, -mappedPoint.y);
                        return isScrollable;
                    }
                }
            }
        }
        // When content is not fixed, the result falls back to whether the view can scroll up, so
        // content resting at its top returns false.
        if (!contentFixed) {
            return view.canScrollVertically(-1);
        }
        return true;
    }

    /**
     * Maps a parent-space point to child space using only the parent's scroll and the child's left
     * and top. Example: point (50, 120) with no parent scroll and a child at left 0, top 100 gives
     * local (50, 20). That lies inside a child 200 high, so outLocalPoint becomes (0, -100).
     */
    public static boolean isTransformedPointInView(View parent, View child, float localX, float localY, PointF outLocalPoint) {
        // An invisible or gone child is never treated as under the touch point.
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }

        float[] localPoint = {localX, localY};
        localPoint[0] += parent.getScrollX() - child.getLeft();
        localPoint[1] += parent.getScrollY() - child.getTop();

        final boolean isInView = localPoint[0] >= 0 && localPoint[1] >= 0 && localPoint[0] < child.getWidth() && localPoint[1] < child.getHeight();

        if (isInView) {
            // Only the shift from parent to child coordinates is stored, which callers add to
            // their point before recursing.
            outLocalPoint.set(localPoint[0] - localX, localPoint[1] - localY);
        }

        return isInView;
    }
}
