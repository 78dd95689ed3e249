/*
 * Runs an interactive search game with a child process over a rectangle of n by m cells, each 10
 * units across, laid out from a start corner at a given angle. The constructor builds the corners,
 * the sides, a grid of randomly blocked cells and a treasure lattice point inside the rectangle.
 * Then test sends the grid size and answers each activate probe through get, which uses in to tell
 * inside from outside. The run ends when a found guess is judged, a request is malformed or the
 * probe limit is hit. The grid and the treasure are fixed after construction and are read by every
 * probe.
 */
package impl.evol.b;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import ru.zalsario.system.interactor.Interactor;
import ru.zalsario.system.log.LogSettings;
import ru.zalsario.system.result.LimitsPack;
import ru.zalsario.system.result.Result;
import ru.zalsario.system.result.ResultType;

public class InteractorB extends Interactor {
    /**
     * Corners in order around the rectangle: B is A plus the n side, D is A plus the m side, and C
     * is opposite A.
     */
    public final Point A, B, C, D;
    /**
     * The four sides as segments; in and get measure distances to them.
     */
    public final Points AB, BC, CD, AD;
    public final double angle;
    /**
     * Indexed [i][j], with i along the n side and j along the m side; true means a probe there is
     * answered with a distance.
     */
    public final boolean[][] free;
    /**
     * The first of the four lattice points around the placed target that lies in the rectangle; it
     * stays null if none does.
     */
    public Point treasure;
    public final double chanceToBlock;

