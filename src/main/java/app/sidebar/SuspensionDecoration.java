/*
 * Draws group headers for a RecyclerView list of SuspensionItem. getItemOffsets reserves a 30dp
 * strip above the first item of each group, and onDraw paints the header into that strip.
 * onDrawOver pins the current group's header at the top and pushes it up as the next group
 * arrives; this needs a LinearLayoutManager. A group starts at position 0 or where an item's
 * non-empty tag differs from the previous item's tag. Only items whose isShowSuspension is true
 * get a header. items is read on every pass, so replacing it takes effect on the next layout and
 * draw.
 */
package app.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class SuspensionDecoration extends RecyclerView.ItemDecoration {
    public final Paint                        paint;
    /**
     * Mutable list read on every layout and draw pass; a null or empty list draws nothing.
     */
    public       List<? extends SuspensionItem> items;
    public final int                    backgroundColor = Color.WHITE;
    public final int                    textColor       = Color.parseColor("#999999");
    public final float                  titleHeight;
    public final Rect                   textBounds      = new Rect();

    public SuspensionDecoration(Context context, List<? extends SuspensionItem> items) {
        super();
        this.items = items;
        paint = new Paint();
        // Header height of 30dp and text size of 14sp, both converted to pixels with the display
        // metrics.
        titleHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        paint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
        paint.setAntiAlias(true);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() - 0;
        // Positions outside items, and a null or empty list, get no offset.
        if (items == null || items.isEmpty() || pos > items.size() - 1 || pos <= -1) {
            return;
        }

        SuspensionItem currentCity = items.get(pos);
        if (!currentCity.isShowSuspension()) {
            return;
        }
        if (pos == 0) {
            //第一个item永远都要设置
            outRect.set(0, (int) titleHeight, 0, 0);
        } else {
            String curCityName = currentCity.getSuspensionTag();
            String preCityName = items.get(pos - 1).getSuspensionTag();
            //非第一个item必须要带类别首字母的才加偏移量
            if (!TextUtils.isEmpty(curCityName) && !curCityName.equals(preCityName)) {
                outRect.set(0, (int) titleHeight, 0, 0);
            }
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Headers span the parent's width inside its horizontal padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View view = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int pos = params.getViewLayoutPosition() + 0;
            if (items == null || items.isEmpty() || pos > items.size() - 1 || pos < 0) {
                continue;
            }

            if (!items.get(pos).isShowSuspension()) {
                continue;
            }
            if (pos == 0) {
                drawSuspension(c, left, right, view, params, pos);
            } else {
                String cname = items.get(pos).getSuspensionTag();
                String pname = items.get(pos - 1).getSuspensionTag();
                // An empty tag, or the same tag as the previous item, gets no header, which
                // matches getItemOffsets.
                if (TextUtils.isEmpty(cname) || cname.equals(pname)) {
                    continue;
                }
                drawSuspension(c, left, right, view, params, pos);
            }
        }
    }


    public final void drawSuspension(Canvas c, int left, int right, View view, RecyclerView.LayoutParams params, int i) {

        paint.setColor(backgroundColor);
        // The background fills the titleHeight strip directly above the child's top margin, which
        // is the space reserved in getItemOffsets.
        c.drawRect(left, view.getTop() - params.topMargin - titleHeight, right, view.getTop() - params.topMargin, paint);

        paint.setColor(textColor);
        paint.getTextBounds(items.get(i).getSuspensionTag(), 0, items.get(i).getSuspensionTag().length(), textBounds);
        // The baseline sits titleHeight/2 - textHeight/2 above the strip's bottom. With a 90px
        // strip and 30px text it is 30px above, which centres the text vertically.
        c.drawText(items.get(i).getSuspensionTag(), view.getPaddingLeft(), view.getTop() - params.topMargin - (titleHeight / 2 - textBounds.height() / 2.0F), paint);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        // The pinned header follows the first visible item, which this cast requires a
        // LinearLayoutManager to find.
        int pos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition() - 0;
        if (items == null || items.isEmpty() || pos > items.size() - 1 || pos < 0) {
            return;
        }

        if (!items.get(pos).isShowSuspension()) {
            return;
        }

        String tag = items.get(pos).getSuspensionTag();
        boolean flag = false;//有无悬浮悬停
        View child = parent.findViewHolderForLayoutPosition(pos + 0).itemView;//获取当前位置的View
        if ((pos + 1) < items.size()) {
            if (!TextUtils.isEmpty(tag) && !tag.equals(items.get(pos + 1).getSuspensionTag())) {//如果当前位置与下一个位置的A->B不同则开始绘制
                Log.d("decoration", "onDrawOver() called with: c = [" + child.getTop());
                // Push-up case: the next item starts a new group and the first visible child's
                // bottom lies inside the header strip. For example, a titleHeight of 90 and a
                // bottom of 60 translate the canvas by -30, which moves the pinned header up by
                // the overlap.
                if (child.getHeight() + child.getTop() < titleHeight) {//如果当前屏幕中第一个可见的view的底部距离小于要绘制的高度则开始移动
                    c.save();//保存画布当前的状态
                    flag = true;
                    c.translate(0, child.getHeight() + child.getTop() - titleHeight);//画布移动
                }
            }
        }
        paint.setColor(backgroundColor);//重置画笔参数
        // The pinned header occupies the top titleHeight of the parent, just below its top
        // padding.
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + titleHeight, paint);
        paint.setColor(textColor);
        if (!TextUtils.isEmpty(tag)) {
            // For an empty tag, textBounds keeps the size it was last measured at.
            paint.getTextBounds(tag, 0, tag.length(), textBounds);
        }
        c.drawText(tag, child.getPaddingLeft(), parent.getPaddingTop() + titleHeight - (titleHeight / 2 - textBounds.height() / 2.0F), paint);
        if (flag) {
            c.restore();//恢复画布到之前保存的状态
        }

    }
}
