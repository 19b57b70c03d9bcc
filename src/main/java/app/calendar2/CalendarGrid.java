package app.calendar2;

import util.LogUtils;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.necer.calendar.BaseCalendar;

import java.util.ArrayList;
import java.util.List;

import calendar.CalendarType;

import app.view.DateAdjusters;

import date.CalendarDate;

/**
 * 日期网格计算辅助类
 * 负责月视图和周视图所有日期格的生成、矩形区域计算及触摸事件分发
 */
public final class CalendarGrid{
    /** 宿主日历视图 */
    public final BaseCalendar calendar;

    /** 当前日历视图类型(月/周) */
    public final CalendarType mode;

    /** 当前基准日期 */
    public final CalendarDate pivotDate;

    /** 所有日期格的日期列表 */
    public final ArrayList dates;

    /** 日期总行数 */
    public final int rowCount;

    /** 每个日期格对应的屏幕矩形区域 */
    public final ArrayList cellRects;

    /** 已勾选的日期列表 */
    public final List<CalendarDate> checkedDates;

    /** 日历绘制区域边界 */
    public final Rect bounds;

    /** 手势探测器,用于日期格点击事件 */
    public final GestureDetector gestureDetector;


    /**
     * 构造日期网格
     *
     * @param calendar  宿主日历视图
     * @param pivotDate 基准日期
     * @param mode      日历类型(月/周)
     */
    public CalendarGrid(BaseCalendar calendar, CalendarDate pivotDate, CalendarType mode) {
        ArrayList arrayList;
        CalendarDate nextMonthPivot;

        this.calendar = calendar;
        this.mode = mode;
        this.pivotDate = pivotDate;

        if (mode == CalendarType.MONTH) {
            int firstDayOfWeek = this.calendar.getFirstDayOfWeek();
            CalendarDate previousMonthPivot = this.pivotDate.plusMonths(-1);
            nextMonthPivot = this.pivotDate.plusMonths(1);

            CalendarDate.Property currentMonthDays =
                    new CalendarDate.Property(pivotDate, pivotDate.chronology.dayOfMonthField());
            long currentMonthMillis = currentMonthDays.date.localMillis;
            int daysInCurrentMonth = currentMonthDays.field.getMaximumValue(currentMonthMillis);

            CalendarDate.Property previousMonthDays =
                    new CalendarDate.Property(previousMonthPivot, previousMonthPivot.chronology.dayOfMonthField());
            long previousMonthMillis = previousMonthDays.date.localMillis;
            int daysInPreviousMonth = previousMonthDays.field.getMaximumValue(previousMonthMillis);

            CalendarDate firstDayOfMonth = new CalendarDate(pivotDate.getYear(), pivotDate.getMonth(), 1);
            int firstDayOffset = firstDayOfMonth.chronology.dayOfWeekField().get(firstDayOfMonth.localMillis);

            CalendarDate lastDayOfMonth = new CalendarDate(pivotDate.getYear(), pivotDate.getMonth(),
                    daysInCurrentMonth);
            int lastDayOffset = lastDayOfMonth.chronology.dayOfWeekField().get(lastDayOfMonth.localMillis);

            ArrayList gridDates = new ArrayList();

            if (firstDayOfWeek == 301) {
                for (int i = 0; i < firstDayOffset - 1; i++) {
                    gridDates.add(new CalendarDate(previousMonthPivot.getYear(),
                            previousMonthPivot.getMonth(), (daysInPreviousMonth - (firstDayOffset - i)) + 2));
                }
                for (int i = 0; i < daysInCurrentMonth; i++) {
                    gridDates.add(new CalendarDate(pivotDate.getYear(), pivotDate.getMonth(), i + 1));
                }
                for (int i = 0; i < 7 - lastDayOffset; i++) {
                    gridDates.add(new CalendarDate(nextMonthPivot.getYear(), nextMonthPivot.getMonth(), i + 1));
                }
            } else {
                if (firstDayOffset != 7) {
                    for (int i = 0; i < firstDayOffset; i++) {
                        gridDates.add(new CalendarDate(previousMonthPivot.getYear(),
                                previousMonthPivot.getMonth(), (daysInPreviousMonth - (firstDayOffset - i)) + 1));
                    }
                }
                for (int i = 0; i < daysInCurrentMonth; i++) {
                    gridDates.add(new CalendarDate(pivotDate.getYear(), pivotDate.getMonth(), i + 1));
                }
                for (int i = 0; i < 6 - (lastDayOffset != 7 ? lastDayOffset : 0); i++) {
                    gridDates.add(new CalendarDate(nextMonthPivot.getYear(), nextMonthPivot.getMonth(), i + 1));
                }
            }

            if (gridDates.size() == 28) {
                for (int i = 0; i < 7; i++) {
                    gridDates.add(new CalendarDate(nextMonthPivot.getYear(), nextMonthPivot.getMonth(), i + 1));
                }
            }

            if (this.calendar.y0 && gridDates.size() == 35) {
                int lastVisibleDay = ((CalendarDate) LogUtils.getItemFromEnd(gridDates, 1)).getDay();
                if (lastVisibleDay == daysInCurrentMonth) {
                    for (int i = 0; i < 7; i++) {
                        gridDates.add(new CalendarDate(nextMonthPivot.getYear(), nextMonthPivot.getMonth(), i + 1));
                    }
                } else {
                    for (int i = 0; i < 7; i++) {
                        gridDates.add(new CalendarDate(nextMonthPivot.getYear(), nextMonthPivot.getMonth(),
                                lastVisibleDay + i + 1));
                    }
                }
            }
            arrayList = gridDates;
        } else {
            int firstDayOfWeek2 = this.calendar.getFirstDayOfWeek();
            ArrayList weekDates = new ArrayList();
            CalendarDate firstDayOfWeek = firstDayOfWeek2 == 301
                    ? DateAdjusters.truncateToDay(this.pivotDate)
                    : DateAdjusters.toNextSunday(this.pivotDate);
            for (int i = 0; i < 7; i++) {
                weekDates.add(firstDayOfWeek.plusDays(i));
            }
            arrayList = weekDates;
        }

        this.dates = arrayList;
        this.rowCount = this.dates.size() / 7;

        ArrayList cellRectList = new ArrayList();
        for (int i = 0; i < this.dates.size(); i++) {
            cellRectList.add(new RectF());
        }
        this.cellRects = cellRectList;

        this.checkedDates = this.calendar.getTotalCheckedDateList();

        this.bounds = new Rect(0, 0, this.calendar.getMeasuredWidth(), this.calendar.getMeasuredHeight());

        final GestureDetector.SimpleOnGestureListener dispatchListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public final boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public final boolean onSingleTapUp(MotionEvent event) {
                for (int i = 0; i < cellRects.size(); i++) {
                    if (!((RectF) cellRects.get(i)).contains((int) event.getX(), (int) event.getY())) {
                        continue;
                    }
                    CalendarDate tappedDate = (CalendarDate) dates.get(i);
                    // 月视图中点击上月或下月的日期
                    if (mode == CalendarType.MONTH && tappedDate.getMonth() == pivotDate.plusMonths(-1).getMonth()) {
                        if (calendar.D0 && calendar.l0) {
                            calendar.E(tappedDate, true, 4);
                        }
                        return true;
                    }
                    if (mode == CalendarType.MONTH && tappedDate.getMonth() == pivotDate.plusMonths(1).getMonth()) {
                        if (calendar.D0 && calendar.l0) {
                            calendar.E(tappedDate, true, 4);
                        }
                        return true;
                    }
                    calendar.E(tappedDate, true, 2);
                    return true;
                }
                return true;
            }
        };
        this.gestureDetector = new GestureDetector(this.calendar.getContext(), dispatchListener);
    }

    /**
     * 获取第一个可见日期
     *
     * @return 日历中第一个日期
     */
    public final CalendarDate getFirstDate() {
        if (this.mode == CalendarType.MONTH) {
            return new CalendarDate(this.pivotDate.getYear(), this.pivotDate.getMonth(), 1);
        }
        return (CalendarDate) this.dates.get(0);
    }

    /**
     * 从日期网格中查找所有已勾选的日期
     *
     * @return 可见范围内的已勾选日期列表
     */
    public final ArrayList getCheckedDatesInView() {
        ArrayList checkedDatesInView = new ArrayList();
        int i = 0;
        while (i < this.dates.size()) {
            CalendarDate currentDate = (CalendarDate) this.dates.get(i);
            if (this.checkedDates != null && this.checkedDates.contains(currentDate)) {
                checkedDatesInView.add(currentDate);
            }
            i++;
        }
        return checkedDatesInView;
    }

    /**
     * 根据日期所在行计算对应的垂直偏移量
     *
     * @param date 目标日期
     * @return 对应的垂直偏移量(像素)
     */
    public final int getDateOffset(CalendarDate date) {
        int rowIndex = this.dates.indexOf(date) / 7;

        BaseCalendar calendar = this.calendar;
        int totalHeight = this.rowCount == 5
                ? calendar.getMeasuredHeight() / 5
                : (calendar.getMeasuredHeight() / 5) * 4 / 5;

        return rowIndex * totalHeight;
    }

    /**
     * 获取日期列表中间位置的日期
     *
     * @return 日期列表中间索引处的日期
     */
    public final CalendarDate getMiddleDate() {
        return (CalendarDate) this.dates.get((this.dates.size() / 2) + 1);
    }

    /**
     * 获取日历初始日期
     *
     * @return 初始日期
     */
    public final CalendarDate getInitialDate() {
        CalendarDate initialDate = new CalendarDate();
        if (getCheckedDatesInView().size() != 0) {
            return (CalendarDate) getCheckedDatesInView().get(0);
        }
        return this.dates.contains(initialDate) ? initialDate : (CalendarDate) this.dates.get(0);
    }

    /**
     * 判断给定日期是否属于当前页面
     *
     * @param date 要检查的日期
     * @return 月视图中属于基准月份、周视图中在本周内时返回true
     */
    public final boolean isPivotMonth(CalendarDate date) {
        if (this.mode == CalendarType.MONTH) {
            return date.getYear() == this.pivotDate.getYear() && date.getMonth() == this.pivotDate.getMonth();
        }
        return this.dates.contains(date);
    }

    /**
     * 计算指定行列的单元格在屏幕上的矩形区域
     *
     * @param row 行索引
     * @param col 列索引
     * @param rect 用于接收计算结果的矩形对象
     */
    public final void computeCellRect(int row, int col, RectF rect) {
        float containerWidth = this.calendar.getMeasuredWidth();
        float containerHeight = this.calendar.getMeasuredHeight();
        float cellWidth = containerWidth / 7.0f;

        if (this.rowCount != 5 && this.rowCount != 1) {
            float cellFullHeight = containerHeight / 5.0f;
            float cellDrawHeight = (4.0f * cellFullHeight) / 5.0f;
            float left = col * containerWidth / 7.0f;
            float top = row * cellDrawHeight;
            float verticalPadding = (cellFullHeight - cellDrawHeight) / 2.0f;
            rect.set(left, top + verticalPadding, left + cellWidth, top + cellDrawHeight + verticalPadding);
        } else {
            float cellFullHeight2 = containerHeight / this.rowCount;
            float left = col * containerWidth / 7.0f;
            float top = row * cellFullHeight2;
            rect.set(left, top, left + cellWidth, top + cellFullHeight2);
        }
    }

}
