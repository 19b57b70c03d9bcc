// Stand-in for PickerViewGroup (top.defaults.view): a horizontal row of PickerViews that share
// the width equally.
package top.defaults.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PickerViewGroup extends LinearLayout {

    public PickerViewGroup(Context context) {
        this(context, null);
    }

    public PickerViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /** Adds pickerView as the next column. */
    public void settlePickerView(PickerView pickerView) {
        addView(pickerView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }
}
