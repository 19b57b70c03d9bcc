/*
 * Immutable serializable holder for a name, a tag, a count and a float ratio, with no behaviour
 * beyond its constructor.
 */
package app.model;

import java.io.Serializable;

public final class ChartRecord implements Serializable {
    public final String name;
    public final String tag;
    public final int count;
    public final float ratio;

    public ChartRecord(String name, String tag, int count, float ratio) {
        this.name = name;
        this.tag = tag;
        this.count = count;
        this.ratio = ratio;
    }
}
