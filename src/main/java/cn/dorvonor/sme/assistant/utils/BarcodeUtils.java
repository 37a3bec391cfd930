/*
 * Sorts a scanned code into a PayType by its leading digits and total length, testing the patterns
 * in a fixed order and returning the first match, or null when none match. isPhoneNumber accepts
 * exactly 11 digits, starting with 1 and then a digit from 3 to 9.
 */
package cn.dorvonor.sme.assistant.utils;

import cn.dorvonor.sme.assistant.constants.PayType;

import java.util.regex.Pattern;

public class BarcodeUtils {
    public static final String wxPattern = "^((10)|(11)|(12)|(13)|(14)|(15))\\d{16}$";
    public static final String aliPattern = "^((25)|(26)|(27)|(28)|(29)|(30))\\d{14,22}$";
    public static final String memberPattern = "(?:^(1636)\\d{14}$|^(29)\\d{28}$)";
    public static final String unionOfflinePattern = "^(62)\\d{17}$";
    public static final String hbPattern = "^(810086)\\d{12}$";
    public static final String lsPattern = "^(32)\\d{14,22}$";

    public static final String phonePattern = "^(1[3-9]\\d{9})$";

    public static PayType getPayType(String barcode) {
        if (Pattern.matches(wxPattern, barcode)) {
            return PayType.WX;
        }

        // Codes starting 25 to 30 match here only when 16 to 24 digits long, for example 18
        // digits.
        if (Pattern.matches(aliPattern, barcode)) {
            return PayType.ALI;
        }

        // Member codes starting with 29 are 30 digits long, past the 24-digit limit of the pattern
        // above, so the earlier check never catches them. The other member form, 1636 plus 14
        // digits, starts with 16, outside the 10 to 15 prefixes tested first.
        if (Pattern.matches(memberPattern, barcode)) {
            return PayType.MEMBER;
        }

        if (Pattern.matches(unionOfflinePattern, barcode)) {
            return PayType.UNION_OFFLINE;
        }

        if (Pattern.matches(hbPattern, barcode)) {
            return PayType.HB;
        }

        if (Pattern.matches(lsPattern, barcode)) {
            return PayType.LS;
        }

        return null;
    }

    public static boolean isPhoneNumber(String phonenum) {
        return Pattern.matches(phonePattern, phonenum);
    }
}
