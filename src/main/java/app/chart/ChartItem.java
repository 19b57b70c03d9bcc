/*
 * A chart item's look: blue, filled and outlined by default, while style stays null until a caller
 * sets it.
 */
package app.chart;

import android.graphics.Color;

import java.io.Serializable;

public class ChartItem implements Serializable {
    public final boolean filled;
    public DashStyle style;
    public int itemColor;
    public final boolean outlined;

    public ChartItem() {
        itemColor=Color.BLUE;
        filled=true;
        outlined=true;
    }
}
