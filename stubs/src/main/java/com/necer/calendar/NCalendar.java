// Stand-in for NCalendar's NCalendar: a frame holding a month calendar that folds up to the week
// of a date by sliding the month up, so that week's row sits at the frame's top.
// b and p keep the minified names the project's callers use.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.necer.utils.Attrs;

import org.joda.time.LocalDate;

public class NCalendar extends FrameLayout {
    /** The month calendar inside. */
    public final MonthCalendar b;

    public NCalendar(Context context) {
        this(context, null);
    }

    public NCalendar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        b = new MonthCalendar(context);
        addView(b, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public Attrs getAttrs() {
        return b.getAttrs();
    }

    /** The Y for the month calendar that shows the week of date at the top (0 or negative). */
    public float p(LocalDate date) {
        return -b.getDistanceFromTop(date);
    }
}
