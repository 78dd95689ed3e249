package ru.zalsario.system.result;

import ru.zalsario.system.checker.Checker;

/**
 * Set of test limitations
 */
public class LimitsPack {
    /**
     * Time limit for test in milliseconds
     */
    public final int timeLimit;
    /**
     * Checker of answers
     */
    public final Checker checker;

    /**
     * Constructor
     * @param timeLimit time limit
     * @param checker checker
     */
    public LimitsPack(int timeLimit, Checker checker) {
        // Milliseconds. Runners wait 1.1 times this value before reporting TIME_LIMIT.
        this.timeLimit = timeLimit;
        this.checker = checker;
    }
}
