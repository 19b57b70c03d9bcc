/*
 * Line chart whose marker drawing is overridden and made final: for each highlighted value it
 * looks up the data set and entry, and skips those not yet revealed by the X animation or whose
 * marker point falls outside the content area. For the rest it refreshes the marker's content
 * before drawing it at that point.
 */
package com.brivibex.bp.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class CustomLineChart extends LineChart {

    public CustomLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLineChart(Context context) {
        super(context);
    }

    /**
     * draws all MarkerViews on the highlighted positions
     */
    @Override
    public final void drawMarkers(Canvas canvas) {

        // Nothing is drawn without a marker, with markers disabled, or when no value is
        // highlighted.
        if (mMarker == null || !isDrawMarkersEnabled() || !valuesToHighlight())
            return;

        for (int i = 0; i < mIndicesToHighlight.length; i++) {

            Highlight highlight = mIndicesToHighlight[i];

            IDataSet set = mData.getDataSetByIndex(highlight.getDataSetIndex());

            if (set == null)
                continue;

            Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);

            int entryIndex = set.getEntryIndex(e);

            // Entries past the animated fraction are skipped: with 100 entries and phase 0.5,
            // index 50 still draws but 51 does not.
            if (e == null || entryIndex > set.getEntryCount() * mAnimator.getPhaseX())
                continue;

            float[] pos = getMarkerPosition(highlight);

            // check bounds
            if (!mViewPortHandler.isInBounds(pos[0], pos[1]))
                continue;

            // callbacks to update the content
            mMarker.refreshContent(e, highlight);

            // draw the marker
            mMarker.draw(canvas, pos[0], pos[1]);
        }
    }
}
