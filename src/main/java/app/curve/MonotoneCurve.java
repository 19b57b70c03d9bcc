/*
 * Builds a two-dimensional path from knot times and points, one segment per adjacent pair, each a
 * straight line or a quarter ellipse joining its endpoints. Every query clamps the time into the
 * first-to-last knot range, scans for the first segment whose end time reaches it, and evaluates
 * there. For an arc, updateSinCos first stores the angle for that time in sinHalf and cosHalf, and
 * the caller then reads those fields, so the two steps must stay together. Arcs are parameterised
 * by arc length, so the point moves at a steady speed along each curved segment.
 */
package app.curve;

import java.util.Arrays;

public final class MonotoneCurve extends Curve {

    /**
     * Segment i spans positions[i] to positions[i+1]; the scans assume positions ascend.
     */
    public final ArcSegment[] segments;
    public final double[] positions;

    public MonotoneCurve(int[] eodata, double[] pos, double[][] points) {
        this.positions = pos;
        this.segments = new ArcSegment[this.positions.length - 1];
        // mode of the last start/end arc; kept across segments so mode 3 can flip it
        int lastMode = 1;
        // Type handed to ArcSegment: 3 is a straight line, 1 a reversed arc, 2 a forward arc. An
        // eodata value outside 0 to 3 keeps the previous segment's type.
        int d = 1;
        int j;
        for (int i = 0; i < this.segments.length; i = j) {
            // Example: eodata {1, 3, 0, 3} gives types 1, 2, 3, 1, because 0 makes a line without
            // touching lastMode, so the second 3 flips it from 2 back to 1.
            switch (eodata[i]) {
                case 0:
                    d = 3;
                    break;
                case 1:
                    lastMode = 1;
                    d = lastMode;
                    break;
                case 2:
                    lastMode = 2;
                    d = lastMode;
                    break;
                case 3:
                    if (lastMode != 1) {
                        lastMode = 1;
                    } else {
                        lastMode = 2;
                    }
                    d = lastMode;
                    break;
            }
            // The start point is points[i] and the end point points[i+1], and only indices 0 and 1
            // of each are read.
            j = i + 1;
            this.segments[i] = new ArcSegment(
                    d,
                    this.positions[i],
                    this.positions[j],
                    points[i][0],
                    points[i][1],
                    points[j][0],
                    points[j][1]
            );
        }
    }

    @Override
    public final double[] getTimePoints() {
        return this.positions;
    }

    @Override
    public final double valueAt(double position) {
        double t = position;
        // Times outside the knot range evaluate at the nearest end. A NaN time passes the clamp
        // and matches no segment, so the method returns NaN.
        if (t < this.segments[0].startX) {
            t = this.segments[0].startX;
        } else if (t > this.segments[this.segments.length - 1].endX) {
            t = this.segments[this.segments.length - 1].endX;
        }
        // At a shared knot the earlier segment wins.
        for (int i = 0; i < this.segments.length; i++) {
            ArcSegment arcSegment = this.segments[i];
            if (t <= arcSegment.endX) {
                if (arcSegment.linear) {
                    // Example: startX 0, endX 2, startA 10, endA 20 and t 0.5 give 10 + 0.25 * 10
                    // = 12.5.
                    return arcSegment.startA + (((t - arcSegment.startX) * arcSegment.invRange) * (arcSegment.endA - arcSegment.startA));
                }
                arcSegment.updateSinCos(t);
                ArcSegment arcSegment2 = this.segments[i];
                return arcSegment2.originX + (arcSegment2.dx * arcSegment2.sinHalf);
            }
        }
        return Double.NaN;
    }

