/*
 * Pins CellGenerator's numbers for a count of 5, and the text nextTest gives on a fresh generator:
 * four lines of two numbers, where only the first is -10000.
 */
package ru.zalsario.system.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CellGeneratorTest {
    @Test
    void numbersOfCount() {
        CellGenerator generator = new CellGenerator();
        generator.count = 5;
        assertEquals(0, generator.getNumber(0));
        assertEquals(-10000, generator.getNumber(1));
        assertEquals(-20000, generator.getNumber(2));
        assertEquals("-10000 -20000\n-20000 -20000\n-20000 -20000\n-20000 -20000\n", new CellGenerator().nextTest());
    }
}
