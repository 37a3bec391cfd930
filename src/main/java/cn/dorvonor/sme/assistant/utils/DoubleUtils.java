/*
 * Does double arithmetic through BigDecimal, building each operand from String.valueOf so that the
 * double's decimal text is used. For example, add(0.1, 0.2) gives 0.3 rather than
 * 0.30000000000000004. calculate applies the operation, then setScale when scale is not -1, then
 * converts back to double. The public wrappers pass -1 and null when no fixed scale is wanted.
 */
package cn.dorvonor.sme.assistant.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DoubleUtils {
    // 运算类型
    public static final int OP_ADD = 0;
    public static final int OP_MULTIPLY = 1;
    public static final int OP_DIVIDE = 2;
    public static final int OP_SUBTRACT = 3;

    public static Double calculate(Double d1, Double d2, int scale,
                                   int operation, RoundingMode roundingMode) {
        // A null operand becomes the text "null", which throws NumberFormatException.
        BigDecimal b1 = new BigDecimal(String.valueOf(d1));
        BigDecimal b2 = new BigDecimal(String.valueOf(d2));

        BigDecimal result;
        switch (operation) {
            case OP_ADD:
                result = b1.add(b2);
                break;
            case OP_MULTIPLY:
                result = b1.multiply(b2);
                break;
            case OP_DIVIDE:
                try {
                    // Exact division throws for non-terminating results such as 1 / 3. The
                    // fallback uses the requested scale and rounding mode when both are given,
                    // else 3 places HALF_DOWN (0.333). Dividing by zero throws again
                    // from the fallback.
                    result = b1.divide(b2);
                } catch (ArithmeticException excp) {
                    if (scale != -1 && roundingMode != null)
                        result = b1.divide(b2, scale, roundingMode);
                    else
                        result = b1.divide(b2, 3, RoundingMode.HALF_DOWN);
                }
                break;
            case OP_SUBTRACT:
                result = b1.subtract(b2);
                break;
            default:
                // An unknown operation code leaves result null, which throws NullPointerException
                // below.
                result = null;
        }
        if (roundingMode == null) {
            // setScale without a rounding mode throws ArithmeticException if digits would be
            // dropped. The wrappers that pass null also pass -1, so they never reach this call.
            if (scale != -1)
                result = result.setScale(scale);
        } else {
            if (scale != -1)
                result = result.setScale(scale, roundingMode);
        }
        // Converting back to double can again give a binary approximation of the decimal result.
        return result.doubleValue();
    }

    public static Double add(Double d1, Double d2) {
        return calculate(d1, d2, -1, OP_ADD, null);
    }

    public static Double divide(Double d1, Double d2) {
        // A terminating quotient is exact, so 1 / 4 gives 0.25; otherwise the result has 3 places,
        // half-down.
        return calculate(d1, d2, -1, OP_DIVIDE, null);
    }

    public static Double divide(Double d1, Double d2, int scale,
                                RoundingMode roundingMode) {
        return calculate(d1, d2, scale, OP_DIVIDE, roundingMode);
    }

    public static Double multiply(Double d1, Double d2) {
        return calculate(d1, d2, -1, OP_MULTIPLY, null);
    }

    public static Double multiply(Double d1, Double d2, int scale,
                                  RoundingMode roundingMode) {
        return calculate(d1, d2, scale, OP_MULTIPLY, roundingMode);
    }

    public static Double subtract(Double d1, Double d2) {
        return calculate(d1, d2, -1, OP_SUBTRACT, null);
    }
}
