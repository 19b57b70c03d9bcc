package event;

import java.util.EventObject;

/**
 * Events of the model view's drawing surface.
 */
public final class EventSource {

    private EventSource() {
    }

    /** The drawing surface got its size: panX is its width and panY its height, in pixels. */
    public static final class PanEvent extends EventObject {
        public final int panX;
        public final int panY;

        public PanEvent(Object source, int panX, int panY) {
            super(source);
            this.panX = panX;
            this.panY = panY;
        }
    }
}
