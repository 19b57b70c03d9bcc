package app.chart;

import android.graphics.Color;
import android.graphics.Paint.Align;

import java.io.Serializable;
import java.util.ArrayList;

public final class SeriesPointRenderer extends ChartItem {
    public int pointShape;
    public boolean fillEnabled;

    public float lineWidth;

    public float lineScale;
    public final Align valueAlign;
    public float labelOffset;
    public boolean fillBelow;
    public int labelColor;
    public final int maxPoints;
    public float labelSpacing;
    public float markerSize;
    public final Align labelAlign;
    public final ArrayList pointList;

    public static final class Highlight2 implements Serializable {
        public final int index;
        /**
         * Alpha 125 of 255 makes this blue about half opaque. The color can change per highlight,
         * but index is fixed.
         */
        public int highlightColor=Color.argb(125, 0, 0, 200);

        public Highlight2(int index2) {
            this.index = index2;
        }
    }

    public boolean highlighted;
    /** Height in px of the mark drawn at a marked point (DataSeries.addMarked), upwards from the point. */
    public float annotationsSpacing = 10.0f;
    /**
     * A pacemaker row: only the marks of its marked points are drawn (vertical spikes in
     * labelColor), not the line through its points.
     */
    public boolean paceMarker;

    public SeriesPointRenderer() {
        this.pointShape=6;
        this.highlighted=false;
        this.pointList=new ArrayList();
        this.maxPoints=100;
        this.lineWidth=1.0f;
        this.lineScale=1.0f;
        this.markerSize=10.0f;
        this.labelColor=Color.LTGRAY;
        this.labelAlign=Align.CENTER;
        this.labelOffset=5.0f;
        this.labelSpacing=10.0f;

        // Copies labelAlign once. Both fields are final, so they stay equal, CENTER.
        this.valueAlign=this.labelAlign;
        this.fillBelow=false;
    }

}
