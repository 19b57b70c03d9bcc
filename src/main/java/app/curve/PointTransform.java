/*
 * Moves a 2D point in place. It adds offsets, then scale terms from two inputs centred on 0.5,
 * then a rotated vector weighted by the skew angle in radians.
 */
package app.curve;

public final class PointTransform {
    // 偏移/缩放/斜切/旋转
    public float scaleX;
    public float scaleY;
    public float offsetX;
    public float offsetY;
    public float skew;
    public float rotation;
    /**
     * fArr holds the base point and gets the result, so it needs at least two elements. Inputs at
     * 0.75 and 0.25 become 0.5 and -0.5 before scaling.
     */
    public final void transformPoint(float x_entry, float x_entry2, int i, int i2, float[] fArr) {
        float xp = fArr[0];
        float yp = fArr[1];

        float x = (x_entry - 0.5f) * 2f;
        float y = (x_entry2 - 0.5f) * 2f;
        float x_1 = xp + offsetX;
        float y_1 = yp + offsetY;
        float xs = x_1 + scaleX * x;
        float ys = y_1 + scaleY * y;

        float rot = (float) Math.toRadians(rotation);
        float skewRadians = (float) Math.toRadians(skew);

        float rx = (float) (-x * i * Math.sin(rot) - y * i2 * Math.cos(rot));
        float ry = (float) (x * i * Math.cos(rot) - y * i2 * Math.sin(rot));

        // With skew 0 the rotated term adds nothing, and rotation and the i/i2 factors have no
        // effect.
        xs += rx * skewRadians;
        ys += ry * skewRadians;

        fArr[0] = xs;
        fArr[1] = ys;
    }
}
