package app.gesture;

import java.util.EventObject;

/**
 * Events of the model view itself. The action holds the view event's position plus one:
 * 1 the surface was created, 2 the surface changed (it has its size, and takes touches from then on).
 */
public final class TouchEvents {

    public static final int SURFACE_CREATED = 1;
    public static final int SURFACE_CHANGED = 2;

    private TouchEvents() {
    }

    public static final class TouchEvent extends EventObject {
        public final int action;
        public final int width;
        public final int height;

        public TouchEvent(Object source, int action, int width, int height) {
            super(source);
            this.action = action;
            this.width = width;
            this.height = height;
        }
    }
}
