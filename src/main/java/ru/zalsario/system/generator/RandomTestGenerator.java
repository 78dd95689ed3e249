/*
 * Produces 10000 tests, each four lines of two random integers in -10000..9999, then returns the
 * empty string.
 */
package ru.zalsario.system.generator;

import java.util.Random;

public class RandomTestGenerator implements Generator {

    int count = 0;
    /**
     * Seeded with the current time, so each run draws different tests.
     */
    Random random = new Random(System.currentTimeMillis());

    @Override
    public String getName() {
        return "random";
    }

    @Override
    public int getCount() {
        return 10000;
    }

    public int generate() {
        return random.nextInt(20000) - 10000;
    }

    @Override
    public String nextTest() {
        if (count >= getCount()) {
            return "";
        }
        count++;
        return String.format("%d %d\n%d %d\n%d %d\n%d %d\n", generate(), generate(), generate(), generate(), generate(),
                generate(), generate(), generate());
    }
}
