/*
 * Shows a scrolling wheel of strings with the selected item at the vertical centre and its
 * neighbours drawn smaller and fainter with distance. Drags add to scrollOffset, and once it
 * passes half a row (textSize * 2.8) the selection shifts by one. In loop mode the shift rotates
 * the list and selectedIndex stays put; otherwise selectedIndex itself changes. On release, a
 * Timer task every 10 ms posts to a main-looper handler that steps the offset back to zero.
 * onMeasure sets the row sizes and the ready flag, and onDraw draws nothing before that or while
 * the list is empty.
 */
package com.st.app.common.view;

import app.common.LogUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.st.app.common.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.fragment.callback.AppSettings;

public class DateTimePickerView extends View {
    /**
     * 选项的高度
     */
    public float itemHeight = 80;
    /**
     * 画笔
     */
    public Paint selectedPaint, itemPaint;
    /**
     * 文字大小
     */
    public float textSize = 40;
    /**
     * 两种透明度，用于滑动时候的渐变
     */
    public final float maxAlpha = 255, minAlpha = 120;
    /**
     * 单项选择内部数据
     */
    public List<String> items;
    /**
     * 选中的选项
     */
    public int selectedIndex;
    /**
     * 布局大小
     */
    public int viewHeight, viewWidth;
    /**
     * 偏移量，用于滑动
     */
    public float scrollOffset = 0;

    /**
     * 按下时的y值
     */
    public float touchDownY;
    /**
     * In loop mode the list is rotated so selectedIndex stays fixed while scrolling; otherwise
     * selectedIndex moves.
     */
    public boolean loop = true;

    /**
     * Set by onMeasure. onDraw draws nothing until then, because the row sizes are not yet known.
     */
    public boolean ready = false;

    /**
     * The current settle task, cancelled on a new touch or when the offset reaches 0.
     */
    public ScrollTask scrollTask;
    public boolean canScroll = true;
    public final ScrollHandler scrollHandler = new ScrollHandler();
    /**
     * One Timer thread runs the settle tasks. They only post messages, and scrollHandler applies
     * them on the main thread.
     */
    public Timer timer = new Timer();

    public DateTimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new ArrayList<>();

        // 选中的画笔
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(AppSettings.ColorResolver.getColor(context, R.color.colorPrimary));

