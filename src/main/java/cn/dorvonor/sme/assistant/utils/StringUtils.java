/*
 * Utility helpers for text shown and entered in the app. They cover money amounts (truncating,
 * validating, capping at a limit and rounding to two decimals), random strings and a persisted
 * UUID, masking of ID and phone numbers, and length measures that count non-Latin-1 characters as
 * two units. There are also regex-based checks delegated to RegExp and a small-font hint styler
 * for EditText. Several amount helpers call Utils.showToast, so they should run where a toast can
 * be shown.
 */
package cn.dorvonor.sme.assistant.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

import cn.dorvonor.sme.assistant.constants.PayType;
import cn.dorvonor.sme.assistant.constants.RegExp;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

public class StringUtils {


    /**
     * Formats the value with %f, so "12.3456" becomes "12.345600", then cuts the fraction to two
     * digits without rounding ("12.34") and checks it against RegExp.PRICE. A negative result
     * returns "0". Above maxValue it shows errMsg and returns the limit in %f form, six decimals,
     * e.g. "1000000.000000". Otherwise it returns the truncated string.
     */
    public static String formatAmountWithLimitAndMessage(double value, double maxValue, String errMsg) {
        String amt = String.format("%f", value);
        if (amt.indexOf('.') == 0) {
            return "0.";
        } else if(amt.indexOf('.') > 0){
            String[] amount = amt.split("\\.");
            if (amount[1].length() >= 2) amount[1] = amount[1].substring(0, 2);
            if (amount.length >= 2) {
                amt = String.format("%s.%s", amount[0], amount[1]);
            }
        }

        boolean validatePrice= RegExp.regExp(RegExp.PRICE, amt) ;
        if (!validatePrice) {
            amt = "";
        }

        double dblAmount = Double.parseDouble(amt);
        if (dblAmount < 0 ) {
            return "0";
        } else if( dblAmount > maxValue){
            Utils.showToast(errMsg);
            return String.format("%f", maxValue);
        } else {
            return amt;
        }
    }

    /**
     * Caches the value from getUuid for the life of the process; stays null until getUuid first
     * runs.
     */
    public static String uuid;
    public static final String HEX_CHARS = "0123456789abcdef";
    public static final String ALPHANUMERIC_CHARS =
            "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    public static final String DIGITS = "0123456789";
    public static final String NON_ASCII_REGEX = "/[^\\x00-\\xff]/g";

    /**
     * 生成UUID
     */
    public static String generateUuid() {
        // Builds a version-4 UUID: 36 random hex chars, then fixed positions are overwritten.
        StringBuilder uuid = new StringBuilder();
        Random rand = new SecureRandom();
        for (int i = 0; i < 36; i++) {
            uuid.append(HEX_CHARS.charAt(rand.nextInt(16)));
        }
        // Index 14 becomes the version digit '4'. Index 19 gets 8|(0..3), so one of '8', '9', 'a'
        // or 'b', the variant bits.
        uuid.setCharAt(14, '4');
        uuid.setCharAt(19, HEX_CHARS.charAt(8 | (rand.nextInt(16) & 3)));
        uuid.setCharAt(8, '-');
        uuid.setCharAt(13, '-');
        uuid.setCharAt(18, '-');
        uuid.setCharAt(23, '-');
        return uuid.toString();
    }

    /**
     * 获取一个uuid
     *
     * @return
     */
    public static String getUuid() {
        if (uuid != null) {
            return uuid;
        }

        uuid = Utils.readString("key-uuid");
        if (uuid == null) {
            uuid = generateUuid();
            Utils.saveString("key-uuid", uuid);
        }

        return uuid;
    }

    /**
     * 随机生成数字字符串
     * @param count
     * @return
     */
    public static String randomNumeric(int count) {
        StringBuilder nonce = new StringBuilder();
        Random rand = new SecureRandom();
        for (int i = 0; i < count; i++) {
            nonce.append(DIGITS.charAt(rand.nextInt(DIGITS.length())));
        }

        return nonce.toString();
    }

