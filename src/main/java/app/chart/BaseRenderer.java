/*
 * Holds chart-wide drawing settings as public, mutable fields whose defaults the constructor sets,
 * plus a list that addHighlight fills with series renderers. XYMultipleSeriesRenderer extends it
 * with axis ranges and label settings, and instances are Serializable.
 */
package app.chart;

import android.graphics.Color;
import android.graphics.Typeface;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseRenderer implements Serializable {

    /**
     * Static, so it is not part of an instance's serialized state; each instance keeps only the
     * string form of this typeface in typefaceName.
     */
    public static final Typeface DEFAULT_TYPEFACE = Typeface.create(Typeface.SERIF, Typeface.NORMAL);
    public boolean antialias;
    public String chartTitle;
    public float chartTitleTextSize;
    public boolean clipping;
    public int fillColor;
    public boolean fillable;
    public int gridColor;
    /**
     * addHighlight appends without checks, so null or repeated renderers are kept, in call order.
     */
    public final ArrayList highlights;
    public float labelTextSize;
    public boolean showAxes;
    public boolean showGrid;
    public boolean showLegend;
    public final String typefaceName;

    public int color;

    public BaseRenderer() {
        antialias=true;
        clipping=true;
        fillable=true;
        showGrid=true;
        showLegend=false;
        showAxes=false;

        showLabels = true;
        visible=true;

        chartTitle="";
        chartTitleTextSize=15;
        axisTextSize=12;
        labelTextColor=Color.LTGRAY;
        labelTextSize=10;
        color=Color.LTGRAY;
        // Copies color's value at this point, so later changes to color leave gridColor at LTGRAY.
        gridColor=color;
        fillColor=Color.TRANSPARENT;

        typefaceName= DEFAULT_TYPEFACE.toString();
        margins=new int[] {20, 30, 10, 20};
        scaleY=1.5f;
        scaleX=1.f;
        highlights=new ArrayList();
        pointSize=15;
    }

    public final void addHighlight(SeriesPointRenderer seriesPointRenderer){
        highlights.add(seriesPointRenderer);
    }
    public float axisTextSize;
    public boolean showLabels;
    public int labelTextColor;
    public int[] margins;
    public float scaleX;
    public float scaleY;
    /**
     * Final and set true in the constructor, so it stays true for the life of the instance.
     */
    public final boolean visible;
    /** Radius of the points drawn on the lines, in px. */
    public float pointSize;
    /** Colour of the axes. */
    public int axesColor = Color.LTGRAY;
    public float legendTextSize = 12;
    public int legendHeight;
    /** Whether the chart follows a drag (pan) and a pinch (zoom). */
    public boolean panEnabled = true;
    public boolean zoomEnabled = true;
}