    @Override
    public final void getPos(double time, double[] output) {
        // Same clamp and scan as valueAt, writing indices 0 and 1 of output; a NaN time leaves
        // output unchanged.
        double t = time;
        if (t < this.segments[0].startX) {
            t = this.segments[0].startX;
        }
        if (t > this.segments[this.segments.length - 1].endX) {
            t = this.segments[this.segments.length - 1].endX;
        }
        for (int i = 0; i < this.segments.length; i++) {
            ArcSegment arcSegment = this.segments[i];
            if (t <= arcSegment.endX) {
                if (arcSegment.linear) {
                    output[0] = arcSegment.startA + (((t - arcSegment.startX) * arcSegment.invRange) * (arcSegment.endA - arcSegment.startA));
                    output[1] = arcSegment.startB + (((t - arcSegment.startX) * arcSegment.invRange) * (arcSegment.endB - arcSegment.startB));
                    return;
                }
                arcSegment.updateSinCos(t);
                ArcSegment arcSegment2 = this.segments[i];
                output[0] = arcSegment2.originX + (arcSegment2.dx * arcSegment2.sinHalf);
                // At angle 0 the point is (originX, originY + dy) and at a right angle (originX +
                // dx, originY). For an unreversed segment these are (startA, startB) and (endA,
                // endB).
                output[1] = arcSegment2.originY + (arcSegment2.dy * arcSegment2.cosHalf);
                return;
            }
        }
    }

    @Override
    public final void getPosFloat(double time, float[] output) {
        double t = time;
        if (t < this.segments[0].startX) {
            t = this.segments[0].startX;
        } else if (t > this.segments[this.segments.length - 1].endX) {
            t = this.segments[this.segments.length - 1].endX;
        }
        for (int i = 0; i < this.segments.length; i++) {
            ArcSegment arcSegment = this.segments[i];
            if (t <= arcSegment.endX) {
                if (arcSegment.linear) {
                    output[0] = (float) (arcSegment.startA + (((t - arcSegment.startX) * arcSegment.invRange) * (arcSegment.endA - arcSegment.startA)));
                    output[1] = (float) (arcSegment.startB + (((t - arcSegment.startX) * arcSegment.invRange) * (arcSegment.endB - arcSegment.startB)));
                    return;
                }
                arcSegment.updateSinCos(t);
                ArcSegment arcSegment2 = this.segments[i];
                output[0] = (float) (arcSegment2.originX + (arcSegment2.dx * arcSegment2.sinHalf));
                output[1] = (float) (arcSegment2.originY + (arcSegment2.dy * arcSegment2.cosHalf));
                return;
            }
        }
    }

    @Override
    public final double slopeAt(double position) {
        double t = position;
        if (t < this.segments[0].startX) {
            t = this.segments[0].startX;
        }
        if (t > this.segments[this.segments.length - 1].endX) {
            t = this.segments[this.segments.length - 1].endX;
        }
        for (int i = 0; i < this.segments.length; i++) {
            ArcSegment arcSegment = this.segments[i];
            if (t <= arcSegment.endX) {
                double speed;
                if (arcSegment.linear) {
                    // For a linear segment originX holds the slope of A per unit time, set in the
                    // constructor.
                    return arcSegment.originX;
                }
                arcSegment.updateSinCos(t);
                ArcSegment arcSegment2 = this.segments[i];
                // Tangent with respect to angle: d(dx·sin)/dθ = dx·cos and d(dy·cos)/dθ = -dy·sin.
                double dvx = (double) arcSegment2.dx * arcSegment2.cosHalf;
                double dvy = (arcSegment2.sinHalf * (-arcSegment2.dy));
                speed = Math.hypot(dvx, dvy);
                // Normalising the tangent and scaling by speedScale makes the speed equal arc
                // length per unit time. Example: an arc of length 3 over 2 time units moves at
                // 1.5.
                speed = arcSegment2.speedScale / speed;
                // A reversed arc runs its angle backwards in time, so the sign flips.
                dvx = dvx * (arcSegment2.reversed ? -1 : 1) * speed;
                return dvx;
            }
        }
        return Double.NaN;
    }

