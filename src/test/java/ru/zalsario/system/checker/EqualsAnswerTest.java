/*
 * Checks EqualsAnswer: equal lines pass, unequal line counts are reported first, otherwise the
 * first differing line is named by its zero-based index with both texts, and the later difference
 * between d and e is not reported.
 */
package ru.zalsario.system.checker;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import ru.zalsario.system.result.ResultType;

class EqualsAnswerTest {
    @Test
    void compares() {
        EqualsAnswer checker = new EqualsAnswer();
        String[] test = {"1 2"};
        assertEquals(ResultType.OK, checker.check(test, new String[]{"a", "b"}, new String[]{"a", "b"}).resultType);
        assertEquals("Answers have different lengths", checker.check(test, new String[]{"a"}, new String[]{"a", "b"}).result);
        assertEquals("Different lines 1:\nb\nc", checker.check(test, new String[]{"a", "b", "d"}, new String[]{"a", "c", "e"}).result);
    }
}
