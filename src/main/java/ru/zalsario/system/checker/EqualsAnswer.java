/*
 * Checker that accepts an answer only when it has as many lines as the expected one and every line
 * matches exactly.
 */
package ru.zalsario.system.checker;

import ru.zalsario.system.result.Result;
import ru.zalsario.system.result.ResultType;

public class EqualsAnswer implements Checker {
    @Override
    public Result check(String[] test, String[] correctAnswer, String[] participantAnswer) {
        if (correctAnswer.length != participantAnswer.length) {
            return new Result(ResultType.WRONG_ANSWER, "Answers have different lengths");
        }
        for (int i = 0; i < correctAnswer.length; i++) {
            if (!correctAnswer[i].equals(participantAnswer[i])) {
                // Reports the first 0-based index that differs, with the expected line first.
                return new Result(ResultType.WRONG_ANSWER, String.format("Different lines %d:\n%s\n%s", i, correctAnswer[i], participantAnswer[i]));
            }
        }
        return new Result(ResultType.OK, null);
    }
}
