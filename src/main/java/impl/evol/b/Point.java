/*
 * Immutable plane point in BigDecimal with sums, differences, rotation about the origin and
 * Euclidean distance; plus and minus stay exact, while rotation and the square root round to the
 * 150 digits of Mathematics.mathContext.
 */
package impl.evol.b;

import java.math.BigDecimal;

/**
 * Point of the plane with exact coordinates. Operations give new points.
 */
public class Point {
    public final BigDecimal x, y;

    public Point(BigDecimal x, BigDecimal y) {
        this.x = x;
        this.y = y;
    }

    public Point(int x, int y) {
        this(new BigDecimal(x), new BigDecimal(y));
    }

    public Point copy() {
        return new Point(x, y);
    }

    public Point plus(final Point point) {
        return new Point(x.add(point.x), y.add(point.y));
    }

    public Point minus(final Point point) {
        return new Point(x.subtract(point.x), y.subtract(point.y));
    }

    /**
     * Point turned about the origin by angle radians, counter-clockwise.
     */
    public Point onAngle(final double angle) {
        // The double cosine converts to BigDecimal exactly, so its own rounding error of roughly
        // 1e-16 carries into every rotated coordinate.
        BigDecimal cos = new BigDecimal(Math.cos(angle));
        BigDecimal sin = new BigDecimal(Math.sin(angle));
        // The products stay unrounded; only the final subtract and add round to mathContext.
        return new Point(x.multiply(cos).subtract(y.multiply(sin), Mathematics.mathContext),
                x.multiply(sin).add(y.multiply(cos), Mathematics.mathContext));
    }

    /**
     * Euclidean distance to point.
     */
    public BigDecimal distance(final Point point) {
        Point d = minus(point);
        // The same point gives zero; the root is taken at mathContext precision, so a distance is
        // inexact beyond 150 digits.
        return d.x.multiply(d.x).add(d.y.multiply(d.y)).sqrt(Mathematics.mathContext);
    }
}
