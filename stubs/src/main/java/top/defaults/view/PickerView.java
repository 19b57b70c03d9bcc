// Stand-in for PickerView (top.defaults.view): a vertical wheel of text items. The selected item
// sits in the middle row between two lines, up to preferredMaxOffsetItemCount items show above and
// below it; dragging moves the selection one item per row height, and every change of the
// selection is reported to the listeners.
package top.defaults.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public class PickerView extends View {

    /** One row of the wheel. */
    public interface Item {
        String getText();
    }

    /** Supplies the rows of the wheel. */
    public abstract static class Adapter<T extends Item> {
        public abstract T getItem(int index);

        public abstract int getCount();
    }

    public interface OnSelectedItemChangedListener {
        void onSelectedItemChanged(PickerView pickerView, int previousPosition, int selectedItemPosition);
    }

    public interface OnItemSelectedListener<T extends Item> {
        void onItemSelected(T item);
    }

    private Adapter<? extends Item> adapter;
    private int selectedItemPosition;
    private int preferredMaxOffsetItemCount = 3;
    private int itemHeight;
    private float dragOffset;
    private float lastTouchY;
    private int positionAtTouchDown;
    private OnSelectedItemChangedListener onSelectedItemChangedListener;
    private OnItemSelectedListener<? extends Item> onItemSelectedListener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public void setAdapter(Adapter<? extends Item> adapter) {
        this.adapter = adapter;
        int count = adapter == null ? 0 : adapter.getCount();
        if (selectedItemPosition >= count) {
            selectedItemPosition = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public Adapter<? extends Item> getAdapter() {
        return adapter;
    }

    /** Shows items; listener (may be null) hears of each item that becomes selected. */
    public <T extends Item> void setItems(final List<T> items, OnItemSelectedListener<T> listener) {
        this.onItemSelectedListener = listener;
        setAdapter(new Adapter<T>() {
            @Override
            public T getItem(int index) {
                return items.get(index);
            }

            @Override
            public int getCount() {
                return items.size();
            }
        });
    }

    public void setOnSelectedItemChangedListener(OnSelectedItemChangedListener listener) {
        this.onSelectedItemChangedListener = listener;
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    public void setSelectedItemPosition(int position) {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        changeSelection(Math.max(0, Math.min(count - 1, position)));
        dragOffset = 0;
        invalidate();
    }

    /** The selected item, or null when there is none or it is not of class cls. */
    public <T extends Item> T getSelectedItem(Class<T> cls) {
        if (adapter == null || selectedItemPosition >= adapter.getCount()) {
            return null;
        }
        Item item = adapter.getItem(selectedItemPosition);
        return cls.isInstance(item) ? cls.cast(item) : null;
    }

    /** Rows shown at once: the selected one and preferredMaxOffsetItemCount on each side. */
    public int getMaxCount() {
        return preferredMaxOffsetItemCount * 2 + 1;
    }

    public void setPreferredMaxOffsetItemCount(int count) {
        preferredMaxOffsetItemCount = Math.max(0, count);
        requestLayout();
        invalidate();
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = Math.max(1, itemHeight);
        requestLayout();
        invalidate();
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setTextSize(float textSize) {
        textPaint.setTextSize(textSize);
        invalidate();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void changeSelection(int position) {
        int previous = selectedItemPosition;
        if (position == previous) {
            return;
        }
        selectedItemPosition = position;
        if (onSelectedItemChangedListener != null) {
            onSelectedItemChangedListener.onSelectedItemChanged(this, previous, position);
        }
        if (onItemSelectedListener != null && adapter != null) {
            ((OnItemSelectedListener) onItemSelectedListener).onItemSelected(adapter.getItem(position));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = itemHeight * getMaxCount() + getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (textPaint.getTextSize() * 6) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = adapter == null ? 0 : adapter.getCount();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getWidth() / 2f;
        float half = itemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, linePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, linePaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        int reach = preferredMaxOffsetItemCount + 1;
        for (int offset = -reach; offset <= reach; offset++) {
            int position = selectedItemPosition + offset;
            if (position < 0 || position >= count) {
                continue;
            }
            float y = centerY + offset * itemHeight + dragOffset;
            float distance = Math.abs(y - centerY) / itemHeight;
            if (distance > preferredMaxOffsetItemCount + 0.5f) {
                continue;
            }
            textPaint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            textPaint.setAlpha(Math.max(60, 255 - (int) (distance * 50)));
            String text = adapter.getItem(position).getText();
            canvas.drawText(text == null ? "" : text, centerX, y + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = adapter == null ? 0 : adapter.getCount();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                positionAtTouchDown = selectedItemPosition;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // Dragging down brings earlier items to the middle, dragging up later ones.
                while (dragOffset > itemHeight / 2f && selectedItemPosition > 0) {
                    dragOffset -= itemHeight;
                    changeSelection(selectedItemPosition - 1);
                }
                while (dragOffset < -itemHeight / 2f && selectedItemPosition < count - 1) {
                    dragOffset += itemHeight;
                    changeSelection(selectedItemPosition + 1);
                }
                dragOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, dragOffset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(dragOffset) < 1f && positionAtTouchDown == selectedItemPosition) {
                    // A tap above or below the middle row selects the row tapped.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    int rows = Math.round((event.getY() - centerY) / itemHeight);
                    if (rows != 0 && count > 0) {
                        changeSelection(Math.max(0, Math.min(count - 1, selectedItemPosition + rows)));
                    }
                    performClick();
                }
                dragOffset = 0;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
