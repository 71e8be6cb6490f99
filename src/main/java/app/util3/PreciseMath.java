/*
 * Multiplies via decimal string forms, so 0.1 times 3 gives 0.3, not 0.30000000000000004.
 */
package app.util3;

import java.math.BigDecimal;

public class PreciseMath {

    public static double multiply2(double v1, double v2) {
        BigDecimal a = BigDecimal.valueOf(v1);
        BigDecimal b = BigDecimal.valueOf(v2);
        return a.multiply(b).doubleValue();
    }
}
