/*
 * Kinds of point pair passed to Points; the sides here use SEGMENT.
 */
package impl.evol.b;

public enum Type {
    SEGMENT, RAY, STRAIGHT
}
