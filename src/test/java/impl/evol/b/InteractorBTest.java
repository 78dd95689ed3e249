/*
 * Exercises InteractorB: a full TestB run with a Java participant checked through result.html,
 * membership of points in a turned grid, the answer kind and distance that get returns, and how a
 * session ends on an unknown command, a wrong treasure or a participant that closes. Points are
 * written in grid-local units and turned into world coordinates by at, so each check stays
 * readable whatever the angle.
 */
package impl.evol.b;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.Test;
import ru.zalsario.system.launcher.JavaLauncher;
import ru.zalsario.system.result.Result;
import ru.zalsario.system.result.ResultType;

class InteractorBTest {
    static final double ANGLE = 0.5;

    /**
     * 5 by 3 cells turned by ANGLE about the start 100 -50, treasure near the start.
     */
    static InteractorB grid(double chanceToBlock) {
        // The test points treat each cell as 10 local units, so the grid spans 0 to 50 along u and
        // 0 to 30 along v.
        return new InteractorB(new Point(100, -50), new Point(1, 1), 5, 3, ANGLE, chanceToBlock);
    }

    /**
     * World point of grid-local u v.
     */
    static Point at(InteractorB b, int u, int v) {
        // Turns u v by ANGLE about the origin, then shifts by A.
        return new Point(u, v).onAngle(ANGLE).plus(b.A);
    }

    @Test
    void suiteWithParticipant() throws Exception {
        Path source = Path.of(InteractorBTest.class.getResource("/b/Treasure.java").toURI());
        TestB.test(new JavaLauncher(source), Executors.newFixedThreadPool(2));
        // TestB.test writes result.html into the working folder; the expected row is matched as
        // literal text.
        String page = Files.readString(Path.of("result.html"));
        assertTrue(page.contains("<tr><td>InteractorB. Start: 1 1. Treasure: 2 2. Angle: 0.0000000000. Chance to block: 0.00000</td><td>0</td><td>OK</td>"), page);
    }

    @Test
    void inOnTurnedGrid() {
        InteractorB b = grid(0);
        assertTrue(b.in(at(b, 25, 15)));
        assertTrue(b.in(at(b, 50, 10)));
        assertTrue(b.in(at(b, 0, 30)));
        // Between the lines of AB and CD, but past B and C.
        assertFalse(b.in(at(b, 60, 15)));
        // Just below the AB edge near B, one unit outside, so it must be rejected.
        assertFalse(b.in(at(b, 52, -1)));
    }

    @Test
    void getByPlace() {
        InteractorB b = grid(1);
        // With chance 1 the point 5 25 is expected to be blocked; freeing column 4, row 0 makes 45
        // 5 fall into a free cell.
        b.free[4][0] = true;
        assertEquals(InteractorB.ResultAnswer.IN, b.get(at(b, 45, 5)).a);
        assertEquals(InteractorB.ResultAnswer.BLOCK, b.get(at(b, 5, 25)).a);
        Pair<InteractorB.ResultAnswer, BigDecimal> out = b.get(at(b, 25, -7));
        assertEquals(InteractorB.ResultAnswer.OUT, out.a);
        // The point lies 7 units below the AB edge, so the distance is 7, compared with tolerance
        // because the turn goes through double sin and cos.
        assertTrue(Mathematics.isZero(out.b.subtract(new BigDecimal(7))));
        // The far corner C lies in the last cell.
        assertEquals(InteractorB.ResultAnswer.IN, new InteractorB(new Point(1, 1), new Point(1, 1), 1, 1, 0, 0).get(new Point(11, 11)).a);
    }

    @Test
    void endings() throws Exception {
        // Each shell participant reads the first line, then answers once, so the outcome depends
        // only on that answer.
        Result other = grid(0).test(new ProcessBuilder("sh", "-c", "read l; echo jump 1 2").start(), null);
        assertEquals(ResultType.WRONG_ANSWER, other.resultType);
        assertEquals("Undefined answer: jump", other.result);
        Result wrong = grid(0).test(new ProcessBuilder("sh", "-c", "read l; echo found 0 0; read l").start(), null);
        assertEquals(ResultType.WRONG_ANSWER, wrong.resultType);
        assertTrue(wrong.result.startsWith("Bad treasure."), wrong.result);
        // A participant that exits without answering is reported as TIME_LIMIT, not as a wrong
        // answer.
        Result closed = grid(0).test(new ProcessBuilder("sh", "-c", "read l").start(), null);
        assertEquals(ResultType.TIME_LIMIT, closed.resultType);
    }
}
