/*
 * Date/time picker that chooses one of three layouts from the global picker type, finds the
 * DateTimePickerView in it and wires the done and cancel buttons. In dialog mode it also sets the
 * picker's starting date from dateStr, or from the current time when dateStr is null, parsed with
 * the pattern yyyy-MM-dd HH:mm:ss.
 */
package ui.picker2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.st.app.common.GlobalVars;
import com.st.app.common.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import dialog.DialogBuilder;
import top.defaults.view.DateTimePickerView;

public class DateTimePickerFragment extends BasePickerDialogFragment {
    public static final int defaultValue = 0;
    public DateTimePickerView picker;

    @Override
    public final DialogBuilder createDialog() {
        DialogBuilder builder = new DialogBuilder(this.getActivity());
        // Ordinal 4 maps to hour/minute, 3 to year/month/day and 2 to year/month/minute; other
        // ordinals fall back to the year/month/minute layout.
        switch (GlobalVars.getDatePickerType().ordinal()) {
            case 4:
                builder.setContentView(R.layout.dialog_hour_minute);
                break;

            case 3:
                builder.setContentView(R.layout.dialog_year_month_day);
                break;

            case 2:
            default:
                builder.setContentView(R.layout.dialog_year_month_minute);
                break;

        }
        picker = builder.findViewById(R.id.datePicker);
        // dateStr is null when the fragment came from createInstance, which sets no date, so the
        // picker opens at the current time.
        String dateText = this.dateStr;
        if (dateText == null) {
            // The fallback is formatted with the same pattern that is parsed below, so it always
            // parses.
            dateText = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)).format(new Date());
        }

        // A string that doesn't match this pattern throws ParseException, which is only printed,
        // so the picker keeps its own initial selection.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date date = format.parse(dateText);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            this.picker.setSelectedDate(calendar);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        this.bindButtons(builder.findViewById(R.id.done), builder.findViewById(R.id.cancel));
        return builder;
    }

    /**
     * Inline variant: it uses the same layout choice as createDialog but sets no starting date on
     * the picker.
     */
    public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        switch (GlobalVars.getDatePickerType().ordinal()) {
            case 4:
                rootView = inflater.inflate(R.layout.dialog_hour_minute, container, false);
                break;
            case 3:
                rootView = inflater.inflate(R.layout.dialog_year_month_day, container, false);
                break;
            case 2:
                rootView = inflater.inflate(R.layout.dialog_year_month_minute, container, false);
                break;
            default:
                rootView = inflater.inflate(R.layout.dialog_year_month_minute, container, false);
        }
        this.picker = rootView.findViewById(R.id.datePicker);
        this.bindButtons(rootView.findViewById(R.id.done), rootView.findViewById(R.id.cancel));
        return rootView;
    }
}
