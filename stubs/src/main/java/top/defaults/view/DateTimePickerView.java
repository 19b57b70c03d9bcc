// Stand-in for DateTimePickerView (top.defaults.view): wheels for year, month, day, hour and
// minute. The day wheel follows the length of the chosen month; getSelectedDate() gives the
// chosen moment as a Calendar (seconds zero).
package top.defaults.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;
import java.util.Locale;

public class DateTimePickerView extends PickerViewGroup {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final PickerView yearWheel;
    private final PickerView monthWheel;
    private final PickerView dayWheel;
    private final PickerView hourWheel;
    private final PickerView minuteWheel;

    private static final class NumberItem implements PickerView.Item {
        final int value;

        NumberItem(int value) {
            this.value = value;
        }

        @Override
        public String getText() {
            return String.format(Locale.US, "%02d", value);
        }
    }

    private static final class NumberAdapter extends PickerView.Adapter<NumberItem> {
        final int first;
        final int count;

        NumberAdapter(int first, int last) {
            this.first = first;
            this.count = last - first + 1;
        }

        @Override
        public NumberItem getItem(int index) {
            return new NumberItem(first + index);
        }

        @Override
        public int getCount() {
            return count;
        }
    }

    public DateTimePickerView(Context context) {
        this(context, null);
    }

    public DateTimePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateTimePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        yearWheel = wheel(START_YEAR, END_YEAR);
        monthWheel = wheel(1, 12);
        dayWheel = wheel(1, 31);
        hourWheel = wheel(0, 23);
        minuteWheel = wheel(0, 59);
        PickerView.OnSelectedItemChangedListener monthChanged = (pickerView, previous, selected) -> fitDays();
        yearWheel.setOnSelectedItemChangedListener(monthChanged);
        monthWheel.setOnSelectedItemChangedListener(monthChanged);
        setSelectedDate(Calendar.getInstance());
    }

    private PickerView wheel(int first, int last) {
        PickerView wheel = new PickerView(getContext());
        wheel.setAdapter(new NumberAdapter(first, last));
        settlePickerView(wheel);
        return wheel;
    }

    /** Gives the day wheel as many days as the chosen month has. */
    private void fitDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(START_YEAR + yearWheel.getSelectedItemPosition(), monthWheel.getSelectedItemPosition(), 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = dayWheel.getSelectedItemPosition();
        if (((NumberAdapter) dayWheel.getAdapter()).count != days) {
            dayWheel.setAdapter(new NumberAdapter(1, days));
            dayWheel.setSelectedItemPosition(Math.min(day, days - 1));
        }
    }

    public void setSelectedDate(Calendar date) {
        int year = Math.max(START_YEAR, Math.min(END_YEAR, date.get(Calendar.YEAR)));
        yearWheel.setSelectedItemPosition(year - START_YEAR);
        monthWheel.setSelectedItemPosition(date.get(Calendar.MONTH));
        fitDays();
        dayWheel.setSelectedItemPosition(date.get(Calendar.DAY_OF_MONTH) - 1);
        hourWheel.setSelectedItemPosition(date.get(Calendar.HOUR_OF_DAY));
        minuteWheel.setSelectedItemPosition(date.get(Calendar.MINUTE));
    }

    public Calendar getSelectedDate() {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(START_YEAR + yearWheel.getSelectedItemPosition(), monthWheel.getSelectedItemPosition(),
                dayWheel.getSelectedItemPosition() + 1, hourWheel.getSelectedItemPosition(),
                minuteWheel.getSelectedItemPosition(), 0);
        return date;
    }
}
