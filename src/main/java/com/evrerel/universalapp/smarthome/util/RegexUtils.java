package com.evrerel.universalapp.smarthome.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则匹配的工具类
 */

public class RegexUtils {
    public static boolean isMobileNumber(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        String pattern = "^1[0-9]{10}$";
        return matchesRegex(pattern, mobiles);
    }

    /**
     * 判断是否匹配正则表达式
     *
     * @param pattern 正则表达式
     * @param content 匹配内容
     * @return true 匹配
     */
    public static boolean matchesRegex(String pattern, String content) {
        Pattern patternRegex = Pattern.compile(pattern);
        Matcher m = patternRegex.matcher(content);
        m.find();
        return m.matches();
    }

    /**
     * 中文字符验证
     *
     * @param chineseWord 中文字符
     * @return 匹配正则为字母、数字、下划线和汉字
     */
    public static boolean isChineseWordChars(String chineseWord) {
        if (chineseWord == null) {
            return false;
        }
        return matchesRegex("^[A-Za-z0-9_\u4e00-\u9fa5]+$", chineseWord);
    }

    /**
     * 只能输入字母、数字、汉字、下划线、减号
     *
     * @param text 输入字符
     * @return true 匹配
     */
    public static boolean isNameChars(String text) {
        if (text == null) {
            return false;
        }
        return matchesRegex("^[a-z0-9A-Z\u4e00-\u9fa5_-]+$", text);
    }

    /**
     * 中文/大小写字母/数字/和下划线
     *
     * @param chineseWord 字符
     * @return true 匹配
     */
    public static boolean isChineseWordCharsStrict(String chineseWord) {
        return matchesRegex("^[A-Za-z0-9_\u4e00-\u9fa5]+$", chineseWord);
    }

    /**
     * 只能输入字母、数字、汉字、下划线、减号 【限制长度：1-11】
     *
     * @param text 输入字符
     * @return true 匹配
     */
    public static boolean isShortName(String text) {
        if (text == null) {
            return false;
        }
        return matchesRegex("^[a-z0-9A-Z\u4e00-\u9fa5_-]{1,11}$", text);
    }


    /**
     * 中文、标点符号（，。、—）
     *
     * @param text 输入字符
     * @return true 匹配
     */
    public static boolean isChinesePunctuation(String text) {
        if (text == null) {
            return false;
        }
        String pattern = "^[\u4e00-\u9fa5\uff08\uff09\uff0c\u3002\u3001\\-\uff01\uff1f\u201c\u201d\u2018\u2019\uff1a\uff1b]+$";
        return matchesRegex(pattern, text);
    }


    /**
     * 只允许中文和字母和数字，不允许下划线
     *
     * @param text 输入字符
     * @return true 匹配
     */
    public static boolean isAlnumChinese(String text) {
        if (text == null) {
            return false;
        }
        String pattern = "^[A-Za-z0-9\u4e00-\u9fa5]+$";
        return matchesRegex(pattern, text);
    }
}
