/*
 * Produces 6561 tests of eight numbers each, one per combination of the values -20000, -10000 and
 * 0.
 */
package ru.zalsario.system.generator;

public class CellGenerator implements Generator {

    int count = 0;

    @Override
    public String getName() {
        return "cell";
    }

    @Override
    public int getCount() {
        return 6561;
    }

    /**
     * Reads base-3 digit d of count: count 5 has digit 0 equal to 2, giving 0, and digit 1 equal
     * to 1, giving -10000.
     */
    public int getNumber(int d) {
        int di = count;
        for (; d > 0; d--) {
            di /= 3;
        }
        return (di % 3 - 2) * 10000;
    }

    @Override
    public String nextTest() {
        if (count >= getCount()) {
            return "";
        }
        count++;
        return String.format("%d %d\n%d %d\n%d %d\n%d %d\n", getNumber(0), getNumber(1), getNumber(2), getNumber(3),
                getNumber(4), getNumber(5), getNumber(6), getNumber(7));
    }
}
