package app.dataset;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One line of a time chart: its title and its points, x the time in milliseconds, y the value,
 * kept in the order added.
 */
public class DataSeries implements Serializable {
    public final String title;
    private final List<double[]> points = new ArrayList<>();

    public DataSeries(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public synchronized void add(Date x, double y) {
        add(x.getTime(), y);
    }

    public synchronized void add(double x, double y) {
        points.add(new double[]{x, y});
    }

    public synchronized int getItemCount() {
        return points.size();
    }

    public synchronized double getX(int index) {
        return points.get(index)[0];
    }

    public synchronized double getY(int index) {
        return points.get(index)[1];
    }

    public synchronized void clear() {
        points.clear();
    }

    /** Smallest and largest x and y: {minX, maxX, minY, maxY}; null when empty. */
    public synchronized double[] getRange() {
        if (points.isEmpty()) {
            return null;
        }
        double[] range = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
        for (double[] p : points) {
            range[0] = Math.min(range[0], p[0]);
            range[1] = Math.max(range[1], p[0]);
            range[2] = Math.min(range[2], p[1]);
            range[3] = Math.max(range[3], p[1]);
        }
        return range;
    }
}
