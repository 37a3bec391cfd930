/*
 * InputFilter that accepts an edit only if the resulting text is a plain decimal with a limited
 * number of fractional digits and no larger than maxValue; otherwise the edit is dropped.
 */
package cn.dorvonor.sme.assistant.utils;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoneyInputFilter implements InputFilter {
    /**
     * With 2 filled in, 0, 12, 12. and 12.34 match, while 012, .5 and 12.345 do not. A leading
     * zero is allowed only as the whole integer part.
     */
    public static final String DECIMAL_FORMAT = "^(0|[1-9]\\d*)(\\.\\d{0,%s})?$";
    // 匹配数字和小数点以外的字符
    public static final Pattern NON_NUMERIC_PATTERN = Pattern.compile("[^0-9.]");
    public Pattern decimalPattern = Pattern.compile(String.format(DECIMAL_FORMAT, "2"));
    /**
     * These defaults apply to the no-argument constructor: two decimals and Integer.MAX_VALUE.
     */
    public BigDecimal maxValue = new BigDecimal(Integer.MAX_VALUE);

    /**
     * @param decimalPlaces 小数位数
     * @param maxValue      允许输入的最大值
     */
    public MoneyInputFilter(int decimalPlaces, double maxValue) {
        this.decimalPattern = Pattern.compile(String.format(DECIMAL_FORMAT, decimalPlaces));
        this.maxValue = BigDecimal.valueOf(maxValue);
    }

    public MoneyInputFilter() {
    }

    /**
     * 设置小数点位数
     * @param decimalPlaces
     */
    public void setDecimalPlaces(int decimalPlaces) {
        this.decimalPattern = Pattern.compile(String.format(DECIMAL_FORMAT, decimalPlaces));
    }

    /**
     * 设置最大值
     * @param maxValue
     */
    public void setMaxValue(double maxValue) {
        this.maxValue = BigDecimal.valueOf(maxValue);
    }

    /**
     * 处理输入框内容改变事件，在DECIMAL_FORMAT规则范围内替换、删除或添加字符
     *
     * @param source 输入的字符
     * @param start  开始位置
     * @param end    结束位置
     * @param dest   输入框当前内容
     * @param dstart dest字符串的替换开始位置
     * @param dend   dest字符串的替换结束位置
     * @return 返回null或source表示接受输入，返回空串表示丢弃当前输入
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        new StringBuilder().append("filter: source = ").append((Object) source).append(" start = ").append(start)
                .append(" end = ").append(end).append(" dest = ").append((Object) dest).append(" dstart = ")
                .append(dstart).append(" dend = ").append(dend);
        // Deletions arrive as an empty source and are always accepted, even when what remains
        // breaks the pattern, such as the .5 left after deleting the 1 of 1.5.
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        Matcher matcher = NON_NUMERIC_PATTERN.matcher(source);
        // Any character other than a digit or a dot rejects the whole insertion, so pasting 1,000
        // inserts nothing.
        if (matcher.find()) {
            return "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(dest);
        // Applies the edit to a copy of dest so the resulting text can be tested.
        builder.replace(dstart, dend, source, start, end);
        Matcher matcher2 = decimalPattern.matcher(builder);
        // The ^ and $ anchors make find act as a whole-text match.
        if (matcher2.find()) {
            String matchString = matcher2.group();
            BigDecimal value = new BigDecimal(matchString);
            new StringBuilder().append("filter: value = ").append(value).append(" maxValue = ").append(maxValue)
                    .append(" --- ").append(value.compareTo(maxValue));
            // With maxValue 100, typing 1 after 10 gives 101, compareTo returns 1 and the key is
            // dropped; 100 itself is allowed.
            if (value.compareTo(maxValue) > 0) {
                return "";
            }
            return source;
        }
        builder.toString();

        return "";
    }

}