        // 未选中的
        itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemPaint.setStyle(Paint.Style.FILL);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        itemPaint.setColor(AppSettings.ColorResolver.getColor(context, R.color.text2));

    }

    /**
     * 绘制未选中的选项，离中心越远字体越小、越透明
     */
    public final void drawItem(Canvas canvas, int index, int flag) {
        //显示距离中心的距离
        float d = textSize * 2.8f * index + flag * scrollOffset;
        //按照 d / (viewHeight / 4) 的平方计算缩放比例
        float r = (float) (1 - Math.pow(d / (viewHeight / 4f), 2));
        // Example with viewHeight 700: textSize is about 45.5 and rows are 127.3 px apart. With no
        // scroll, the first neighbour has d = 127.3 and r = 1 - (127.3 / 175)^2, about 0.47. The
        // second, at 254.5, is past 175 and clamped to r = 0.
        if (r < 0) {
            r = 0;
        }
        //缩小移动
        float size = LogUtils.lerp(itemHeight, textSize, r, textSize);

        itemPaint.setTextSize(size);
        itemPaint.setAlpha((int) LogUtils.lerp(maxAlpha, minAlpha, r, minAlpha));
        // flag is -1 above and +1 below. For rows above, d shrinks as scrollOffset grows, so every
        // row moves with the finger in the same direction.
        float y = (float) (viewHeight / 2.0 + flag * d);
        Paint.FontMetricsInt fmi = itemPaint.getFontMetricsInt();
        //注意Y轴还是居中
        float baseLine = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        // The drawn item is selectedIndex + flag * index, which onDraw's loops keep inside the
        // list.
        canvas.drawText(items.get(selectedIndex + flag * index), (float) (viewWidth / 2.0), baseLine, itemPaint);
    }

    /**
     * Rotates the list right by one, last item to the front, so the item above the selection moves
     * into selectedIndex. Does nothing outside loop mode.
     */
    public final void wrapItems() {
        if (loop) {
            String item = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, item);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // When scrolling is disabled, touches are not delivered at all and the view reports them
        // as unhandled.
        return canScroll && super.dispatchTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // A new touch stops any settle animation, so the finger takes over from the
                // current offset.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                }
                touchDownY = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // touchDownY is reset after every move, so each event adds only the movement since
                // the previous one.
                scrollOffset += event.getY() - touchDownY;
                // Half a row is the switch point. Subtracting a whole row afterwards keeps the
                // text in place: an offset of +0.6 row becomes -0.4 row relative to the new
                // selection.
                if (scrollOffset > (textSize * 2.8f) / 2) {// 往下滑超过离开距离
                    if (!loop && selectedIndex == 0) {
                        touchDownY = event.getY();
                        invalidate();
                        return true;
                    }
                    if (!loop) --selectedIndex;
                    wrapItems();
                    scrollOffset -= (textSize * 2.8f);
                } else if (scrollOffset < (-textSize * 2.8f) / 2) {
                    // Upward, the shift stops when selectedIndex is the last index. Otherwise loop
                    // mode rotates the list left so the item below moves into selectedIndex, and
                    // the other mode advances the index.
                    if (selectedIndex == items.size() - 1) {
                        touchDownY = event.getY();
                        invalidate();
                        return true;
                    }
                    if (!loop) ++selectedIndex;
                    if (loop) {
                        String item = items.get(0);
                        items.remove(0);
                        items.add(item);
                    }
                    scrollOffset += (textSize * 2.8f);
                }
                touchDownY = event.getY();
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP:
                // A release with no leftover offset just zeroes it. Any other release starts a
                // task every 10 ms that eases the offset back to 0.
                if (Math.abs(scrollOffset) < 0.0001) {
                    scrollOffset = 0;
                } else {
                    if (scrollTask != null) {
                        scrollTask.cancel();
                        scrollTask = null;
                    }
                    scrollTask = new ScrollTask(scrollHandler);
                    timer.schedule(scrollTask, 0, 10);
                }
                break;

        }
        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // The height is split into seven rows: 700 px gives itemHeight 100 and textSize about
        // 45.5.
        itemHeight = viewHeight / 7f;
        textSize = itemHeight / 2.2f;
        ready = true;
        invalidate();
    }

    public void setCanScroll(boolean can) {
        canScroll = can;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!ready || items.isEmpty()) return;
        // The selected item uses the same falloff as drawItem, but with the raw scrollOffset as
        // its distance, so it shrinks and fades as it is dragged off centre.
        float r = (float) (1 - Math.pow(scrollOffset / (viewHeight / 4f), 2));
        if (r < 0) {
            r = 0;
        }

        float size = LogUtils.lerp(itemHeight, textSize, r, textSize);

        selectedPaint.setTextSize(size);
        selectedPaint.setAlpha((int) LogUtils.lerp(maxAlpha, minAlpha, r, minAlpha));

        float y = (float) (viewHeight / 2.0 + scrollOffset);
        // 绘制缩放的字体
        Paint.FontMetricsInt fmi = selectedPaint.getFontMetricsInt();
        float baseLine = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex), (float) (viewWidth / 2.0), baseLine, selectedPaint);
        // 选中上面的选项绘制
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        // 选中下面的选项绘制
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    public void setData(List<String> items) {
        // The caller's list is stored, not copied, and loop-mode rotations reorder it in place.
        // The initial selection is a quarter of the way down, so 24 items start at index 6.
        this.items = items;
        selectedIndex = (items.size()) / 4;
        invalidate();
    }

    /**
     * 设置选中项
     *
     * @param selectedItem
     */
    public void setSelected(String selectedItem) {
        // The first item equal to selectedItem is selected; with no match nothing changes.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(selectedItem)) {
                setSelected(i);
                break;
            }
        }
    }

    public void setSelected(int selected) {
        selectedIndex = selected;
        // In loop mode the list is rotated until the chosen item sits at index size / 2. Example
        // with 10 items: index 8 gives distance 5 - 8 = -3, so three left rotations and
        // selectedIndex 5. Index 2 gives three right rotations and also ends at 5.
        if (loop) {
            int distance = items.size() / 2 - selectedIndex;
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    if (loop) {
                        String item = items.get(0);
                        items.remove(0);
                        items.add(item);
                    }
                    selectedIndex--;
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    wrapItems();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
    }

    public interface OnSelectListener {
    }

    public void setIsLoop(boolean isLoop) {
        this.loop = isLoop;
    }

    /**
     * Bound to the main looper, so offset changes and invalidate run on the UI thread even though
     * the Timer posts from its own thread.
     */
    private final class ScrollHandler extends Handler {
        ScrollHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Steps the offset 10 px toward zero per tick and snaps to zero once it is under 10
            // px. For example, 35 goes to 25, 15, 5, then 0, and the task is cancelled.
            if (Math.abs(scrollOffset) < 10) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                }
            } else {
                scrollOffset -= scrollOffset / Math.abs(scrollOffset) * 10;
            }
            invalidate();
        }
    }

    public final class ScrollTask extends TimerTask {

        public final Handler handler;

        public ScrollTask(ScrollHandler handler) {
            this.handler = handler;
        }

        @Override
        public final void run() {
            // Runs on the Timer thread and only posts an empty message; the handler does the work.
            handler.sendMessage(handler.obtainMessage());
        }
    }
}
