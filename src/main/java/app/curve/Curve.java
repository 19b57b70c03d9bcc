/*
 * Abstract curve that maps a time to a point and its slope, with create choosing the concrete
 * kind. getPos, getPosFloat and getSlope fill caller-supplied arrays in place, and getTimePoints
 * reports the knot times. ConstantCurve returns its stored point and zero slope at every time.
 */
package app.curve;

public abstract class Curve {
    public abstract double[] getTimePoints();

    public abstract void getPos(double t, double[] pos);

    public abstract void getPosFloat(double t, float[] pos);

    public abstract double valueAt(double position);

    public abstract double slopeAt(double position);

    public abstract void getSlope(double t, double[] slope);


    /**
     * Used by create whenever only one knot exists; value is the knot time and mPos the point.
     */
    public static final class ConstantCurve extends Curve {

        public final double value;
        public final double[] mPos;

        public ConstantCurve(double d, double[] dArr) {
            this.value = d;
            this.mPos = dArr;
        }

        @Override
        public final void getPos(double d, double[] output) {
            System.arraycopy(this.mPos, 0, output, 0, this.mPos.length);
        }

        @Override
        public final void getPosFloat(double d, float[] output) {
            for (int i = 0; i < this.mPos.length; i++) {
                output[i] = (float) this.mPos[i];
            }
        }

        @Override
        public final double valueAt(double position) {
            // Returns the first coordinate of the point, not the stored time value.
            return this.mPos[0];
        }

        @Override
        public final double slopeAt(double d) {
            return 0.0d;
        }

        @Override
        public final void getSlope(double d, double[] output) {
            for (int i = 0; i < this.mPos.length; i++) {
                output[i] = 0.0d;
            }
        }

        @Override
        public final double[] getTimePoints() {
            return new double[]{this.value};
        }
    }

    /**
     * Type 0 gives a linear curve, 2 a constant one and any other value a spline. A single knot
     * forces the constant kind, so create(0, {5.0}, {{1, 2}}) yields a ConstantCurve at time 5
     * with point {1, 2}.
     */
    public static Curve create(int type, double[] positions, double[][] points) {
        if (positions.length == 1) {
            type = 2;
        }
        if (type != 0) {
            return type != 2 ? new SplineCurve(positions, points) : new ConstantCurve(positions[0], points[0]);
        }
        return new LinearCurve(positions, points);
    }
}