    @Override
    public final void getSlope(double time, double[] output) {
        double t = time;
        if (t < this.segments[0].startX) {
            t = this.segments[0].startX;
        } else if (t > this.segments[this.segments.length - 1].endX) {
            t = this.segments[this.segments.length - 1].endX;
        }
        for (int i = 0; i < this.segments.length; i++) {
            ArcSegment arcSegment = this.segments[i];
            if (t <= arcSegment.endX) {
                if (arcSegment.linear) {
                    // For a linear segment originX and originY hold the constant slopes of A and
                    // B.
                    output[0] = arcSegment.originX;
                    output[1] = arcSegment.originY;
                    return;
                }
                arcSegment.updateSinCos(t);
                ArcSegment arcSegment2 = this.segments[i];
                double dvx = (double) (arcSegment2.dx * arcSegment2.cosHalf);
                double dvy = (arcSegment2.sinHalf * (-arcSegment2.dy));
                double speed = Math.hypot(dvx, dvy);
                speed = arcSegment2.speedScale / speed;
                // Both components take the same scale and sign, so the vector written has length
                // speedScale.
                output[0] = dvx * (arcSegment2.reversed ? -1 : 1) * speed;
                arcSegment2 = this.segments[i];
                dvx = (double) (arcSegment2.dx * arcSegment2.cosHalf);
                dvy = (arcSegment2.sinHalf * (-arcSegment2.dy));
                speed = Math.hypot(dvx, dvy);
                speed = arcSegment2.speedScale / speed;
                dvy = dvy * speed;
                output[1] = arcSegment2.reversed ? -dvy : dvy;
                return;
            }
        }
    }


    /**
     * Holds one segment: either the endpoints for straight-line interpolation, or the centre,
     * semi-axes and arc-length table of a quarter ellipse.
     */
    public static final class ArcSegment {

        /**
         * Static table shared by all instances. Each arc construction overwrites it and reads it
         * back before returning.
         */
        public static final double[] ARC_TABLE = new double[91];

        /**
         * True for type 1. The angle is then measured back from endX, and the centre and axes swap
         * ends so the arc still joins start to end.
         */
        public final boolean reversed;

        public final double startX;
        public final double endX;
        public final double originY;
        /**
         * For an arc this is the ellipse centre that the axes are added to; for a linear segment
         * it holds the per-unit-time slopes of A and B instead.
         */
        public final double originX;
        /**
         * Turns a time into a 0 to 1 fraction of the segment.
         */
        public final double invRange;
        public final double speedScale;

        public boolean linear = false;
        /**
         * Has 101 entries mapping an arc-length fraction k/100 to a fraction of the quarter turn;
         * it stays null for linear segments.
         */
        public double[] arcTable;

        public double endA;
        public double endB;
        public double startA;
        public double startB;

        /**
         * Signed semi-axes, with signs chosen so the ellipse passes through both endpoints.
         */
        public double dx;
        public double dy;

        public double cosHalf;
        public double sinHalf;

        /**
         * Approximated by 90 chords for an arc, and the straight distance for a line.
         */
        public double arcLength;

