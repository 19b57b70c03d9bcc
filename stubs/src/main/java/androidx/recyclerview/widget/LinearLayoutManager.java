// Stand-in for androidx.recyclerview's LinearLayoutManager: puts a RecyclerView's item views one
// after another, top to bottom (VERTICAL) or left to right (HORIZONTAL); GridLayoutManager reuses
// the same code with several spans per row.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        setOrientation(orientation);
        if (reverseLayout) {
            throw new UnsupportedOperationException("reverseLayout is not supported by this stand-in");
        }
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        this.orientation = orientation;
        if (recyclerView != null) {
            recyclerView.requestLayout();
        }
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    int spanCount() {
        return 1;
    }

    /**
     * Works in "main" (the scroll direction) and "cross" axes. Rows hold spanCount() spans; each
     * cell is as wide as its spans, and each row as tall as its tallest item.
     */
    @Override
    int[] measureChildren(RecyclerView rv, int widthSpec, int heightSpec) {
        boolean vertical = orientation == VERTICAL;
        int padCross = vertical ? rv.getPaddingLeft() + rv.getPaddingRight() : rv.getPaddingTop() + rv.getPaddingBottom();
        int padMain = vertical ? rv.getPaddingTop() + rv.getPaddingBottom() : rv.getPaddingLeft() + rv.getPaddingRight();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossMode = View.MeasureSpec.getMode(crossSpec);
        int crossAvail = Math.max(0, View.MeasureSpec.getSize(crossSpec) - padCross);
        int mainMode = View.MeasureSpec.getMode(mainSpec);
        int mainAvail = Math.max(0, View.MeasureSpec.getSize(mainSpec) - padMain);
        int spans = spanCount();
        int spanCross = crossMode == View.MeasureSpec.UNSPECIFIED ? 0 : crossAvail / spans;

        int rowStart = 0;
        int rowSize = 0;
        int spanIndex = 0;
        int maxCross = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (spanIndex >= spans) {
                rowStart += rowSize;
                rowSize = 0;
                spanIndex = 0;
            }
            Rect insets = rv.decorInsets(child);
            int crossMargins = vertical ? lp.leftMargin + lp.rightMargin + insets.left + insets.right
                    : lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
            int mainMargins = vertical ? lp.topMargin + lp.bottomMargin + insets.top + insets.bottom
                    : lp.leftMargin + lp.rightMargin + insets.left + insets.right;
            int cellSpec = crossMode == View.MeasureSpec.UNSPECIFIED
                    ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    : View.MeasureSpec.makeMeasureSpec(spanCross, spans > 1 ? View.MeasureSpec.EXACTLY : crossMode);
            int childCrossSpec = ViewGroup.getChildMeasureSpec(cellSpec, crossMargins, vertical ? lp.width : lp.height);
            int childMainSpec = scrollingChildSpec(mainAvail, mainMode, mainMargins, vertical ? lp.height : lp.width);
            if (vertical) {
                child.measure(childCrossSpec, childMainSpec);
            } else {
                child.measure(childMainSpec, childCrossSpec);
            }
            int childMain = (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainMargins;
            int childCross = (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + crossMargins;
            int crossOffset = spanIndex * spanCross;
            if (spanCross == 0 && spanIndex > 0) {
                View prev = rv.getChildAt(i - 1);
                RecyclerView.LayoutParams prevLp = (RecyclerView.LayoutParams) prev.getLayoutParams();
                crossOffset = (vertical ? prevLp.itemLeft + prev.getMeasuredWidth() + prevLp.rightMargin + prevLp.decorInsets.right
                        : prevLp.itemTop + prev.getMeasuredHeight() + prevLp.bottomMargin + prevLp.decorInsets.bottom);
            }
            if (vertical) {
                lp.itemLeft = crossOffset + lp.leftMargin + insets.left;
                lp.itemTop = rowStart + lp.topMargin + insets.top;
            } else {
                lp.itemLeft = rowStart + lp.leftMargin + insets.left;
                lp.itemTop = crossOffset + lp.topMargin + insets.top;
            }
            rowSize = Math.max(rowSize, childMain);
            maxCross = Math.max(maxCross, crossOffset + childCross);
            spanIndex++;
        }
        int contentMain = rowStart + rowSize;
        int contentCross = crossMode == View.MeasureSpec.EXACTLY ? crossAvail : maxCross;
        rv.contentWidth = vertical ? contentCross : contentMain;
        rv.contentHeight = vertical ? contentMain : contentCross;
        int[] size = {rv.contentWidth, rv.contentHeight};
        measuredWidth = View.resolveSize(size[0] + (vertical ? padCross : padMain), widthSpec);
        measuredHeight = View.resolveSize(size[1] + (vertical ? padMain : padCross), heightSpec);
        return size;
    }

    /** A child's spec along the scroll direction: wrap_content items may be as long as they like. */
    private static int scrollingChildSpec(int parentSize, int parentMode, int margins, int childDimension) {
        if (childDimension >= 0) {
            return View.MeasureSpec.makeMeasureSpec(childDimension, View.MeasureSpec.EXACTLY);
        }
        if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT && parentMode != View.MeasureSpec.UNSPECIFIED) {
            return View.MeasureSpec.makeMeasureSpec(Math.max(0, parentSize - margins), parentMode);
        }
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    private boolean isVisible(View child) {
        RecyclerView rv = recyclerView;
        int start = orientation == VERTICAL ? rv.getScrollY() + rv.getPaddingTop() : rv.getScrollX() + rv.getPaddingLeft();
        int end = start + (orientation == VERTICAL ? rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom()
                : rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight());
        int childStart = orientation == VERTICAL ? child.getTop() : child.getLeft();
        int childEnd = orientation == VERTICAL ? child.getBottom() : child.getRight();
        return childEnd > start && childStart < end;
    }

    public int findFirstVisibleItemPosition() {
        if (recyclerView == null) {
            return RecyclerView.NO_POSITION;
        }
        for (int k = 0; k < getChildCount(); k++) {
            View child = getChildAt(k);
            if (isVisible(child)) {
                return getPosition(child);
            }
        }
        return RecyclerView.NO_POSITION;
    }
}
