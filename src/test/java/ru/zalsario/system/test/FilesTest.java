/*
 * Tests FilesGenerator and FilesTester against real programs: the Sum reference writes an expected
 * answer that is then checked and corrupted, a sleeping program must hit the time limit and be
 * ended, and a program with a large output must still pass. Every test works in tests/cell under
 * the working folder, which is cleared before and after each test so files never leak from one
 * test into the next.
 */
package ru.zalsario.system.test;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import ru.zalsario.system.checker.EqualsAnswer;
import ru.zalsario.system.launcher.JavaLauncher;
import ru.zalsario.system.launcher.ProgramLauncher;
import ru.zalsario.system.result.LimitsPack;
import ru.zalsario.system.result.Result;
import ru.zalsario.system.result.ResultType;

/**
 * FilesGenerator writes to the tests folder of the working folder, made and removed here.
 */
class FilesTest {
    /**
     * Shared limit of 5000 with a line-by-line comparison of answers.
     */
    static final LimitsPack LIMITS = new LimitsPack(5000, new EqualsAnswer());
    static final Path CELL = Path.of("tests", "cell");

    JavaLauncher sum;

    @BeforeEach
    void setUp() throws Exception {
        sum = new JavaLauncher(Path.of(FilesTest.class.getResource("/files/Sum.java").toURI()));
        // Clears leftovers of an earlier aborted run before the folder is made.
        removeTests();
        Files.createDirectories(CELL);
    }

    @AfterEach
    void removeTests() throws IOException {
        if (Files.exists(Path.of("tests"))) {
            try (Stream<Path> paths = Files.walk(Path.of("tests"))) {
                // Reverse order lists children before their folders, so each folder is already
                // empty when it is deleted.
                for (Path path : paths.sorted(Comparator.reverseOrder()).toList()) {
                    Files.delete(path);
                }
            }
        }
    }

    @Test
    void generateThenCheck() throws IOException {
        // Writes 0.in from the given text and 0.out from Sum's output, here 1 + 2 + 3 + 4 = 10.
        assertEquals(ResultType.OK, FilesGenerator.generate(sum, "cell", 0, "1 2\n3 4\n", LIMITS).resultType);
        assertEquals("10", Files.readString(CELL.resolve("0.out")).strip());
        assertEquals(ResultType.OK, FilesTester.test(sum, CELL.resolve("0.in"), CELL.resolve("0.out"), LIMITS).resultType);
        Files.writeString(CELL.resolve("0.out"), "11\n");
        Result wrong = FilesTester.test(sum, CELL.resolve("0.in"), CELL.resolve("0.out"), LIMITS);
        assertEquals(ResultType.WRONG_ANSWER, wrong.resultType);
        // The stored line comes first and the program's line second, both at index 0.
        assertEquals("Different lines 0:\n11\n10", wrong.result);
    }

    @Test
    void timeLimitEndsTheProgram() throws Exception {
        Files.writeString(CELL.resolve("0.in"), "1\n");
        Files.writeString(CELL.resolve("0.out"), "1\n");
        LimitsPack tight = new LimitsPack(1, new EqualsAnswer());
        // Ignores the given input and output and sleeps far beyond the limit of 1.
        ProgramLauncher sleeper = (input, output) -> new ProcessBuilder("sh", "-c", "sleep 30; echo 1");
        // Children that existed before are excluded, so only processes started by these calls are
        // waited for.
        List<ProcessHandle> before = ProcessHandle.current().descendants().toList();
        assertEquals(ResultType.TIME_LIMIT, FilesTester.test(sleeper, CELL.resolve("0.in"), CELL.resolve("0.out"), tight).resultType);
        assertEquals(ResultType.TIME_LIMIT, FilesGenerator.generate(sleeper, "cell", 1, "1\n", tight).resultType);
        for (ProcessHandle left : ProcessHandle.current().descendants().filter(p -> !before.contains(p)).toList()) {
            // Each new process must exit within 5 seconds, otherwise get throws TimeoutException
            // and the test fails, so the limit must end the program rather than leave it running.
            left.onExit().get(5, TimeUnit.SECONDS);
        }
    }

    @Test
    void outputLargerThanThePipe() throws IOException {
        Files.writeString(CELL.resolve("0.in"), "1\n");
        Files.write(CELL.resolve("0.out"), IntStream.rangeClosed(1, 30000).mapToObj(String::valueOf).toList());
        // Reads its input to the end, then writes 30000 lines, about 169 kilobytes, more than a
        // typical pipe buffer holds.
        ProgramLauncher counter = (input, output) -> new ProcessBuilder("sh", "-c", "cat > /dev/null; seq 30000");
        // If that output went to a pipe read only after the program exits, the program would block
        // on the full pipe and hit the limit; OK shows this does not happen.
        assertEquals(ResultType.OK, FilesTester.test(counter, CELL.resolve("0.in"), CELL.resolve("0.out"), LIMITS).resultType);
    }
}
