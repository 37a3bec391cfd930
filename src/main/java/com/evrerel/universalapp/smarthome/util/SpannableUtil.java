/*
 * Builds SpannableStringBuilders that color part of a string with a ForegroundColorSpan: either
 * everything from a start index to the end, or the first match of a keyword. Empty text gives an
 * empty builder, and out-of-range or missing input gives the text uncolored.
 */
package com.evrerel.universalapp.smarthome.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class SpannableUtil {

    /**
     * 创建指定部分变色的SpannableStringBuilder，begin不能大于text的长度。
     *
     * @param text  文字
     * @param begin 变色的起始坐标
     * @param color 需要着色的颜色
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder colorFrom(String text, int begin, int color) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableStringBuilder("");
        }
        SpannableStringBuilder s = new SpannableStringBuilder(text);
        // A begin equal to the length is accepted and yields an empty span; for "Hello" with begin
        // 2, the colored part is "llo".
        if (TextUtils.isEmpty(text) || begin < 0 || begin > text.length()) {
            return s;
        }
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        int end = text.length();
        // EXCLUSIVE_EXCLUSIVE means text later inserted at either edge of the span is not colored.
        s.setSpan(span, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * 创建指定某关键字部分变色的SpannableStringBuilder
     *
     * @param text    文字
     * @param keyword 关键字
     * @param color   需要着色的颜色
     * @return SpannableStringBuilder
     */
    public static SpannableStringBuilder colorKeyword(String text, String keyword, int color) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableStringBuilder("");
        }
        SpannableStringBuilder s = new SpannableStringBuilder(text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return s;
        }

        if (keyword.length() > text.length()) {
            return s;
        }

        // Only the first occurrence is colored: in "abcab" with keyword "ab", the span covers
        // indices 0 to 2.
        int begin = text.indexOf(keyword);
        if (begin < 0) {
            return s;
        }

        int end = begin + keyword.length();

        ForegroundColorSpan span = new ForegroundColorSpan(color);
        s.setSpan(span, begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return s;
    }
}
