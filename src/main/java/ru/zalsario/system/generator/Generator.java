package ru.zalsario.system.generator;

/**
 * Entity what generate tests.
 */
public interface Generator {
    /**
     * Return name of Generator
     * @return name of Generator
     */
    String getName();

    /**
     * Return count of tests to generate
     * @return count of tests to generate
     */
    int getCount();

    /**
     * Return generated test or "" if all tests were generated
     * @return generated test or "" if all tests were generated
     */
    String nextTest();
}