    public InteractorB(Point start, Point treasure, final int n, final int m, double angle, double chanceToBlock) {
        A = start.copy();
        // Each side vector is 10 units per cell, with n cells along angle and m cells at a right
        // angle to it; for n = 3 the first one is 30 long.
        final Point nVector = new Point(new BigDecimal(n * 10), BigDecimal.ZERO).onAngle(angle);
        final Point mVector = new Point(new BigDecimal(m * 10), BigDecimal.ZERO).onAngle(angle + Math.PI / 2);
        B = A.plus(nVector);
        C = B.plus(mVector);
        D = A.plus(mVector);
        AB = new Points(A, B, Type.SEGMENT);
        BC = new Points(B, C, Type.SEGMENT);
        CD = new Points(C, D, Type.SEGMENT);
        AD = new Points(A, D, Type.SEGMENT);
        this.angle = angle;
        free = new boolean[n][m];
        // Seeded from the clock, so the blocked layout differs between runs.
        final Random random = new Random(System.currentTimeMillis());
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < m; j++) {
                // A cell is free when the draw exceeds chanceToBlock; with chance 1 every cell is
                // blocked, because nextDouble is always below 1.
                free[i][j] = random.nextDouble() > chanceToBlock;
            }
        }
        // The given treasure is in field coordinates: it is passed through onAngle(angle), moved
        // to A, then snapped to the first lattice corner around it that in accepts.
        Point realTreasure = treasure.onAngle(angle).plus(A);
        List<Point> points = all(realTreasure);
        for (Point point : points) {
            if (in(point)) {
                this.treasure = point;
                break;
            }
        }
        this.chanceToBlock = chanceToBlock;
    }

    /**
     * Returns the integer points around a point in the order floor-floor, ceil-floor, floor-ceil,
     * ceil-ceil; for (2.3, 4.7) they are (2,4), (3,4), (2,5), (3,5), and for integer input all
     * four are equal.
     */
    public List<Point> all(final Point point) {
        return Arrays.asList(new Point(point.x.setScale(0, RoundingMode.FLOOR), point.y.setScale(0, RoundingMode.FLOOR)),
                new Point(point.x.setScale(0, RoundingMode.CEILING), point.y.setScale(0, RoundingMode.FLOOR)),
                new Point(point.x.setScale(0, RoundingMode.FLOOR), point.y.setScale(0, RoundingMode.CEILING)),
                new Point(point.x.setScale(0, RoundingMode.CEILING), point.y.setScale(0, RoundingMode.CEILING)));
    }

    /**
     * The distances to the opposite sides AB and CD add up to their gap of m*10 only for points in
     * the closed rectangle, and the sum grows anywhere else. With A=(0,0), angle 0 and n=m=1, the
     * point (5,5) gives 5+5=10 and is inside, while (15,5) gives about 7.07+7.07=14.14 and is
     * outside.
     */
    public boolean in(final Point a) {
        return Mathematics.isZero(AB.distance(a).add(CD.distance(a)).subtract(new BigDecimal(free[0].length * 10)));
    }

    /**
     * Answers one probe: outside gives the smallest distance to any side, a blocked cell gives
     * BLOCK (its value 1 is not sent), and a free cell gives the distance to the treasure.
     */
    public Pair<ResultAnswer, BigDecimal> get(final Point a) {
        if (in(a)) {
            Point in = a.minus(A);
            in = in.onAngle(-angle);
            // The cell index is the local coordinate divided by 10 and truncated. For example,
            // local x 37.5 gives i = 3. The far sides belong to the last cells.
            int i = Math.min(in.x.divide(BigDecimal.TEN, Mathematics.mathContext).intValue(), free.length - 1);
            int j = Math.min(in.y.divide(BigDecimal.TEN, Mathematics.mathContext).intValue(), free[0].length - 1);
            if (free[i][j]) {
                return new Pair<>(ResultAnswer.IN, a.distance(treasure));
            } else {
                return new Pair<>(ResultAnswer.BLOCK, BigDecimal.ONE);
            }
        } else {
            return new Pair<>(ResultAnswer.OUT, AB.distance(a).min(BC.distance(a)).min(CD.distance(a)).min(AD.distance(a)));
        }
    }

    @Override
    public Result test(Process process, LimitsPack limitsPack) {
        try {
            BufferedWriter input = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
            BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Sends the size as m, then n, so the count along the m side comes first.
            input.write(String.format("%d %d\n", free[0].length, free.length));
            input.flush();
            int counter = 0;
            while (true) {
                // Activate probes and reads of a closed output are counted, so at most 2968 probes
                // are answered.
                if (counter == 2968) {
                    return new Result(ResultType.TIME_LIMIT, "Count of requests exceeded");
                }
                // The probe answered when 2967 probes are already counted gets a different tag; it
                // is the last probe that is answered.
                String tag = "active";
                if (counter == 2967) {
                    tag = "iphone";
                }
                String full = output.readLine();
                if (LogSettings.isLog) {
                    System.out.println(full);
                }
                // A closed output counts as a request, so the run ends at the request limit.
                if (full == null) {
                    counter++;
                    continue;
                }
                // Expects "command x y" split on single spaces; a missing field throws
                // ArrayIndexOutOfBoundsException and a bad number throws NumberFormatException,
                // and both are reported as a bad request below.
                String[] request = full.split(" ");
                // Commas become dots, so a decimal comma is accepted.
                final Point r = new Point(new BigDecimal(request[1].replace(',', '.')), new BigDecimal(request[2].replace(',', '.')));
                switch (request[0]) {
                    // A found guess ends the run either way and is not counted as a probe; it
                    // passes only when Mathematics.isZero accepts its distance to the treasure.
                    case "found" -> {
                        if (Mathematics.isZero(r.distance(treasure))) {
                            input.write("OK\n");
                            input.flush();
                            return new Result(ResultType.OK, null);
                        } else {
                            input.write("FAIL\n");
                            input.flush();
                            return new Result(ResultType.WRONG_ANSWER, String.format("Bad treasure. Treasure: %s %s, Answer: %s %s. Distance: %s", treasure.x, treasure.y, r.x, r.y, r.distance(treasure)));
                        }
                    }
                    case "activate" -> {
                        Pair<ResultAnswer, BigDecimal> answer = get(r);
                        String toS = answer.a.toString();
                        switch (answer.a) {
                            case BLOCK -> {
                                input.write(String.format("%s %s\n", toS, tag));
                                if (LogSettings.isLog) {
                                    System.out.println(String.format("%s %s", toS, tag));
                                }
                            }
                            case IN, OUT -> {
                                // Distances are sent with 100 decimal places, rounded up.
                                input.write(String.format("%s %s %s\n", toS, answer.b.setScale(100, RoundingMode.CEILING), tag));
                                if (LogSettings.isLog) {
                                    System.out.println(String.format("%s %s %s", toS, answer.b.setScale(100, RoundingMode.CEILING), tag));
                                }
                            }
                        }
                        input.flush();
                        counter++;
                    }
                    default -> {
                        return new Result(ResultType.WRONG_ANSWER, "Undefined answer: " + request[0]);
                    }
                }
            }
        } catch (IOException e) {
            // A broken pipe or stream error is reported as a runtime error instead of a wrong
            // answer.
            e.printStackTrace();
            return new Result(ResultType.RUNTIME_ERROR, e.getMessage());
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            return new Result(ResultType.WRONG_ANSWER, "Bad request: " + e.getMessage());
        }
    }

    @Override
    public String toString() {
        return String.format("InteractorB. Start: %s %s. Treasure: %s %s. Angle: %.10f. Chance to block: %.5f",
                A.x, A.y, treasure.x, treasure.y, angle, chanceToBlock);
    }

    /**
     * The protocol words sent for each kind of answer.
     */
    public enum ResultAnswer {
        IN {
            @Override
            public String toString() {
                return "inside";
            }
        }, BLOCK {
            @Override
            public String toString() {
                return "blocked";
            }
        }, OUT {
            @Override
            public String toString() {
                return "outside";
            }
        };

        public abstract String toString();
    }
}
