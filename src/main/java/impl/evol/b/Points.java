/*
 * Measures the distance from a point to a figure fixed by two points: it projects onto the
 * direction from a to b, then clamps the projection parameter according to type before measuring
 * to the projected point.
 */
package impl.evol.b;

import java.math.BigDecimal;

/**
 * Figure given by two points, of the kind type names.
 */
public class Points {
    public final Point a, b;
    public final Type type;

    public Points(Point a, Point b, Type type) {
        this.a = a;
        this.b = b;
        this.type = type;
    }

    /**
     * Distance from point to the nearest point of the figure. For a segment past either end, it is
     * the distance to that end.
     */
    public BigDecimal distance(final Point point) {
        Point ab = b.minus(a);
        Point ap = point.minus(a);
        // Squared length of ab; if a equals b it is zero and the divide below throws
        // ArithmeticException, so the two points must differ.
        BigDecimal length = ab.x.multiply(ab.x).add(ab.y.multiply(ab.y));
        // Position of the projection along ab: 0 at a, 1 at b.
        BigDecimal t = ap.x.multiply(ab.x).add(ap.y.multiply(ab.y)).divide(length, Mathematics.mathContext);
        // Every type except STRAIGHT stops at a; only SEGMENT also stops at b, so any other type
        // runs on past b without end.
        if (type != Type.STRAIGHT) {
            t = t.max(BigDecimal.ZERO);
        }
        if (type == Type.SEGMENT) {
            t = t.min(BigDecimal.ONE);
        }
        // Example: a 0 0, b 2 0 and point 3 1 give t 1.5; a SEGMENT clamps that to 1, so the
        // distance is to 2 0, the square root of 2.
        return point.distance(new Point(a.x.add(ab.x.multiply(t)), a.y.add(ab.y.multiply(t))));
    }
}
