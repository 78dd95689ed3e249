package ru.zalsario.system.checker;

import ru.zalsario.system.result.Result;

/**
 * Entity what check answers for tests.
 */
public interface Checker {
    /**
     * This function check answer for test
     * @param test test to check
     * @param correctAnswer correct answer to check
     * @param participantAnswer participant answer to check
     * @return result of checking
     */
    Result check(String[] test, String[] correctAnswer, String[] participantAnswer);
}
