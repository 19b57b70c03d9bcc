package app.touch;

import java.util.EventObject;

/**
 * A gesture recognised by {@link TouchTracker}. The action holds the gesture's position plus one
 * (1 tap, 2 drag, 3 pinch, 4 rotate), read through util.DeviceStateUtil.ordinal.
 */
public final class TouchEvent extends EventObject {

    public final int action;
    /** Where the gesture started on the screen. */
    public final float x;
    public final float y;
    /** How far the first finger moved since the previous event. */
    public final float deltaX;
    public final float deltaY;
    /** Change of the span between two fingers (pinch); 0 for other gestures. */
    public final float scale;
    /** Rotation normal of a two-finger rotation; null for other gestures. */
    public final float[] values;

    public TouchEvent(Object source, int action, float x, float y, float deltaX, float deltaY,
                      float scale, float[] values) {
        super(source);
        this.action = action;
        this.x = x;
        this.y = y;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.scale = scale;
        this.values = values == null ? null : values.clone();
    }
}
