package app.chartfactory;

import android.content.Context;

import org.achartengine.GraphicalView;

import app.chart.XYMultipleSeriesRenderer;
import app.chart.type.TimeChart;
import app.chart.zoom.BidirectionalZoomHandler;
import app.dataset.SeriesDataset;

/**
 * Builds the chart views of the history screens: a time chart of a dataset drawn with a renderer,
 * in a GraphicalView that pans (and, when the renderer allows it, zooms) under the finger.
 */
public final class NtpState {

    private NtpState() {
    }

    /**
     * A view of the dataset as lines over time, x labels written with dateFormat ("HH:mm",
     * "MM-dd", ...). The renderer needs one series renderer per series of the dataset.
     */
    public static GraphicalView createTimeChartView(Context context, SeriesDataset dataset, XYMultipleSeriesRenderer renderer, String dateFormat) {
        check(dataset, renderer);
        TimeChart chart = new TimeChart(dataset, renderer);
        chart.setDateFormat(dateFormat);
        GraphicalView view = new GraphicalView(context, chart);
        view.setTouchHandler(new BidirectionalZoomHandler(view, chart));
        return view;
    }

    /** Throws when the dataset or the renderer is missing or their series counts differ. */
    public static void check(SeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        if (dataset == null || renderer == null || dataset.getSeriesCount() != renderer.highlights.size()) {
            throw new IllegalArgumentException("Dataset and renderer should be not null and should have the same number of series");
        }
    }
}
