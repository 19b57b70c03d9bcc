/*
 * Extends the base settings with per-scale axis bounds, label maps, alignments and number formats
 * for an XY chart. Bounds start at sentinels that mean unset. The setters record the first value
 * of each bound in rangeByScale as the initial range, while minX, maxX, minY and maxY track the
 * current one. The is...Set checks compare against the sentinels, and the grid, label and zoom
 * queries combine flags from this class and BaseRenderer.
 */
package app.chart;

import android.graphics.Color;
import android.graphics.Paint.Align;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;

public final class XYMultipleSeriesRenderer extends BaseRenderer {
    public float barSpacing;
    public final LinkedHashMap<Integer, HashMap<Double, String>> yLabelsMap;
    public final HashMap<Integer, HashMap<Double, String>> xLabelsMap;
    public final boolean fitLegend;
    public int[] axisColors;
    public double[] minX;
    public double[] maxX;
    public double[] minY;
    public double[] maxY;
    public final Orientation orientation;
    public String title;
    public float titleTextSize;
    public String[] xTitles;
    public Align labelAlign;
    public Align[] xAligns;
    public Align[] yAligns;
    public int[] yTextColors;
    public final int gridColorValue;
    public NumberFormat[] formats;
    public final float gridWidth;
    public boolean showXGrid;
    public boolean showYGrid;
    public boolean showXLabels;
    public boolean showYLabels;
    public int xLabelCount;
    public int yLabelCount;
    public int selectedSeries;
    /**
     * Every per-scale array holds one entry, so only scale 0 is valid; any other index throws
     * ArrayIndexOutOfBoundsException in the is...Set check.
     */
    public final int scaleCount;
    /**
     * Index order inside each array: 0 minX, 1 maxX, 2 minY, 3 maxY, matching the four setters.
     */
    public final LinkedHashMap<Integer, double[]> rangeByScale;
    /** Pan limits {minX, maxX, minY, maxY}: how far the chart can be dragged; null for no limit. */
    public double[] xData;
    /** Zoom limits {minX, maxX, minY, maxY}; null for no limit. */
    public double[] yData;
    /** Colour around the plot area. */
    public int marginsColor = Color.TRANSPARENT;
    /** Colour of the x labels' text. */
    public int xLabelsColor = Color.LTGRAY;
    /** Stroke width of the grid lines, in px. */
    public float gridLineWidth = 1.0f;

    public enum Orientation {
        HORIZONTAL(0),
        VERTICAL(90);
        
        public int angle;

        private Orientation(int angle2) {
            this.angle = 0;
            this.angle = angle2;
        }
    }

    public XYMultipleSeriesRenderer() {
        super();
        this.selectedSeries = 0;
        this.rangeByScale = new LinkedHashMap();
        this.barSpacing = 3.0f;
        this.title = "";
        this.labelAlign = Align.CENTER;
        this.xLabelCount = 5;
        this.yLabelCount= 5;
        this.orientation = Orientation.HORIZONTAL;
        this.gridWidth = 2.0f;
        this.gridColorValue = -3355444;
        this.showXGrid = true;
        this.showYGrid  = true;
        this.showXLabels = true;
        this.showYLabels = true;
        this.fitLegend = true;
        this.scaleCount = 1;
        this.yLabelsMap= new LinkedHashMap();
        this.xLabelsMap= new HashMap();
        this.xTitles = new String[1];
        this.xAligns = new Align[1];
        this.yAligns= new Align[1];
        this.yTextColors= new int[1];
        this.formats= new NumberFormat[1];
        this.titleTextSize=12;
        this.minX= new double[1];
        this.maxX= new double[1];
        this.minY= new double[1];
        this.maxY= new double[1];
        this.axisColors= new int[1];
        // a single scale, index 0, is set up
        this.minX[0] = Double.MAX_VALUE;
        this.maxX[0] = -1.7976931348623157E308d;
        this.minY[0] = Double.MAX_VALUE;
        this.maxY[0] = -1.7976931348623157E308d;
        // A new array of copied values, so later writes to minX and the other bound arrays do not
        // reach it.
        this.rangeByScale.put(0, new double[]{this.minX[0], this.maxX[0], this.minY[0], this.maxY[0]});
        this.xTitles[0] = "";

        // Scale 0 starts with an empty y-label map; xLabelsMap gets no entry.
        this.yLabelsMap.put(0, new HashMap<>());
        this.xAligns[0] = Align.CENTER;
        this.yAligns[0] = Align.LEFT;
        this.yTextColors[0] = -3355444;
        this.formats[0] = NumberFormat.getNumberInstance();
        this.axisColors[0] = Color.argb(75, 200, 200, 200);
    }

    /**
     * A bound counts as set once it differs from the sentinel, so setting exactly Double.MAX_VALUE
     * makes it read as unset again.
     */
    public final boolean isMinXSet(int scale) {
        return this.minX[scale] != Double.MAX_VALUE;
    }

    public final boolean isMaxYSet(int scale) {
        return this.maxY[scale] != -1.7976931348623157E308d;
    }

    public final boolean isMinYSet(int scale) {
        return this.minY[scale] != Double.MAX_VALUE;
    }

    public final boolean isMaxXSet(int scale) {
        return this.maxX[scale] != -1.7976931348623157E308d;
    }

    public final boolean isShowGrid() {
        return this.showXGrid || this.showYGrid;
    }

    /** The chart pans (one pointer drags the x range). */
    public final boolean isXGridOn() {
        // Reads only showXGrid; panEnabled is not consulted.
        return this.showXGrid;
    }

    /** The chart zooms (two pointers pinch). */
    public final boolean isYGridOn() {
        // True only when both the y grid flag and zoomEnabled are on.
        return this.showYGrid && this.zoomEnabled;
    }

    public final boolean isShowLabels() {
        return this.showXLabels || this.showYLabels;
    }

    // The initial range only takes the first value set for each bound.
    public final void setXAxisMin(double xAxisMin, int scale) {
        // Example: setXAxisMin(5, 0) then setXAxisMin(8, 0). The first call still sees the
        // sentinel, so rangeByScale.get(0)[0] becomes 5. The second call sees 5, skips this
        // branch, and only minX[0] becomes 8.
        if (!this.isMinXSet(scale)) {
            double[] iArray = this.rangeByScale.get(scale);
            iArray[0] = xAxisMin;
        }
        this.minX[scale] = xAxisMin;
    }

    public final void setXAxisMax(double xAxisMax, int scale) {
        // Same pattern as setXAxisMin, writing slot 1 of the range array.
        if (!this.isMaxXSet(scale)) {
            double[] iArray = this.rangeByScale.get(scale);
            iArray[1] = xAxisMax;
        }
        this.maxX[scale] = xAxisMax;
    }

    public final void setYAxisMin(double yAxisMin, int scale) {
        if (!this.isMinYSet(scale)) {
            double[] iArray = this.rangeByScale.get(scale);
            iArray[2] = yAxisMin;
        }
        this.minY[scale] = yAxisMin;
    }

    public final void setYAxisMax(double yAxisMax, int scale) {
        if (!this.isMaxYSet(scale)) {
            double[] iArray = this.rangeByScale.get(scale);
            iArray[3] = yAxisMax;
        }
        this.maxY[scale] = yAxisMax;
    }

    public final void setXLabelsAlign(Align align) {
        // Sets only scale 0's x alignment.
        this.xAligns[0] = align;
    }

}
