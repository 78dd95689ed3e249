/*
 * Holds the shared precision for the exact BigDecimal geometry and a tolerance test, so rounding
 * left by the double-based rotation does not decide equality.
 */
package impl.evol.b;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Precision of the geometry of InteractorB.
 */
public class Mathematics {
    /**
     * More digits than the 100 decimals InteractorB prints
     */
    public static MathContext mathContext = new MathContext(150);

    /**
     * The grid is turned with double sin and cos, so sums of distances differ from exact ones by
     * about 1e-12. The tolerance lies above that and far below one unit.
     */
    private static final BigDecimal EPS = new BigDecimal("1e-6");

    /**
     * True only when the magnitude is strictly below 1e-6; for example 5e-7 counts as zero, while
     * 1e-6 itself does not.
     */
    public static boolean isZero(BigDecimal value) {
        return value.abs().compareTo(EPS) < 0;
    }
}
