package viewport;

/**
 * The camera of the model view: an eye that looks at a centre point, with an up direction. Gestures
 * zoom it (towards or away from the centre), roll it (turn the up direction about the line of sight)
 * and orbit it about the centre. Every change marks the view for redraw.
 */
public final class ViewportState {

    /** The eye never comes nearer to the centre than this, nor goes further than MAX_DISTANCE. */
    public static final float MIN_DISTANCE = 0.5f;
    public static final float MAX_DISTANCE = 100f;

    /** Eye position, the point looked at, and the up direction (unit length). */
    public final float[] eye = {0f, 0f, 6f};
    public final float[] center = {0f, 0f, 0f};
    public final float[] up = {0f, 1f, 0f};

    /** Set when the view must be drawn again; whoever draws clears it. */
    public boolean needsRedraw;

    /** The last change made, as {name, amount}, for the view and for logs. */
    public Object[] lastOperation;

    /** Moves the eye along the line of sight: a positive amount comes nearer by that share of the distance. */
    public synchronized void zoom(float amount) {
        if (Float.isNaN(amount) || Float.isInfinite(amount)) {
            return;
        }
        float[] look = sub(eye, center);
        float distance = length(look);
        float target = Math.max(MIN_DISTANCE, Math.min(MAX_DISTANCE, distance * (1f - amount)));
        scale(look, target / distance);
        set(eye, add(center, look));
        needsRedraw = true;
    }

    /** Turns the up direction about the line of sight by the angle, in radians. */
    public synchronized void rotate(float angle) {
        if (Float.isNaN(angle) || Float.isInfinite(angle)) {
            return;
        }
        float[] axis = normalize(sub(center, eye));
        set(up, normalize(rotateAbout(up, axis, angle)));
        needsRedraw = true;
    }

    /**
     * Orbits the eye about the centre: dx (radians) about the up direction, dy (radians) about the
     * right-hand direction. Amounts that are not finite (no surface size known yet) change nothing.
     */
    public synchronized void scrollBy(float dx, float dy) {
        if (Float.isNaN(dx) || Float.isInfinite(dx) || Float.isNaN(dy) || Float.isInfinite(dy)) {
            return;
        }
        float[] look = sub(eye, center);
        float[] right = normalize(cross(sub(center, eye), up));
        look = rotateAbout(look, up, -dx);
        look = rotateAbout(look, right, -dy);
        float[] newUp = normalize(rotateAbout(up, right, -dy));
        set(eye, add(center, look));
        set(up, newUp);
        lastOperation = new Object[]{"scroll", dx, dy};
        needsRedraw = true;
    }

    public synchronized float distance() {
        return length(sub(eye, center));
    }

    // Rodrigues' rotation of v about the unit axis k.
    private static float[] rotateAbout(float[] v, float[] k, float angle) {
        double c = Math.cos(angle);
        double s = Math.sin(angle);
        float[] kxv = cross(k, v);
        double kv = k[0] * v[0] + k[1] * v[1] + k[2] * v[2];
        float[] r = new float[3];
        for (int i = 0; i < 3; i++) {
            r[i] = (float) (v[i] * c + kxv[i] * s + k[i] * kv * (1 - c));
        }
        return r;
    }

    private static float[] cross(float[] a, float[] b) {
        return new float[]{a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]};
    }

    private static float[] sub(float[] a, float[] b) {
        return new float[]{a[0] - b[0], a[1] - b[1], a[2] - b[2]};
    }

    private static float[] add(float[] a, float[] b) {
        return new float[]{a[0] + b[0], a[1] + b[1], a[2] + b[2]};
    }

    private static void scale(float[] a, float f) {
        a[0] *= f;
        a[1] *= f;
        a[2] *= f;
    }

    private static void set(float[] to, float[] from) {
        System.arraycopy(from, 0, to, 0, 3);
    }

    private static float length(float[] a) {
        return (float) Math.sqrt(a[0] * a[0] + a[1] * a[1] + a[2] * a[2]);
    }

    private static float[] normalize(float[] a) {
        float l = length(a);
        if (l == 0f) {
            return a;
        }
        return new float[]{a[0] / l, a[1] / l, a[2] / l};
    }
}
