/*
 * Tests BinarySearchInteractor both through Launcher.main with the Linear participant and directly
 * with shell participants that break the request rules, reading each outcome from result.html or
 * the returned Result.
 */
package impl.olymp.binary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import ru.zalsario.system.Launcher;
import ru.zalsario.system.result.Result;
import ru.zalsario.system.result.ResultType;

/**
 * A participant that misses a reply waits for it, so each test has a time limit.
 */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class BinarySearchInteractorTest {
    @Test
    void jobWithParticipant() throws Exception {
        Path source = Path.of(BinarySearchInteractorTest.class.getResource("/binary/Linear.java").toURI());
        // The build's main.properties runs make in the working folder.
        Path makefile = Files.writeString(Path.of("makefile"), "run:\n\tjava " + source + "\n");
        try {
            Launcher.main(new String[]{"binary", "3", "10", "5", "7"});
        } finally {
            Files.delete(makefile);
        }
        String page = Files.readString(Path.of("result.html"));
        // The arguments 3, 10 and 5 reappear in the row as A, size and start.
        assertTrue(page.contains("<tr><td>BinarySearch. Start: 5, A: 3, size: 10</td><td>0</td><td>OK</td>"), page);
    }

    static Result run(String participant) throws Exception {
        // Same numbers as the launcher test; the shell command plays the participant and is
        // already running when test is called.
        return new BinarySearchInteractor(3, 10, 5, 7).test(new ProcessBuilder("sh", "-c", participant).start(), null);
    }

    @Test
    void requestRules() throws Exception {
        // Indexes 0 and 11 fall outside 1 to 10, so each is rejected at once.
        assertEquals("Incorrect request", run("read n; echo 0").result);
        assertEquals("Incorrect request", run("read n; echo 11").result);
        // Answers 1 to every reply it reads, so it goes past the request limit.
        Result exceeded = run("read n; echo 1; while read v; do echo 1; done");
        assertEquals(ResultType.WRONG_ANSWER, exceeded.resultType);
        assertEquals("Count of request exceeded", exceeded.result);
    }
}