    /**
     * 随机生成字母数字组合
     * @param count
     * @return
     */
    public static String randomAlphanumeric(int count) {
        StringBuilder nonce = new StringBuilder();
        Random rand = new SecureRandom();
        for (int i = 0; i < count; i++) {
            nonce.append(ALPHANUMERIC_CHARS.charAt(rand.nextInt(ALPHANUMERIC_CHARS.length())));
        }

        return nonce.toString();
    }


    /**
     * 是否不为空
     * @param obj
     * @return
     */
    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }



    /**
     * Rejects more than two decimals: for "12.345" the dot is at 2 and the length is 6, and
     * 6-2=4>3. Also rejects values above 1,000,000, showing a toast. Exactly 1000000 passes.
     */
    public  static boolean isValidAmount(String transAmount) {
        int dot = transAmount.indexOf(".");

        if (dot >=0 && transAmount.length() - dot > 3) {
            return false;
        } else if (Double.parseDouble(transAmount) > 1000000) {
            Utils.showToast("金额不能大于100万元");
            return false;
        }
        return true;
    }

    /**
     * 是否为有效的交易金额
     * @param transAmount
     * @return
     */
    public  static boolean isAmountInRange(String transAmount) {
        int dot = transAmount.indexOf(".");

        if (dot >=0 && transAmount.length() - dot > 3) {
            return false;
        } else if (Double.parseDouble(transAmount) > 1000000) {
            return false;
        }
        return true;
    }



    /**
     * 掩盖身份证号
     * @param idCard
     * @return
     */
    public static String  maskIdCard(String idCard) {
        if (StringUtils.isEmpty(idCard) || idCard.length()!= 18) {
            return idCard;
        } else {

            return idCard.replaceAll("(\\w{3})\\w*(\\w{4})","$1****$2");
        }
    }

    /**
     * 保存两位小数点
     * @param value
     * @return
     */
    public static String formatTwoDecimalsFromString(String value) {
        return formatTwoDecimals(Double.parseDouble(value));
    }

    /**
     * 保存两位小数点
     * @param value
     * @return
     */
    public static String formatTwoDecimals(double value) {
        // valueOf goes through the double's decimal string, so 2.675 rounds half-up to "2.68", and
        // 3 is padded to "3.00".
        BigDecimal bigDecimal = BigDecimal.valueOf(value);

        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }


    /**
     * 裁剪字符串
     * @param str
     * @param maxLength
     * @param showDots
     * @return
     */
    public static String ellipsize(String str, int maxLength, boolean showDots) {
        String desc = "";
        String reg = "[^\\x00-\\xff]";
        int len = 0;
        for (int i = 0, ln = str.length(); i < ln; i++) {
            if (str.substring(i, i + 1).matches(reg)) {
                len = len + 2;
            } else {
                len++;
            }

            if (len > maxLength) {
                break;
            }
            desc += str.substring(i, i + 1);
        }

        if (showDots && str.replaceAll(reg, "**").length() > maxLength) {
            desc += "...";
        }

        return desc;
    }

    /**
     * 字符串截取
     * @param str
     * @param maxLen
     * @return
     */
    public static String truncate(String str, int maxLen) {
        return ellipsize(str, maxLen, false);
    }

    /**
     * Uses the same width measure as ellipsize: each non-Latin-1 char counts 2, and null gives 0.
     */
    public static int getByteLength(Object value) {
        if (value == null) {
            return 0;
        }

        String str = "";

        if (value instanceof String) {
            str = (String) value;
        } else {
            str = value.toString();
        }

        return str.replaceAll("[^\\x00-\\xff]", "01").length();
    }

    /**
     * 整数、去掉多余的0小数
     * @param value
     * @return
     */
    public static String trimTrailingZeros(String value) {
        if (value.indexOf(".") > 0) {

            value = value.replaceAll("0+?$", "");//去掉多余的0
            value = value.replaceAll("[.]$", "");//如最后一位是.则去掉
        }

        return value;
    }

    /**
     * 是否为空
     * @param obj
     * @return
     */
    public static boolean isEmpty(Object obj) {
        if (null == obj) {
            return true;
        }

        if (obj instanceof List<?>) {
            List<?> list = (List<?>) obj;
            return list.size() == 0 ? true : false;
        } else if (obj instanceof String) {
            String str = (String) obj;
            return str.trim().equals("") ? true : false;
        }
        return false;
    }


    /**
     * 对给定的字符进行隐藏处理
     *
     */
    public static String maskPhone(String value) {
        // Only 11-character values are masked, e.g. "13812345678" becomes "138****5678".
        if (StringUtils.isEmpty(value) || value.length() != 11) {
            return value;
        } else {
            return value.replaceAll("(\\w{3})\\w*(\\w{4})","$1****$2");
        }
    }



    /**
     * 获取帐户类型的 文字表述
     * @param account_type
     * @return
     */
    public static String getPayTypeText(String account_type) {
        // Patterns are tried in a fixed order and the first match wins; no match gives "".
        if (RegExp.regExp(RegExp.WXPAY, account_type)) {
            return PayType.WX.getText();
        } else if (RegExp.regExp(RegExp.ALIPAY, account_type)) {
            return PayType.ALI.getText();
        } else if (RegExp.regExp(RegExp.MEMBERPAY, account_type)) {
            return PayType.MEMBER.getText();
        } else if (RegExp.regExp(RegExp.UNIONPAY, account_type)) {
            return PayType.UNION_ONLINE.getText();
        } else if (RegExp.regExp(RegExp.LSPAY, account_type)) {
            return PayType.LS.getText();

        } else {
            return "";
        }
    }


    /**
     * Uses the same five patterns, in the same order, as getPayTypeText.
     */
    public static boolean isPayType(String payType) {
        if (RegExp.regExp(RegExp.WXPAY, payType)) {
            return true;
        } else if (RegExp.regExp(RegExp.ALIPAY, payType)) {
            return true;
        } else if (RegExp.regExp(RegExp.MEMBERPAY, payType)) {
            return true;
        } else if (RegExp.regExp(RegExp.UNIONPAY, payType)) {
            return true;
        } else if (RegExp.regExp(RegExp.LSPAY, payType)) {
            return true;

        } else {
            return false;
        }
    }

    public static boolean isLetter(String strHasNum){
        return RegExp.regExp(RegExp.LETTER, strHasNum);
    }

    public static boolean isMobile(String mobile){
        return RegExp.regExp(RegExp.MOBILE, mobile);
    }


    public static boolean isNumber(String str){
        return RegExp.regExp(RegExp.NUMBER, str);
    }

    public static String formatAmountWithLimit(double value, double limit) {
        return formatAmountWithLimitAndMessage(value, limit, "金额不能大于100万元");
    }

    public static String formatAmount(double value) {
       return formatAmountWithLimit(value, 1000000.00);
    }


    /**
     * The length must be 8 to 16. The lookaheads reject any string made of only one or two of the
     * classes uppercase, lowercase, digit and other (\W or _), so at least three classes are
     * required: "Abc12345" passes but "abc12345" fails.
     */
    public static boolean isStrongPassword(String password) {
        String regex = "^(?![a-zA-Z]+$)(?![A-Z0-9]+$)(?![A-Z\\W_]+$)(?![a-z0-9]+$)(?![a-z\\W_]+$)(?![0-9\\W_]+$)[a-zA-Z0-9\\W_]{8,16}$";
        if (Pattern.matches(regex, password)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置小字号的提示文字
     * @param text
     */
    public static void setStyledHint(EditText editText, int color, String text) {
        // The span covers the whole text at 12 dip (true means dip units). It is wrapped in
        // SpannedString before being set as the hint.
        SpannableString ss = new SpannableString(text);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHintTextColor(color);
        editText.setHint(new SpannedString(ss));
    }

    public static String defaultIfEmpty (String str) {
        // Only null or a zero-length string become ""; whitespace is returned unchanged.
        return TextUtils.isEmpty(str)? "" : str;
    }
}
