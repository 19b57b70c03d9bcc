/*
 * Builds MultiPickerFragment dialogs for age, Cobb angle, Risser grade and first-visit date. Each
 * builder records the picker kind in GlobalVars and describes the wheel columns as a list of
 * PickerStyle entries before showing the fragment under the given tag. The date picker also
 * attaches listeners to its year and month wheels. When either changes, updateDayOptions reads the
 * selected texts back from the fragment and rebuilds the day wheel to fit that month's length.
 */
package com.brivibex.bp.util;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.brivibex.bp.R;

import app.common.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import ui.picker2.MultiPickerFragment;
import ui.picker2.OnPickerActionListener;

import top.defaults.view.PickerView;
import top.defaults.view.SimpleMultiplePickerView;

public class PickerUtil {

    /**
     * Three columns are shown: the middle one carries the caller's data and starting index, and
     * default styles sit on either side of it.
     */
    public static void agePicker(Context ctx, FragmentManager fManager, OnPickerActionListener loadImageId, int index, List<String> dataSource, String tagA) {
        GlobalVars.setPickerType(GlobalVars.PickerType.AGE);
        List<SimpleMultiplePickerView.PickerStyle> dp = new ArrayList<>();
        dp.add(new SimpleMultiplePickerView.PickerStyle());
        dp.add(new SimpleMultiplePickerView.PickerStyle(0, 0, 101, index, dataSource));
        dp.add(new SimpleMultiplePickerView.PickerStyle());
        MultiPickerFragment.newInstance(dp, ctx.getString(R.string.bp_visiting_age), loadImageId).show(fManager, tagA);
    }

    /**
     * The index list needs at least three entries, one per digit wheel; all three wheels share the
     * same data source. A fourth fixed column shows the degree unit.
     */
    public static void cobbPicker(Context ctx, FragmentManager fManager, OnPickerActionListener loadImageId, List<Integer> index, List<String> dataSource, String tagA) {
        GlobalVars.setPickerType(GlobalVars.PickerType.COBB);
        List<SimpleMultiplePickerView.PickerStyle> dp = new ArrayList<>();
        dp.add(new SimpleMultiplePickerView.PickerStyle(0, 0, 10, index.get(0), dataSource));
        dp.add(new SimpleMultiplePickerView.PickerStyle(0, 0, 10, index.get(1), dataSource));
        dp.add(new SimpleMultiplePickerView.PickerStyle(0, 0, 10, index.get(2), dataSource));
        dp.add(new SimpleMultiplePickerView.PickerStyle(0, 1, new ArrayList<>(Collections.singletonList(ctx.getString(R.string.bp_degree)))));
        MultiPickerFragment.newInstance(dp, ctx.getString(R.string.bp_cobb_corner), loadImageId).show(fManager, tagA);
    }

    public static void firstVisitDate(Context ctx, FragmentManager fManager, OnPickerActionListener loadImageId, Calendar calendar, String tagA) {
        GlobalVars.setPickerType(GlobalVars.PickerType.FIRST_DATE);
        List<SimpleMultiplePickerView.PickerStyle> dp = new ArrayList<>();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added to get the month number the wheel
        // displays.
        int month = calendar.get(Calendar.MONTH) + 1;
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH); // 每个月最大天数
        LogUtils.e("TEST: year: " + year + ", month: " + month + ", day: " + dayOfMonth + ", maxDays: " + days);

        // Value wheels sit at positions 0, 2 and 4, with single-entry label columns between them.
        // updateDayOptions depends on this layout when it reads the selection.
        dp.add(new SimpleMultiplePickerView.PickerStyle(year + 100, year));
        dp.add(new SimpleMultiplePickerView.PickerStyle(0, 1, new ArrayList<>(Collections.singletonList(ctx.getString(R.string.bp_year)))));
        dp.add(new SimpleMultiplePickerView.PickerStyle(12, month));
        dp.add(new SimpleMultiplePickerView.PickerStyle(0, 1, new ArrayList<>(Collections.singletonList(ctx.getString(R.string.bp_month)))));
        dp.add(new SimpleMultiplePickerView.PickerStyle(days, dayOfMonth));
        dp.add(new SimpleMultiplePickerView.PickerStyle(0, 1, new ArrayList<>(Collections.singletonList(ctx.getString(R.string.bp_day)))));
        MultiPickerFragment mpf = MultiPickerFragment.newInstance(dp, ctx.getString(R.string.bp_first_visit_date), loadImageId);
        // 重置年的监听，
        (dp.get(0)).listener = getListener(mpf);
        // 重置月的监听，
        (dp.get(2)).listener = getListener(mpf);
        mpf.show(fManager, tagA);
    }

    public static PickerView.OnSelectedItemChangedListener getListener(MultiPickerFragment mpf) {
        return (v, which, value) -> updateDayOptions(mpf, v, which, value);
    }

    private static void updateDayOptions(MultiPickerFragment fragment, PickerView v, int which, int value) {
        List<String> newData = fragment.getSelectedResults();
        // Indices 0, 2 and 4 are the year, month and day wheels; the label columns in between are
        // skipped.
        int year = Integer.parseInt(newData.get(0).trim());
        int month = Integer.parseInt(newData.get(2).trim());
        int day = Integer.parseInt(newData.get(4).trim());
        Calendar mCalendar = Calendar.getInstance();
        // The day is set to 1 before the year and month, so a current day such as the 31st cannot
        // roll the calendar into the following month before getActualMaximum reads the month's
        // length.
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month - 1);
        final int days = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); // 每个月最大天数
        LogUtils.e("TEST: year: " + year + ", month: " + month + ", day: " + day + ",days: " + days);
        SimpleMultiplePickerView.PickerStyle adapter;
        // If day 31 is selected and the month changes to one with 30 days, days is 30. The wheel
        // is rebuilt with 30 entries and 30 selected; otherwise the selected day is kept.
        if (day > days) {
            adapter = new SimpleMultiplePickerView.PickerStyle(days, days);
            // The size check keeps get(4) from failing when the fragment has fewer than five
            // wheels.
            if (4 < fragment.pickerViews.size()) {
                fragment.pickerView.setAdapter(adapter, fragment.pickerViews.get(4));
            }
        } else {
            adapter = new SimpleMultiplePickerView.PickerStyle(days, day);
            // 重置天数
            if (4 < fragment.pickerViews.size()) {
                fragment.pickerView.setAdapter(adapter, fragment.pickerViews.get(4));
            }
        }
    }

    /**
     * Laid out like the age picker, with a six-entry value column and a unit label column in third
     * place.
     */
    public static void risserPicker(Context ctx, FragmentManager fManager, OnPickerActionListener loadImageId, int index, List<String> dataSource, String tagA) {
        GlobalVars.setPickerType(GlobalVars.PickerType.RISSER);
        List<SimpleMultiplePickerView.PickerStyle> dp = new ArrayList<>();
        dp.add(new SimpleMultiplePickerView.PickerStyle());
        dp.add(new SimpleMultiplePickerView.PickerStyle(0, 0, 6, index, dataSource));
        dp.add(new SimpleMultiplePickerView.PickerStyle(0, 1, new ArrayList<>(Collections.singletonList(ctx.getString(R.string.bp_unit_level)))));
        MultiPickerFragment.newInstance(dp, ctx.getString(R.string.bp_risser_certificate), loadImageId).show(fManager, tagA);
    }

}
