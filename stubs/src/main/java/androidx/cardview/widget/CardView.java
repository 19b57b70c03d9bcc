// Stand-in for androidx.cardview's CardView: a FrameLayout on a rounded card background, with the
// app:cardBackgroundColor, app:cardCornerRadius and app:cardElevation given in the layout.
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int color = Color.WHITE;
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        float elevation = radius;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                int res = attrs.getAttributeResourceValue(i, 0);
                if ("cardBackgroundColor".equals(name)) {
                    color = res != 0 ? context.getColor(res) : attrs.getAttributeIntValue(i, color);
                } else if ("cardCornerRadius".equals(name)) {
                    radius = dimension(attrs.getAttributeValue(i), res, radius);
                } else if ("cardElevation".equals(name)) {
                    elevation = dimension(attrs.getAttributeValue(i), res, elevation);
                }
            }
        }
        background.setColor(color);
        background.setCornerRadius(radius);
        setBackground(background);
        setElevation(elevation);
    }

    /** A dimension written in the layout ("8dp", "4px") or given as a dimen resource. */
    private float dimension(String value, int res, float fallback) {
        if (res != 0) {
            return getResources().getDimension(res);
        }
        if (value == null) {
            return fallback;
        }
        String[] units = {"dip", "dp", "sp", "px"};
        int[] kinds = {TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_SP, TypedValue.COMPLEX_UNIT_PX};
        for (int k = 0; k < units.length; k++) {
            if (value.endsWith(units[k])) {
                try {
                    float number = Float.parseFloat(value.substring(0, value.length() - units[k].length()));
                    return TypedValue.applyDimension(kinds[k], number, getResources().getDisplayMetrics());
                } catch (NumberFormatException e) {
                    return fallback;
                }
            }
        }
        return fallback;
    }
}
