/*
 * Money helpers built on BigDecimal. The three rounding methods set scale 2 with half-up, floor
 * and ceiling rounding. The four arithmetic methods treat a null operand as zero. Add, subtract
 * and multiply return unrounded results whose scale follows BigDecimal's rules, and only divide2
 * rounds, to 2 places.
 */
package cn.dorvonor.sme.assistant.utils;

import java.math.BigDecimal;

/**
 * 大金额运算工具类，保留2位小数
 */
public class BigDecimalUtil {

    /**
     * 保留两位小数 四舍五入
     */
    public static BigDecimal roundHalfUp(BigDecimal decimal) {
        return decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 保留两位小数 向下取整
     */
    public static BigDecimal roundFloor(BigDecimal decimal) {
        // ROUND_FLOOR rounds toward negative infinity, so 1.239 gives 1.23 but -1.231 gives -1.24.
        return decimal.setScale(2, BigDecimal.ROUND_FLOOR);
    }

    /**
     * 保留两位小数 向上取整
     */
    public static BigDecimal roundCeiling(BigDecimal decimal) {
        // ROUND_CEILING rounds toward positive infinity: 1.231 gives 1.24 and -1.239 gives -1.23.
        return decimal.setScale(2, BigDecimal.ROUND_CEILING);
    }

    /**
     * The sum's scale is the larger input scale, so 1.5 + 2.25 gives 3.75 and null + 2.25 gives
     * 2.25.
     */
    public static BigDecimal add2(BigDecimal decimal1, BigDecimal decimal2) {
        if (decimal1 == null) {
            decimal1 = new BigDecimal("0");
        }
        if (decimal2 == null) {
            decimal2 = new BigDecimal("0");
        }

        return decimal1.add(decimal2);
    }

    public static BigDecimal subtract2(BigDecimal decimal1, BigDecimal decimal2) {
        if (decimal1 == null) {
            decimal1 = new BigDecimal("0");
        }
        if (decimal2 == null) {
            decimal2 = new BigDecimal("0");
        }

        return decimal1.subtract(decimal2);
    }

    /**
     * The product's scale is the sum of both scales, so 1.25 × 1.5 gives 1.875. Callers must round
     * it themselves.
     */
    public static BigDecimal multiply2(BigDecimal decimal1, BigDecimal decimal2) {
        if (decimal1 == null) {
            decimal1 = new BigDecimal("0");
        }
        if (decimal2 == null) {
            decimal2 = new BigDecimal("0");
        }

        return decimal1.multiply(decimal2);
    }

    public static BigDecimal divide2(BigDecimal decimal1, BigDecimal decimal2) {
        if (decimal1 == null) {
            decimal1 = new BigDecimal("0");
        }
        if (decimal2 == null) {
            decimal2 = new BigDecimal("0");
        }

        // Half-up rounding at scale 2, so 10 / 3 gives 3.33. A null or zero divisor throws
        // ArithmeticException.
        return decimal1.divide(decimal2, 2, BigDecimal.ROUND_HALF_UP);
    }
}
