/*
 * Runs a Bug program through a grid maze whose walls are placed at random with a seed derived from
 * the constructor arguments, and a depth-first search decides up front whether the finish can be
 * reached. Each step builds an 11-character flag string from the walker's position, facing and
 * saved point, passes it to the bug, and applies the returned command: forward, turn, save,
 * nothing, or a claim that the finish is reached or unreachable. A claim ends the run and is
 * judged against the position or the search result.
 */
package impl.evol.e;

import java.util.Arrays;
import java.util.Random;

import ru.zalsario.system.interactor.Interactor;
import ru.zalsario.system.log.LogSettings;
import ru.zalsario.system.result.LimitsPack;
import ru.zalsario.system.result.Result;
import ru.zalsario.system.result.ResultType;

public class InteractorE extends Interactor {
    /**
     * block[x][y] true marks a wall, where x runs over n and y over m.
     */
    public final boolean[][] block;
    /**
     * Visited marks for dfs; they stay set after the constructor's search.
     */
    public boolean[][] used;
    public final Point start, finish;
    public Point position;
    /**
     * Facing from 0 to 3: a right turn adds 1 and a left turn adds 3, both mod 4, and print shows
     * 0, 1, 2, 3 as U, R, D, L.
     */
    public int direction;
    /**
     * The point recorded by the S command; it starts at the start cell.
     */
    public Point save;
    public final double blockChance;
    /**
     * Whether dfs found a path from start to finish; a '-' answer is judged against it.
     */
    public final boolean isCan;

    public void setStartBug(Bug startBug) {
        this.startBug = startBug;
    }

    /**
     * When set, each test runs a copy of this bug instead of reading solve.txt, so the stored
     * bug's state is left unchanged.
     */
    public Bug startBug = null;

    /**
     * Returns true as soon as finish is reached; each cell is marked before the recursion into it,
     * so it is entered at most once.
     */
    public boolean dfs(final Point u) {
        if (u.equals(finish)) {
            return true;
        }
        for (Point v : Arrays.asList(u.decX(), u.incX(), u.decY(), u.incY())) {
            if (isCan(v) && !used[v.x][v.y]) {
                used[v.x][v.y] = true;
                if (dfs(v)) {
                    return true;
                }
            }
        }
        return false;
    }

    public InteractorE(int n, int m, Point start, Point finish, int direction, double blockChance) {
        // The seed is computed only from the arguments, so the same arguments build the same maze.
        Random random = new Random((long) n *m + (long) start.x *start.y + (long) blockChance * 10000L);
        this.block = new boolean[n][m];
        this.used = new boolean[n][m];
        this.position = start.copy();
        this.start = start.copy();
        this.direction = direction;
        this.finish = finish;
        this.blockChance = blockChance;
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                this.block[i][j] = random.nextDouble() < blockChance;
            }
        }
        // Start and finish are cleared after the random fill, so neither one is a wall.
        block[finish.x][finish.y] = false;
        block[start.x][start.y] = false;
        // Has to run after the walls are final.
        isCan = dfs(start);
        save = start.copy();
    }

    @Override
    public String toString() {
        return String.format("Interactor E. Start: %d %d, size: %d %d, block chance: %.10f", start.x, start.y, block.length, block[0].length, blockChance);
    }

    /**
     * Out-of-range points count as walls.
     */
    public boolean isCan(final Point point) {
        return point.x >= 0 && point.x < block.length && point.y >= 0 && point.y < block[0].length && !block[point.x][point.y];
    }

    /**
     * Ties count as not closer.
     */
    public boolean isCooler(final Point point) {
        return point.manhattan(finish) < position.manhattan(finish);
    }

    public String toString(final boolean value) {
        return value ? "1" : "0";
    }

    /**
     * Flags 0-3 are open cells at byDirection 0-3 relative to the facing and flags 4-7 are closer
     * cells for the same, then flag 8 means at the finish, 9 on the saved point and 10 the saved
     * point is closer; right after construction flag 9 is 1 and flag 10 is 0.
     */
    public String getCurrent() {
        return toString(isCan(position.byDirection(direction, 0))) +
                toString(isCan(position.byDirection(direction, 1))) +
                toString(isCan(position.byDirection(direction, 2))) +
                toString(isCan(position.byDirection(direction, 3))) +
                toString(isCooler(position.byDirection(direction, 0))) +
                toString(isCooler(position.byDirection(direction, 1))) +
                toString(isCooler(position.byDirection(direction, 2))) +
                toString(isCooler(position.byDirection(direction, 3))) +
                toString(position.equals(finish)) +
                toString(position.equals(save)) +
                toString(isCooler(save));
    }

    /**
     * Prints rows from the top y down, with walls as 1, open cells as 0 and the walker as its
     * facing letter, and only when logging is on.
     */
    public void print() {
        for (int j = block[0].length - 1; j >= 0; j--) {
            for (int i = 0; i < block.length; i++) {
                char out = 'E';
                if (position.equals(new Point(i, j))) {
                    if (direction == 0) {
                        out = 'U';
                    }
                    if (direction == 1) {
                        out = 'R';
                    }
                    if (direction == 2) {
                        out = 'D';
                    }
                    if (direction == 3) {
                        out = 'L';
                    }
                } else if (block[i][j]) {
                    out = '1';
                } else {
                    out = '0';
                }
                if (LogSettings.isLog) {
                    System.out.print(out);
                }
            }
            if (LogSettings.isLog) {
                System.out.println();
            }
        }
        if (LogSettings.isLog) {
            System.out.println();
        }
    }

    @Override
    public Result test(Process process, LimitsPack limitsPack) {
        final Bug bug;
        if (startBug == null) {
            bug = new Bug("solve.txt");
        } else {
            bug = startBug.copy();
        }
        int count = 0;
        while (true) {
            // Counts bug steps; the check comes before the increment, so at most 1000001 steps
            // run.
            if (count > 1000000) {
                return new Result(ResultType.TIME_LIMIT, "Count of requests exceeded");
            }
            count++;
            final String request = bug.getRequest(getCurrent());
            switch (request) {
                case "F" -> {
                    // Moving into a wall or off the grid fails the run at once.
                    if (isCan(position.byDirection(direction, 0))) {
                        position = position.byDirection(direction, 0);
                    } else {
                        return new Result(ResultType.WRONG_ANSWER, "Go to wall");
                    }
                }
                case "-" -> {
                    // The unreachable claim is right only when dfs found no path.
                    if (isCan) {
                        return new Result(ResultType.WRONG_ANSWER, "Say you can't but u can");
                    } else {
                        return new Result(ResultType.OK, String.format("Ok, unreachable target. %d requests", count));
                    }
                }
                case "+" -> {
                    if (position.equals(finish)) {
                        return new Result(ResultType.OK, String.format("Ok, reach the target. %d requests", count));
                    } else {
                        return new Result(ResultType.WRONG_ANSWER, String.format("Wrong points. Finish: %s. Your: %s", finish, position));
                    }
                }
                case "]" -> {
                    direction = (direction + 1) % 4;
                }
                case "[" -> {
                    direction = (direction + 3) % 4;
                }
                case "N" -> {
                }
                case "S" -> {
                    save = position.copy();
                }
                // Any other text is not caught here and escapes from test.
                default -> throw new IllegalStateException("Illegal request: " + request);
            }
        }
    }
}
