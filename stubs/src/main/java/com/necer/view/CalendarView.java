// Stand-in for NCalendar's CalendarView: one calendar page (a month grid or a week) drawn on a
// Canvas: the background drawable, each date's day number (dates of other months and dates out of
// the calendar's interval faded, today in red), a filled circle behind checked dates; a tap on a
// cell checks that date through the owning calendar.
package com.necer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.necer.calendar.BaseCalendar;
import com.necer.enumeration.CalendarType;
import com.necer.helper.CalendarHelper;

import org.joda.time.LocalDate;

import java.util.List;

public class CalendarView extends View implements ICalendarView {
    private static final int TEXT_COLOR = Color.BLACK;
    private static final int TODAY_COLOR = Color.RED;
    private static final int CHECKED_COLOR = Color.rgb(0x2B, 0x82, 0xE4);
    private static final int FADED_ALPHA = 90;

    private final BaseCalendar calendar;
    private final CalendarHelper helper;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cell = new RectF();

    public CalendarView(Context context, BaseCalendar calendar, LocalDate pivotDate, CalendarType calendarType) {
        super(context);
        this.calendar = calendar;
        this.helper = new CalendarHelper(calendar, this, pivotDate, calendarType);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public List<LocalDate> getCurrPagerDateList() {
        return helper.getDateList();
    }

    @Override
    public CalendarHelper getCalendarHelper() {
        return helper;
    }

    @Override
    public void notifyCalendarView() {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int rowHeight = (int) (48 * getResources().getDisplayMetrics().density);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : helper.getRowCount() * rowHeight;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable background = calendar.getAttrs().calendarBackground;
        if (background != null) {
            background.setBounds(0, 0, getWidth(), getHeight());
            background.draw(canvas);
        }
        List<LocalDate> dates = helper.getDateList();
        List<LocalDate> checked = calendar.getTotalCheckedDateList();
        LocalDate today = new LocalDate();
        for (int i = 0; i < dates.size(); i++) {
            LocalDate date = dates.get(i);
            helper.getCellRect(i, cell);
            paint.setTextSize(cell.height() * 0.35f);
            boolean faded = !helper.isInCurrentPage(date) || !calendar.isAvailable(date);
            int textColor = date.equals(today) ? TODAY_COLOR : TEXT_COLOR;
            if (checked.contains(date) && helper.isInCurrentPage(date)) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(CHECKED_COLOR);
                paint.setAlpha(faded ? FADED_ALPHA : 255);
                canvas.drawCircle(cell.centerX(), cell.centerY(), Math.min(cell.width(), cell.height()) * 0.4f, paint);
                textColor = Color.WHITE;
            }
            paint.setColor(textColor);
            paint.setAlpha(faded ? FADED_ALPHA : 255);
            float baseline = cell.centerY() - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(String.valueOf(date.getDayOfMonth()), cell.centerX(), baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return helper.onTouchEvent(event);
    }
}
