package app.dataset;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The lines of one chart, drawn in the order added (series i with the renderer's series renderer i). */
public class SeriesDataset implements Serializable {
    private final List<DataSeries> series = new ArrayList<>();

    public synchronized void addSeries(DataSeries dataSeries) {
        series.add(dataSeries);
    }

    public synchronized int getSeriesCount() {
        return series.size();
    }

    public synchronized DataSeries getSeriesAt(int index) {
        return series.get(index);
    }

    public synchronized void clear() {
        series.clear();
    }
}
