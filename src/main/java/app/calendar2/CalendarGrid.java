/*
 * Builds the grid of dates shown on one month or week page of a BaseCalendar, and maps taps on
 * that grid back to dates. The constructor does all the work once: it fills `dates` (whole weeks,
 * 7 cells per row), gives every cell an empty RectF in `cellRects` and wires a GestureDetector.
 * Its tap listener hit-tests those rectangles. The rectangles must be filled, for example with
 * computeCellRect, before a tap can match a cell. The remaining methods only read the grid to
 * answer layout and selection questions.
 */
package app.calendar2;

import app.common.LogUtils;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.necer.calendar.BaseCalendar;

import java.util.ArrayList;
import java.util.List;

import com.necer.enumeration.CalendarType;
import com.necer.enumeration.DateChangeBehavior;

import app.view.DateAdjusters;

import org.joda.time.LocalDate;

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
    public final LocalDate pivotDate;

    /** 所有日期格的日期列表 */
    public final ArrayList dates;

    /** 日期总行数 */
    public final int rowCount;

    /** 每个日期格对应的屏幕矩形区域 */
    public final ArrayList cellRects;

    /** 已勾选的日期列表 */
    public final List<LocalDate> checkedDates;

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
    public CalendarGrid(BaseCalendar calendar, LocalDate pivotDate, CalendarType mode) {
        ArrayList arrayList;
        LocalDate nextMonthPivot;

        this.calendar = calendar;
        this.mode = mode;
        this.pivotDate = pivotDate;

        // Month page layout: days from the end of the previous month, then every day of the pivot
        // month, then days from the start of the next month, padded to whole rows.
        if (mode == CalendarType.MONTH) {
            int firstDayOfWeek = this.calendar.getFirstDayOfWeek();
            LocalDate previousMonthPivot = this.pivotDate.plusMonths(-1);
            nextMonthPivot = this.pivotDate.plusMonths(1);

            LocalDate.Property currentMonthDays = pivotDate.dayOfMonth();
            int daysInCurrentMonth = currentMonthDays.getMaximumValue();

            LocalDate.Property previousMonthDays = previousMonthPivot.dayOfMonth();
            int daysInPreviousMonth = previousMonthDays.getMaximumValue();

            LocalDate firstDayOfMonth = new LocalDate(pivotDate.getYear(), pivotDate.getMonthOfYear(), 1);
            // Joda numbers the weekdays from Monday = 1 to Sunday = 7.
            int firstDayOffset = firstDayOfMonth.getDayOfWeek();

            LocalDate lastDayOfMonth = new LocalDate(pivotDate.getYear(), pivotDate.getMonthOfYear(),
                    daysInCurrentMonth);
            int lastDayOffset = lastDayOfMonth.getDayOfWeek();

            ArrayList gridDates = new ArrayList();

            // In this branch the number of leading days is weekday minus one. A month starting on
            // Wednesday (3) gets 2 leading days, daysInPreviousMonth-1 and daysInPreviousMonth. A
            // month ending on Sunday (7) gets 0 trailing days.
            if (firstDayOfWeek == 301) {
                for (int i = 0; i < firstDayOffset - 1; i++) {
                    gridDates.add(new LocalDate(previousMonthPivot.getYear(),
                            previousMonthPivot.getMonthOfYear(), (daysInPreviousMonth - (firstDayOffset - i)) + 2));
                }
                for (int i = 0; i < daysInCurrentMonth; i++) {
                    gridDates.add(new LocalDate(pivotDate.getYear(), pivotDate.getMonthOfYear(), i + 1));
                }
                for (int i = 0; i < 7 - lastDayOffset; i++) {
                    gridDates.add(new LocalDate(nextMonthPivot.getYear(), nextMonthPivot.getMonthOfYear(), i + 1));
                }
            } else {
                // Here the number of leading days equals the weekday, and a month starting on
                // Sunday gets none. Wednesday (3) gives daysInPreviousMonth-2 through
                // daysInPreviousMonth. The trailing count is 6 minus the last weekday, with Sunday
                // counted as 0, so a month ending on Saturday (6) gets no trailing days and one
                // ending on Sunday gets 6.
                if (firstDayOffset != 7) {
                    for (int i = 0; i < firstDayOffset; i++) {
                        gridDates.add(new LocalDate(previousMonthPivot.getYear(),
                                previousMonthPivot.getMonthOfYear(), (daysInPreviousMonth - (firstDayOffset - i)) + 1));
                    }
                }
                for (int i = 0; i < daysInCurrentMonth; i++) {
                    gridDates.add(new LocalDate(pivotDate.getYear(), pivotDate.getMonthOfYear(), i + 1));
                }
                for (int i = 0; i < 6 - (lastDayOffset != 7 ? lastDayOffset : 0); i++) {
                    gridDates.add(new LocalDate(nextMonthPivot.getYear(), nextMonthPivot.getMonthOfYear(), i + 1));
                }
            }

            // Exactly 28 cells means the month filled four rows with no padding. A fifth row of
            // next-month days 1..7 is added so every month shows at least five rows.
            if (gridDates.size() == 28) {
                for (int i = 0; i < 7; i++) {
                    gridDates.add(new LocalDate(nextMonthPivot.getYear(), nextMonthPivot.getMonthOfYear(), i + 1));
                }
            }

            // With allMonthSixLine set, a 35-cell grid gets a sixth row. If the last cell is the
            // pivot month's final day, the row is next month 1..7. Otherwise the last cell is
            // already a next-month day d, and numbering continues: d = 3 gives 4..10.
            if (this.calendar.getAttrs().allMonthSixLine && gridDates.size() == 35) {
                int lastVisibleDay = ((LocalDate) LogUtils.getItemFromEnd(gridDates, 1)).getDayOfMonth();
                if (lastVisibleDay == daysInCurrentMonth) {
                    for (int i = 0; i < 7; i++) {
                        gridDates.add(new LocalDate(nextMonthPivot.getYear(), nextMonthPivot.getMonthOfYear(), i + 1));
                    }
                } else {
                    for (int i = 0; i < 7; i++) {
                        gridDates.add(new LocalDate(nextMonthPivot.getYear(), nextMonthPivot.getMonthOfYear(),
                                lastVisibleDay + i + 1));
                    }
                }
            }
            arrayList = gridDates;
        } else {
            int firstDayOfWeek2 = this.calendar.getFirstDayOfWeek();
            ArrayList weekDates = new ArrayList();
            // Week page: seven consecutive days starting at the date that DateAdjusters returns,
            // and the adjuster chosen depends on whether the calendar's first-day setting is 301.
            LocalDate firstDayOfWeek = firstDayOfWeek2 == 301
                    ? DateAdjusters.truncateToDay(this.pivotDate)
                    : DateAdjusters.toNextSunday(this.pivotDate);
            for (int i = 0; i < 7; i++) {
                weekDates.add(firstDayOfWeek.plusDays(i));
            }
            arrayList = weekDates;
        }

        this.dates = arrayList;
        // Always a whole number of rows: 35 cells give 5, 42 give 6 and a week gives 1.
        this.rowCount = this.dates.size() / 7;

        // One rectangle per cell, with the same index as `dates`. They start empty, so no tap
        // matches any cell until they are set.
        ArrayList cellRectList = new ArrayList();
        for (int i = 0; i < this.dates.size(); i++) {
            cellRectList.add(new RectF());
        }
        this.cellRects = cellRectList;

        // Keeps the calendar's checked-date list as it stands at construction. It may be null, and
        // getCheckedDatesInView allows for that.
        this.checkedDates = this.calendar.getTotalCheckedDateList();

        this.bounds = new Rect(0, 0, this.calendar.getMeasuredWidth(), this.calendar.getMeasuredHeight());

        final GestureDetector.SimpleOnGestureListener dispatchListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public final boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public final boolean onSingleTapUp(MotionEvent event) {
                // Linear hit test on the truncated integer touch point. The first rectangle that
                // contains it decides the tapped date.
                for (int i = 0; i < cellRects.size(); i++) {
                    if (!((RectF) cellRects.get(i)).contains((int) event.getX(), (int) event.getY())) {
                        continue;
                    }
                    LocalDate tappedDate = (LocalDate) dates.get(i);
                    // 月视图中点击上月或下月的日期
                    if (mode == CalendarType.MONTH && tappedDate.getMonthOfYear() == pivotDate.plusMonths(-1).getMonthOfYear()) {
                        if (calendar.D0 && calendar.l0) {
                            calendar.jumpDate(tappedDate, true, DateChangeBehavior.CLICK_PAGE);
                        }
                        return true;
                    }
                    if (mode == CalendarType.MONTH && tappedDate.getMonthOfYear() == pivotDate.plusMonths(1).getMonthOfYear()) {
                        if (calendar.D0 && calendar.l0) {
                            calendar.jumpDate(tappedDate, true, DateChangeBehavior.CLICK_PAGE);
                        }
                        return true;
                    }
                    // A cell in the pivot month, or any cell on a week page, jumps with the plain
                    // CLICK behaviour.
                    calendar.jumpDate(tappedDate, true, DateChangeBehavior.CLICK);
                    return true;
                }
                // Taps that land outside every cell are still reported as consumed.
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
    public final LocalDate getFirstDate() {
        // In month mode this is the first of the pivot month, not dates.get(0), which can be a
        // previous-month day.
        if (this.mode == CalendarType.MONTH) {
            return new LocalDate(this.pivotDate.getYear(), this.pivotDate.getMonthOfYear(), 1);
        }
        return (LocalDate) this.dates.get(0);
    }

    /**
     * 从日期网格中查找所有已勾选的日期
     *
     * @return 可见范围内的已勾选日期列表
     */
    public final ArrayList getCheckedDatesInView() {
        ArrayList checkedDatesInView = new ArrayList();
        int i = 0;
        // Checks the cells in grid order, padding days included. It returns an empty list when
        // checkedDates is null or nothing shown is checked.
        while (i < this.dates.size()) {
            LocalDate currentDate = (LocalDate) this.dates.get(i);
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
    public final int getDateOffset(LocalDate date) {
        // A date missing from the grid gives indexOf -1, and -1 / 7 is 0 in Java, so it maps to
        // row 0.
        int rowIndex = this.dates.indexOf(date) / 7;

        BaseCalendar calendar = this.calendar;
        // Row pitch matches computeCellRect. With a height of 500, a 5-row page uses 100 per row.
        // Any other row count uses 100 * 4 / 5 = 80, so row 3 sits at offset 240.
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
    public final LocalDate getMiddleDate() {
        // Index size/2 + 1: a 42-cell month gives index 22, 35 cells give 18 and a week gives 4.
        return (LocalDate) this.dates.get((this.dates.size() / 2) + 1);
    }

    /**
     * 获取日历初始日期
     *
     * @return 初始日期
     */
    public final LocalDate getInitialDate() {
        LocalDate initialDate = new LocalDate();
        // Priority order: the first checked date on the page, then today if it is on the page,
        // then the first cell.
        if (getCheckedDatesInView().size() != 0) {
            return (LocalDate) getCheckedDatesInView().get(0);
        }
        return this.dates.contains(initialDate) ? initialDate : (LocalDate) this.dates.get(0);
    }

    /**
     * 判断给定日期是否属于当前页面
     *
     * @param date 要检查的日期
     * @return 月视图中属于基准月份、周视图中在本周内时返回true
     */
    public final boolean isPivotMonth(LocalDate date) {
        if (this.mode == CalendarType.MONTH) {
            // Month pages match on year and month, so padding days from neighbouring months return
            // false. Week pages match any of their seven dates.
            return date.getYear() == this.pivotDate.getYear() && date.getMonthOfYear() == this.pivotDate.getMonthOfYear();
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

        // Layouts other than 5 or 1 rows fit rows into slots one fifth of the height tall, drawing
        // each cell at 4/5 of the slot and centred in it. With height 500: slot 100, cell 80,
        // padding 10, so row 2 spans 170 to 250.
        if (this.rowCount != 5 && this.rowCount != 1) {
            float cellFullHeight = containerHeight / 5.0f;
            float cellDrawHeight = (4.0f * cellFullHeight) / 5.0f;
            float left = col * containerWidth / 7.0f;
            float top = row * cellDrawHeight;
            float verticalPadding = (cellFullHeight - cellDrawHeight) / 2.0f;
            rect.set(left, top + verticalPadding, left + cellWidth, top + cellDrawHeight + verticalPadding);
        } else {
            // Five-row months and one-row weeks split the full height evenly; a 500-high five-row
            // page gives cells 100 tall.
            float cellFullHeight2 = containerHeight / this.rowCount;
            float left = col * containerWidth / 7.0f;
            float top = row * cellFullHeight2;
            rect.set(left, top, left + cellWidth, top + cellFullHeight2);
        }
    }

}
