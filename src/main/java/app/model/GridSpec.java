/*
 * Immutable serializable holder for a title, a float row count, an integer weight, an integer
 * column count and a scale factor, all set once by the constructor.
 */
package app.model;

import java.io.Serializable;

public final class GridSpec implements Serializable {
    public final String title;
    public final float rowCount;
    public final int weight;
    public final int columnCount;
    public final float scale;

    public GridSpec(String title, float rowCount, int weight, int columnCount, float scale) {
        this.title = title;
        this.rowCount = rowCount;
        this.weight = weight;
        this.columnCount = columnCount;
        this.scale = scale;
    }
}
