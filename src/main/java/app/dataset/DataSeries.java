package app.dataset;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One line of a chart: its title and its points, x the time in milliseconds (or the sweep
 * position of the ECG rows), y the value, kept in the order added. A point can carry a mark
 * (addMarked, e.g. a pacemaker pulse), which the chart draws at it.
 */
public class DataSeries implements Serializable {
    public final String title;
    private final List<double[]> points = new ArrayList<>();
    /** Per point: whether it is marked; same indices as points. */
    private final List<Boolean> marks = new ArrayList<>();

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
        addMarked(x, y, false);
    }

    /** Adds a point, marked or not. */
    public synchronized void addMarked(double x, double y, boolean marked) {
        points.add(new double[]{x, y});
        marks.add(marked);
    }

    public synchronized boolean isMarked(int index) {
        return marks.get(index);
    }

    /**
     * A copy of the points taken at once, {x, y, 1 when marked else 0} each, so a draw on the UI
     * thread is not upset by points added or cleared meanwhile on another thread.
     */
    public synchronized double[][] getPoints() {
        double[][] copy = new double[points.size()][];
        for (int i = 0; i < copy.length; i++) {
            double[] p = points.get(i);
            copy[i] = new double[]{p[0], p[1], marks.get(i) ? 1 : 0};
        }
        return copy;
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
        marks.clear();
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
