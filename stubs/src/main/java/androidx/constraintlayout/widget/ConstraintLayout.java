// Stand-in for androidx.constraintlayout's ConstraintLayout: places each child from its
// layout_constraint{Left,Right,Start,End,Top,Bottom}_to{...}Of constraints (to the parent or a
// sibling), with margins, horizontal/vertical bias, and 0dp sizes that fill between their anchors.
// Chains, guidelines, barriers and ratios are not handled; start/end are taken as left/right.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class ConstraintLayout extends ViewGroup {
    private final Map<View, int[]> frames = new HashMap<>();

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int wMode = MeasureSpec.getMode(widthSpec);
        int hMode = MeasureSpec.getMode(heightSpec);
        int width = wMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE / 4 : MeasureSpec.getSize(widthSpec);
        int height = hMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE / 4 : MeasureSpec.getSize(heightSpec);
        solve(width, height, wMode != MeasureSpec.EXACTLY, hMode != MeasureSpec.EXACTLY);
        if (wMode != MeasureSpec.EXACTLY || hMode != MeasureSpec.EXACTLY) {
            // Wrap the content: shrink to the children's extent, then place them again in that size.
            int maxRight = 0;
            int maxBottom = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int[] f = frames.get(child);
                if (f == null || child.getVisibility() == GONE) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                maxRight = Math.max(maxRight, f[2] + lp.rightMargin);
                maxBottom = Math.max(maxBottom, f[3] + lp.bottomMargin);
            }
            if (wMode != MeasureSpec.EXACTLY) {
                width = Math.min(maxRight + getPaddingRight(), width);
            }
            if (hMode != MeasureSpec.EXACTLY) {
                height = Math.min(maxBottom + getPaddingBottom(), height);
            }
            solve(width, height, false, false);
        }
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightSpec));
    }

    /**
     * Works out every child's frame for a parent of the given size. Horizontal frames come first
     * (sizes there decide text wrapping), then each child is measured at its width, then vertical
     * frames. A child whose anchor is not placed yet waits for a later round.
     */
    private void solve(int width, int height, boolean wrapWidth, boolean wrapHeight) {
        frames.clear();
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            frames.put(getChildAt(i), new int[]{Integer.MIN_VALUE, Integer.MIN_VALUE, 0, 0});
        }
        for (boolean horizontal : new boolean[]{true, false}) {
            int parentStart = horizontal ? getPaddingLeft() : getPaddingTop();
            int parentEnd = (horizontal ? width - getPaddingRight() : height - getPaddingBottom());
            boolean wrap = horizontal ? wrapWidth : wrapHeight;
            boolean progress = true;
            int remaining = n;
            while (remaining > 0) {
                progress = false;
                for (int i = 0; i < n; i++) {
                    View child = getChildAt(i);
                    int[] f = frames.get(child);
                    if (f[horizontal ? 0 : 1] != Integer.MIN_VALUE) {
                        continue;
                    }
                    if (place(child, f, horizontal, parentStart, parentEnd, wrap, false)) {
                        remaining--;
                        progress = true;
                    }
                }
                if (!progress) {
                    // Anchors that never get placed (cycles, unknown ids) are dropped.
                    for (int i = 0; i < n; i++) {
                        View child = getChildAt(i);
                        int[] f = frames.get(child);
                        if (f[horizontal ? 0 : 1] == Integer.MIN_VALUE) {
                            place(child, f, horizontal, parentStart, parentEnd, wrap, true);
                        }
                    }
                    break;
                }
            }
            if (horizontal) {
                for (int i = 0; i < n; i++) {
                    View child = getChildAt(i);
                    int[] f = frames.get(child);
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom() - lp.topMargin - lp.bottomMargin);
                    int hSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                            : lp.height == LayoutParams.MATCH_PARENT && !wrapHeight ? MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST);
                    child.measure(MeasureSpec.makeMeasureSpec(f[2] - f[0], MeasureSpec.EXACTLY), hSpec);
                }
            }
        }
    }

    /** Edge position of a sibling or the parent that a constraint points at, or MIN_VALUE if unknown yet. */
    private int anchor(int targetId, boolean targetEnd, boolean horizontal, int parentStart, int parentEnd) {
        if (targetId == LayoutParams.PARENT_ID) {
            return targetEnd ? parentEnd : parentStart;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View other = getChildAt(i);
            if (other.getId() == targetId) {
                int[] f = frames.get(other);
                int start = f[horizontal ? 0 : 1];
                if (start == Integer.MIN_VALUE) {
                    return Integer.MIN_VALUE;
                }
                return targetEnd ? f[horizontal ? 2 : 3] : start;
            }
        }
        return Integer.MAX_VALUE;
    }

    private boolean place(View child, int[] f, boolean horizontal, int parentStart, int parentEnd, boolean wrap, boolean force) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int startTarget;
        boolean startToEnd;
        int endTarget;
        boolean endToEnd;
        if (horizontal) {
            startTarget = first(lp.leftToLeft, lp.startToStart, lp.leftToRight, lp.startToEnd);
            startToEnd = startTarget != LayoutParams.UNSET && (startTarget == lp.leftToRight || startTarget == lp.startToEnd)
                    && lp.leftToLeft == LayoutParams.UNSET && lp.startToStart == LayoutParams.UNSET;
            endTarget = first(lp.rightToRight, lp.endToEnd, lp.rightToLeft, lp.endToStart);
            endToEnd = endTarget != LayoutParams.UNSET && lp.rightToLeft == LayoutParams.UNSET && lp.endToStart == LayoutParams.UNSET;
        } else {
            startTarget = first(lp.topToTop, LayoutParams.UNSET, lp.topToBottom, LayoutParams.UNSET);
            startToEnd = startTarget != LayoutParams.UNSET && lp.topToTop == LayoutParams.UNSET;
            endTarget = first(lp.bottomToBottom, LayoutParams.UNSET, lp.bottomToTop, LayoutParams.UNSET);
            endToEnd = endTarget != LayoutParams.UNSET && lp.bottomToTop == LayoutParams.UNSET;
        }
        int start = startTarget == LayoutParams.UNSET ? Integer.MAX_VALUE : anchor(startTarget, startToEnd, horizontal, parentStart, parentEnd);
        int end = endTarget == LayoutParams.UNSET ? Integer.MAX_VALUE : anchor(endTarget, endToEnd, horizontal, parentStart, parentEnd);
        if (!force && (start == Integer.MIN_VALUE || end == Integer.MIN_VALUE)) {
            return false;
        }
        boolean hasStart = start != Integer.MAX_VALUE && start != Integer.MIN_VALUE;
        boolean hasEnd = end != Integer.MAX_VALUE && end != Integer.MIN_VALUE && !(wrap && endTarget == LayoutParams.PARENT_ID && hasStart);
        int marginStart = horizontal ? lp.leftMargin : lp.topMargin;
        int marginEnd = horizontal ? lp.rightMargin : lp.bottomMargin;
        int dim = horizontal ? lp.width : lp.height;
        int size;
        if (child.getVisibility() == GONE) {
            size = 0;
        } else if (dim == 0 && hasStart && hasEnd) {
            size = Math.max(0, end - marginEnd - start - marginStart);
        } else if (dim == LayoutParams.MATCH_PARENT && !wrap) {
            size = Math.max(0, parentEnd - parentStart - marginStart - marginEnd);
        } else if (dim > 0) {
            size = dim;
        } else if (horizontal) {
            int avail = Math.max(0, parentEnd - parentStart - marginStart - marginEnd);
            child.measure(MeasureSpec.makeMeasureSpec(avail, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            size = child.getMeasuredWidth();
        } else {
            size = child.getMeasuredHeight();
        }
        if (!horizontal && dim == 0 && hasStart && hasEnd && child.getVisibility() != GONE) {
            child.measure(MeasureSpec.makeMeasureSpec(f[2] - f[0], MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        }
        int pos;
        float bias = horizontal ? lp.horizontalBias : lp.verticalBias;
        if (hasStart && hasEnd) {
            int from = start + marginStart;
            int room = end - marginEnd - from - size;
            pos = from + Math.round(room * bias);
        } else if (hasStart) {
            pos = start + marginStart;
        } else if (hasEnd) {
            pos = end - marginEnd - size;
        } else {
            pos = parentStart + marginStart;
        }
        if (horizontal) {
            f[0] = pos;
            f[2] = pos + size;
        } else {
            f[1] = pos;
            f[3] = pos + size;
        }
        return true;
    }

    private static int first(int a, int b, int c, int d) {
        return a != LayoutParams.UNSET ? a : b != LayoutParams.UNSET ? b : c != LayoutParams.UNSET ? c : d;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int[] f = frames.get(child);
            if (f != null && child.getVisibility() != GONE) {
                child.layout(f[0], f[1], f[2], f[3]);
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends MarginLayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;

        public int leftToLeft = UNSET;
        public int leftToRight = UNSET;
        public int rightToLeft = UNSET;
        public int rightToRight = UNSET;
        public int topToTop = UNSET;
        public int topToBottom = UNSET;
        public int bottomToTop = UNSET;
        public int bottomToBottom = UNSET;
        public int startToEnd = UNSET;
        public int startToStart = UNSET;
        public int endToStart = UNSET;
        public int endToEnd = UNSET;
        public float horizontalBias = 0.5f;
        public float verticalBias = 0.5f;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /** Reads the app:layout_constraint* attributes; "parent" is stored as an enum value 0. */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if (name == null || !name.startsWith("layout_constraint")) {
                    continue;
                }
                if (name.endsWith("_bias")) {
                    float bias = attrs.getAttributeFloatValue(i, 0.5f);
                    if (name.equals("layout_constraintHorizontal_bias")) {
                        horizontalBias = bias;
                    } else if (name.equals("layout_constraintVertical_bias")) {
                        verticalBias = bias;
                    }
                    continue;
                }
                int target = attrs.getAttributeResourceValue(i, 0);
                if (target == 0) {
                    String value = attrs.getAttributeValue(i);
                    target = "parent".equals(value) || attrs.getAttributeIntValue(i, UNSET) == PARENT_ID ? PARENT_ID : UNSET;
                }
                switch (name) {
                    case "layout_constraintLeft_toLeftOf": leftToLeft = target; break;
                    case "layout_constraintLeft_toRightOf": leftToRight = target; break;
                    case "layout_constraintRight_toLeftOf": rightToLeft = target; break;
                    case "layout_constraintRight_toRightOf": rightToRight = target; break;
                    case "layout_constraintTop_toTopOf": topToTop = target; break;
                    case "layout_constraintTop_toBottomOf": topToBottom = target; break;
                    case "layout_constraintBottom_toTopOf": bottomToTop = target; break;
                    case "layout_constraintBottom_toBottomOf": bottomToBottom = target; break;
                    case "layout_constraintStart_toEndOf": startToEnd = target; break;
                    case "layout_constraintStart_toStartOf": startToStart = target; break;
                    case "layout_constraintEnd_toStartOf": endToStart = target; break;
                    case "layout_constraintEnd_toEndOf": endToEnd = target; break;
                    default: break;
                }
            }
        }
    }
}
