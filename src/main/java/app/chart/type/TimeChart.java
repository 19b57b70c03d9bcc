package app.chart.type;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.chart.XYMultipleSeriesRenderer;
import app.dataset.SeriesDataset;

/** An XYChart whose x values are times (ms); its x labels are written with a date format. */
public class TimeChart extends XYChart {
    private String dateFormat = "HH:mm";

    public TimeChart(SeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(dataset, renderer);
    }

    public void setDateFormat(String format) {
        if (format != null) {
            this.dateFormat = format;
        }
    }

    public String getDateFormat() {
        return dateFormat;
    }

    @Override
    protected String formatXLabel(double x) {
        return new SimpleDateFormat(dateFormat, Locale.getDefault()).format(new Date((long) x));
    }
}