        public ArcSegment(int type, double startX, double endX, double startA, double startB, double endA, double endB) {
            double d, d2;
            this.reversed = type == 1;
            this.startX = startX;
            this.endX = endX;
            this.invRange = 1.0f / (this.endX - this.startX);
            if (3 == type) {
                this.linear = true;
            }
            d = endB - startB;
            d2 = endA - startA;
            // An arc needs a type other than 3 and both coordinate changes of at least 0.001 in
            // magnitude. Anything else falls through to the straight-line set-up below, so a move
            // with endB equal to startB becomes linear.
            if (!this.linear && !(Math.abs(d2) < 0.001d) && !(Math.abs(d) < 0.001d)) {
                int k;
                this.arcTable = new double[101];
                this.dx = (this.reversed ? -1 : 1) * d2;
                this.dy = d * (this.reversed ? 1 : -1);
                this.originX = this.reversed ? endA : startA;
                this.originY = this.reversed ? startB : endB;
                double d3 = startB - endB;
                double d5 = 0.0d;
                double d6 = 0.0d;
                double d7 = 0.0d;
                // cumulative arc length of the quarter ellipse, sampled per degree
                for (k = 0; k < ARC_TABLE.length; k = k + 1) {
                    double stepRadians, oldX, oldY;
                    stepRadians = Math.toRadians(k * 90.0d / 90);
                    oldX = Math.sin(stepRadians) * d2;
                    oldY = Math.cos(stepRadians) * d3;
                    if (k > 0) {
                        // Sums chord lengths between consecutive degree samples. ARC_TABLE[0] is
                        // never written here, so it stays 0.
                        d7 += Math.hypot(oldX - d5, oldY - d6);
                        ARC_TABLE[k] = d7;
                    }
                    d5 = oldX;
                    d6 = oldY;
                }
                this.arcLength = d7;
                k = 0;
                while (k < ARC_TABLE.length) {
                    // After this ARC_TABLE runs from 0 at 0 degrees to 1 at 90 degrees.
                    ARC_TABLE[k] = ARC_TABLE[k] / this.arcLength;
                    k++;
                }
                // maps an arc-length fraction to an angle fraction
                k = 0;
                while (k < this.arcTable.length) {
                    double o, oldX;
                    int m;
                    o = (double) k / (this.arcTable.length - 1);
                    m = Arrays.binarySearch(ARC_TABLE, o);
                    if (m >= 0) {
                        this.arcTable[k] = m / 90;
                    } else if (m == -1) {
                        this.arcTable[k] = 0.0d;
                    } else {
                        // After negation, m - 2 and m - 1 index the samples just below and above
                        // o. The fractional degree between them is divided by 90. Example: o 0.5
                        // between ARC_TABLE[44] = 0.49 and ARC_TABLE[45] = 0.51 gives m = 46 and
                        // 44.5 / 90.
                        m = -m;
                        oldX = ARC_TABLE[m - 2];
                        this.arcTable[k] = ((m - 2) + ((o - oldX) / (ARC_TABLE[m - 1] - oldX))) / 90;
                    }
                    k++;
                }
                this.speedScale = this.invRange * this.arcLength;
                return;
            }
            // Straight-line set-up, also reached for type 3.
            this.linear = true;
            this.startA = startA;
            this.endA = endA;
            this.startB = startB;
            this.endB = endB;
            this.arcLength = Math.hypot(d, d2);
            this.speedScale = this.invRange * this.arcLength;
            this.originX = d2 / (this.endX - this.startX);
            this.originY = d / (this.endX - this.startX);
        }

        /**
         * The time fraction of the segment is treated as an arc-length fraction, looked up in
         * arcTable with linear interpolation, and scaled to an angle from 0 to π/2. Fractions at
         * or beyond 0 and 1 clamp to those angles. Example: fraction 0.255 gives index 25.5,
         * halfway between arcTable[25] and arcTable[26]. Call it only on arc segments, since
         * linear ones have no arcTable.
         */
        public final void updateSinCos(double time) {
            double percent = (this.reversed ? this.endX - time : time - this.startX) * this.invRange;
            double angle = 0.0d;
            if (!(percent <= 0.0d)) {
                angle = 1.0d;
                // Stopping at 1 keeps i + 1 inside the 101-entry table.
                if (!(percent >= 1.0d)) {
                    double index = percent * (this.arcTable.length - 1);
                    int i = (int) index;
                    angle = (this.arcTable[i + 1] - this.arcTable[i]) * (index - i) + this.arcTable[i];
                }
            }
            angle = angle * (Math.PI / 2);
            this.sinHalf = Math.sin(angle);
            this.cosHalf = Math.cos(angle);
        }
    }
}
