/*
 * Pairs each payment-code or form-input validation pattern with Chinese prompt and error texts
 * plus English placeholder texts. regExp tests a value against a constant's rule, and getTips and
 * getError return the Chinese texts to show alongside it.
 */
package cn.dorvonor.sme.assistant.constants;

public enum RegExp {
    /**
     * Two digits from 10 to 15 followed by exactly 16 digits, so 18 digits in all; "13" plus 16
     * digits passes, while a 17-digit code fails.
     */
    WXPAY("^((10)|(11)|(12)|(13)|(14)|(15))\\d{16}$", "请扫码", "付款码有误", "english_tips", "english_error"),
    /**
     * After the two-digit prefix 14 to 22 more digits are allowed, so valid codes are 16 to 24
     * digits long.
     */
    ALIPAY("^((25)|(26)|(27)|(28)|(29)|(30))\\d{14,22}$", "请扫码", "付款码有误", "english_tips", "english_error"),
    MEMBERPAY("(?:^(1636)\\d{14}$|^(29)\\d{28}$)", "请扫码", "付款码有误", "english_tips", "english_error"),
    UNIONPAY("^(62)\\d{17}$", "请扫码", "付款码有误", "english_tips", "english_error"),
    NBPAY("^(810086)\\d{12}$", "请扫码", "付款码有误", "english_tips", "english_error"),
    LSPAY("^(32)\\d{14,22}$", "请扫码", "付款码有误", "english_tips", "english_error"),

    REQUIRED("(^\\s*)|(\\s*$)", "请输入信息", "非空", "english_tips", "english_error"),
    MOBILE("^1[3456789]\\d{9}$", "请输入信息", "号码有误，请重新输入！", "english_tips", "english_error"),
    TELEPHONE("(^(0[0-9]{2,3}(\\-)?)?([2-9][0-9]{6,7})+(\\-[0-9]{1,4})?$)|(^1[3456789]\\d{9}$)|(^400[0-9]{7})", "请输入信息！", "号码有误，请重新输入！", "english_tips", "english_error"),
    /**
     * Up to ten integer digits with no leading zero except a lone 0, then an optional dot with at
     * most two decimals; "12.5" and "12." pass, "012" and "1.234" fail.
     */
    PRICE("^(0|[1-9][0-9]{0,9})(\\.|\\.[0-9]{1,2})?$", "请输入信息", "格式有误，请重新输入！", "english_tips", "english_error"),
    NATURALNUM("^\\+?(0|[1-9][0-9]*)$", "请输入信息", "格式有误，请输入整数！", "english_tips", "english_error"),
    /**
     * The lookahead rejects a leading 0, leaving one to six digits with an optional plus; "999999"
     * passes, "0" and "1000000" fail.
     */
    INTEGRAL("^\\+?(?!0)\\d{1,6}$", "请输入信息！", "请输入非零整数，最大可输入999999！", "english_tips", "english_error"),
    NUMBER("^[0-9]*$", "请输入信息！", "格式有误，请输入整数！", "english_tips", "english_error"),
    ACCOUNT("^[A-Za-z0-9]{4,16}$", "请输入信息！", "请输入4-16个字符以内的字母，数字或组合", "english_tips", "english_error"),
    LETTER("^[a-zA-Z]*$", "请输入信息！", "请输入英文字母", "english_tips", "english_error"),
    LOGINPWD("^([A-Za-z0-9]|[`~!@#$^&*()=+-|{}':;',\\\\[\\\\].<>/?~\uff01@#\uffe5\u2026\u2026&*\uff08\uff09\u2014\u2014|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c'\u3002\uff0c\u3001\uff1f]){8,16}$", "请输入信息！", "请输入8-16个字符以内的字母，数字组合", "english_tips", "english_error"),

    /**
     * Accepts only 0 or 0 with one or two decimals, e.g. "0.85"; "1" and "1.0" fail.
     */
    DISCOUNTNOTMOREONE("^((0)(\\.[0-9]{1,2})?)$", "请输入信息！", "格式有误，请重新输入！", "english_tips", "english_error");


    RegExp(String rule, String tips, String error, String enTips, String enError) {
        this.rule = rule;
        this.cnTips = tips;
        this.cnError = error;
        this.enTips = enTips;
        this.enError = enError;
    }

    /**
     * String.matches must cover the whole value, not a substring, and compiles the rule on each
     * call; value must not be null or the call throws NullPointerException.
     */
    public static boolean regExp(RegExp pattern, String value) {
        return value.matches(pattern.getRule());
    }


    private final String rule;
    private final String cnTips;
    private final String cnError;
    private final String enTips;
    private final String enError;

    public String getError() {
        return cnError;
    }

    public String getRule() {
        return rule;
    }

    public String getTips() {
        return cnTips;
    }

}
