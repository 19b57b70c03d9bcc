/*
 * Immutable stroke settings: cap, join, width and dash intervals, with null intervals in
 * DEFAULT_STYLE. The intervals array is kept as given, not copied, so writing into it changes
 * every user of that style.
 */
package app.chart;

import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;

import java.io.Serializable;

public final class DashStyle implements Serializable {
    public static final DashStyle DEFAULT_STYLE = new DashStyle(Cap.BUTT, Join.MITER, 4.0f, null);
    public static final DashStyle DASHED_STYLE=new DashStyle(Cap.ROUND, Join.BEVEL, 10.0f, new float[]{10.0f, 10.0f});
    public final Cap cap;
    public final Join join;
    public final float[] intervals;
    public final float width;

    public DashStyle(Cap cap, Join join, float width, float[] intervals) {
        this.cap = cap;
        this.join = join;
        this.width = width;
        this.intervals = intervals;
    }
}
