/*
 * Checks InteractorE boards driven by a Bug program from solve.txt: a full run through
 * Launcher.main, that setting the start bug explicitly yields the same page as reading solve.txt,
 * which command Bug.getRequest picks for a flag string, and the verdicts for saying the finish is
 * reached or unreachable. Every test rewrites solve.txt and result.html in the working folder, so
 * tests share that state and each writes its own program first.
 */
package impl.evol.e;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.Test;
import ru.zalsario.system.Launcher;
import ru.zalsario.system.interactor.Interactor;
import ru.zalsario.system.launcher.MakeLauncher;
import ru.zalsario.system.result.LimitsPack;
import ru.zalsario.system.result.Result;
import ru.zalsario.system.result.ResultType;
import ru.zalsario.system.test.InteractorLauncher;

/**
 * Runs in the folder surefire starts in, where solve.txt and result.html are written.
 */
class InteractorETest {
    /**
     * Walks to a closer cell ahead, else turns towards one, says "+" at the finish.
     */
    static final String GREEDY = "?T(+)(C0(F0)(C1(]0)(C3([0)(]0))))\nN0\nN0\nN0\nN0\n";

    static List<String> rows() throws IOException {
        // Keeps only data rows, because Table writes its header with th cells.
        return Files.readAllLines(Path.of("result.html")).stream().filter(line -> line.startsWith("<tr><td>")).toList();
    }

    static Result run(int board, String program) throws IOException {
        // solve.txt is written before TestE.add, so the boards are built after the program is in
        // place.
        Files.writeString(Path.of("solve.txt"), program);
        ArrayList<Interactor> interactors = new ArrayList<>();
        TestE.add(interactors);
        // The board index picks one of the boards TestE.add creates, in the order it adds them.
        return interactors.get(board).test(null, null);
    }

    @Test
    void suiteFromSolveTxt() throws Exception {
        Files.writeString(Path.of("solve.txt"), GREEDY);
        Launcher.main(new String[0]);
        List<String> rows = rows();
        // Five boards give five rows; only the first three are required to reach the target with
        // the greedy walk.
        assertEquals(5, rows.size());
        for (int i = 0; i < 3; i++) {
            assertTrue(rows.get(i).contains("<td>OK</td><td>Ok, reach the target."), rows.get(i));
        }
    }

    @Test
    void startBugActsAsSolveTxt() throws Exception {
        Files.writeString(Path.of("solve.txt"), GREEDY);
        // First page, built the usual way from solve.txt and kept as fromFile.
        TestE.test(new MakeLauncher(), Executors.newFixedThreadPool(2));
        List<String> fromFile = rows();
        ArrayList<Interactor> interactors = new ArrayList<>();
        TestE.add(interactors);
        for (Interactor interactor : interactors) {
            ((InteractorE) interactor).setStartBug(new Bug("solve.txt"));
        }
        // Table sorts by name and number, so the two pages compare line by line even though the
        // pool finishes tasks in any order.
        InteractorLauncher.generate(new MakeLauncher(), interactors, Executors.newFixedThreadPool(2), new LimitsPack(20000, null))
                .write(Path.of("result.html"));
        assertEquals(fromFile, rows());
    }

    @Test
    void askingReadsItsFlag() throws IOException {
        Files.writeString(Path.of("solve.txt"), "M2(F0)(C3(]0)(?T(+)(?S(N0)(?B(S0)([0)))))\nN0\nN0\nN0\nN0\n");
        Bug bug = new Bug("solve.txt");
        // Each 11-character flag string leads the program down one branch; the expected letter is
        // the command that branch reaches.
        assertEquals("F", bug.getRequest("00100000000"));
        assertEquals("]", bug.getRequest("00000001000"));
        assertEquals("N", bug.getRequest("00000000010"));
        assertEquals("S", bug.getRequest("00000000001"));
        assertEquals("[", bug.getRequest("11011110000"));
        assertEquals("+", bug.getRequest("00000000100"));
    }

    @Test
    void endingRules() throws IOException {
        Result plus = run(0, "+\nN0\nN0\nN0\nN0\n");
        assertEquals(ResultType.WRONG_ANSWER, plus.resultType);
        // Saying + at the start 0 0 on board 0 fails, since its finish is 2 2.
        assertEquals("Wrong points. Finish: 2 2. Your: 0 0", plus.result);
        Result minus = run(0, "-\nN0\nN0\nN0\nN0\n");
        assertEquals(ResultType.WRONG_ANSWER, minus.resultType);
        // Board 0's finish can be reached, so claiming otherwise is wrong.
        assertEquals("Say you can't but u can", minus.result);
        // The last board's finish is walled off.
        assertEquals(ResultType.OK, run(4, "-\nN0\nN0\nN0\nN0\n").resultType);
    }
}
