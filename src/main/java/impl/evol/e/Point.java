/*
 * Immutable integer grid cell with neighbour steps, Manhattan distance and a move chosen from a
 * facing direction plus a turn; equals and hashCode compare both coordinates, so cells work as
 * keys in hash maps and sets.
 */
package impl.evol.e;

import java.util.Objects;

/**
 * Cell of the grid. Moves give new points, the point itself stays.
 */
public class Point {
    public final int x, y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Point copy() {
        return new Point(x, y);
    }

    public Point decX() {
        return new Point(x - 1, y);
    }

    public Point incX() {
        return new Point(x + 1, y);
    }

    public Point decY() {
        return new Point(x, y - 1);
    }

    public Point incY() {
        return new Point(x, y + 1);
    }

    /**
     * Unit steps between cells with walls ignored, for example 1 1 to 4 -1 gives 3 + 2 = 5.
     */
    public int manhattan(final Point point) {
        return Math.abs(x - point.x) + Math.abs(y - point.y);
    }

    /**
     * Neighbour in direction (direction + turn) % 4: 0 up (y + 1), 1 right (x + 1), 2 down (y - 1),
     * 3 left (x - 1). Turn 0 is ahead, 1 right, 2 behind, 3 left.
     */
    public Point byDirection(final int direction, final int turn) {
        // Example: facing 3 (left) and turning 1 (right) gives 4 % 4 = 0, a step up; a negative
        // sum gives a negative remainder, which falls into default.
        return switch ((direction + turn) % 4) {
            case 0 -> incY();
            case 1 -> incX();
            case 2 -> decY();
            default -> decX();
        };
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Point point && x == point.x && y == point.y;
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, y);
    }

    @Override
    public String toString() {
        // Text form is x and y separated by a space, as in 2 2.
        return x + " " + y;
    }
}
