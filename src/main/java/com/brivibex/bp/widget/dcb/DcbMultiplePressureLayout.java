/*
 * Frame layout that inflates a layout of three text views for a name, a pressure and a pressure
 * difference, keeps them in fields, and exposes both getters and setters that write text into
 * them.
 */
package com.brivibex.bp.widget.dcb;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivibex.bp.R;

public class DcbMultiplePressureLayout extends FrameLayout {
    public TextView dcbNameView;
    public TextView dcbPressureView;
    public TextView dcbPressureDiffView;

    public DcbMultiplePressureLayout(Context context) {
        this(context, null);
    }

    public DcbMultiplePressureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors delegate here with null attributes and default style
     * 0.
     */
    public DcbMultiplePressureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the children directly to it, so the
        // findViewById calls below find them on this view.
        inflater.inflate(R.layout.bp_patient_wear_calibration_multiple, this);

        dcbNameView = findViewById(R.id.tv_dcb_name);
        dcbPressureView = findViewById(R.id.tv_dcb_pressure);
        dcbPressureDiffView = findViewById(R.id.tv_dcb_pressure_diff);
    }

    public TextView getDcbNameView() {
        return dcbNameView;
    }

    public TextView getDcbPressureDiffView() {
        return dcbPressureDiffView;
    }

    public TextView getDcbPressureView() {
        return dcbPressureView;
    }

    /**
     * Null and empty input both clear the view to an empty string; any other text is set as given.
     * The two setters below follow the same rule.
     */
    public void setDcbName(CharSequence name) {
        if (TextUtils.isEmpty(name)) {
            dcbNameView.setText("");
        } else {
            dcbNameView.setText(name);
        }
    }

    public void setDcbPressure(CharSequence pressure) {
        if (TextUtils.isEmpty(pressure)) {
            dcbPressureView.setText("");
        } else {
            dcbPressureView.setText(pressure);
        }
    }

    public void setDcbPressureDiff(CharSequence pressureDiff) {
        if (TextUtils.isEmpty(pressureDiff)) {
            dcbPressureDiffView.setText("");
        } else {
            dcbPressureDiffView.setText(pressureDiff);
        }
    }
}
