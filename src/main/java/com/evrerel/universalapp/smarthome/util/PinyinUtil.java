package com.evrerel.universalapp.smarthome.util;

import android.text.TextUtils;

import com.evrerel.universalapp.smarthome.hjkh.data.ContactBaseInfo;
import com.evrerel.universalapp.util.Logger2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class PinyinUtil {

    public static final String SPLIT = "$--$";

    public static String toPinyinSplit(final String src, final String split) {
        if (TextUtils.isEmpty(src)) {
            return "";
        } else {
            StringBuilder convertStr = new StringBuilder();
            char[] cha = src.toLowerCase().toCharArray();
            HanyuPinyinOutputFormat f = new HanyuPinyinOutputFormat();
            f.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            f.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            for (int i = 0; i < cha.length; i++) {
                if (!isValidXmlChar(cha[i])) {
                    if (cha[i] > 128) {
                        try {
                            if (PinyinHelper.toHanyuPinyinStringArray(cha[i], f) != null && !TextUtils.isEmpty(PinyinHelper.toHanyuPinyinStringArray(cha[i], f)[0])) {
                                convertStr.append(PinyinHelper.toHanyuPinyinStringArray(cha[i], f)[0]);
                            } else {
                                convertStr.append(cha[i]);
                            }

                            if (i < cha.length - 1) {
                                convertStr.append(split);
                            }
                        } catch (Exception e) {
                            Logger2.getLogger("getPinYinSplit").log("toHanyuPinyinStringArray : " + e.toString());
                        }
                    } else {
                        convertStr.append(cha[i]);
                        if (i < cha.length - 1) {
                            convertStr.append(split);
                        }
                    }
                } else {
                    convertStr.append(cha[i]);
                    if (i < cha.length - 1) {
                        convertStr.append(split);
                    }
                }
            }
            return convertStr.toString();
        }
    }

    public static void fillPinyinInfo(ContactBaseInfo contact) {
        String pinyinSplit = toPinyinSplit(contact.getContactName(), SPLIT);
        String namePinyin = pinyinSplit.replace(SPLIT, "");
        contact.setNamePinyin(namePinyin);

        String[] split = pinyinSplit.split("\\$--\\$");
        StringBuilder headPinyinBuilder = new StringBuilder();
        for (String name : split) {
            if (!TextUtils.isEmpty(name)) {
                headPinyinBuilder.append(name.substring(0, 1));
            }
        }
        contact.setHeadPinyin(headPinyinBuilder.toString());
        contact.setNamePinyinSplit(pinyinSplit);

        String numberSplitStr = toT9Digits(pinyinSplit);
        String numberStr = numberSplitStr.replace(SPLIT, "");
        String[] numberSpitSplit = numberSplitStr.split("\\$--\\$");
        StringBuilder namePinyinBuilder = new StringBuilder();
        for (String name : numberSpitSplit) {
            if (!TextUtils.isEmpty(name)) {
                namePinyinBuilder.append(name.substring(0, 1));
            }
        }

        // 索引字母
        contact.setSortLetters(getSortLetter(headPinyinBuilder.toString()));

        // 设置T9键盘拼音
        contact.setHeadPinyinNum(namePinyinBuilder.toString());
        contact.setNamePinyinNum(numberStr);
        contact.setNamePinyinNumSplit(numberSplitStr);
    }

    /**
     * 判断是否为控制字符或代理字符，此类字符原样保留，不转换为拼音。
     */
    public static boolean isValidXmlChar(char ch) {
        return ch != '\u0000' &&
                ch != '\t' &&
                ch != '\n' &&
                ch != '\r' &&
                (ch < 0x20 || ch > 0xD7FF) &&
                (ch < 0xE000 || ch > 0xFFFD) &&
                (ch < 0x10000 || ch > 0x10FFFF);
    }

    /**
     * 是否为手机号码
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        String regExp = "^((\\+86)|(86))?[ -]?(1)[0-9]{2}[ -]?[0-9]{4}[ -]?[0-9]{4}$";
        Pattern pat = Pattern.compile(regExp);
        Matcher mat = pat.matcher(phoneNumber);
        return mat.find();
    }

    /**
     * 格式化手机号码
     */
    public static String normalizePhoneNumber(String phoneNumber) {
        //去除其他字符
        String regEx = "[^0-9]*";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(phoneNumber);
        phoneNumber = m.replaceAll("");
        //去除开头的86
        if (phoneNumber.startsWith("86")) {
            phoneNumber = phoneNumber.substring(2);
        }
        return phoneNumber;
    }


    /**
     * 将字符串中的中文转化为拼音,其他字符不变
     */
    public static String toPinyin(String inputString) {
        StringBuilder convertStr = new StringBuilder();
        if (TextUtils.isEmpty(inputString)) {
            return "";
        } else {
            char[] charArray = inputString.toCharArray();
            HanyuPinyinOutputFormat f = new HanyuPinyinOutputFormat();
            f.setCaseType(HanyuPinyinCaseType.LOWERCASE);// 得到小写字母
            f.setToneType(HanyuPinyinToneType.WITHOUT_TONE);// 不带音标

            for (int i = 0; i < charArray.length; i++) {

                // 控制字符原样保留
                if (isValidXmlChar(charArray[i])) {
                    convertStr.append(charArray[i]);
                    continue;
                }

                if (charArray[i] > 128) {
                    try {
                        if (PinyinHelper.toHanyuPinyinStringArray(charArray[i], f) != null && !TextUtils.isEmpty(PinyinHelper.toHanyuPinyinStringArray(charArray[i], f)[0])) {
                            convertStr.append(PinyinHelper.toHanyuPinyinStringArray(charArray[i], f)[0]);
                        } else {
                            convertStr.append(charArray[i]);
                        }
                    } catch (Exception e) {
                        // 转换失败的字符直接跳过
                    }
                } else {
                    convertStr.append(charArray[i]);
                }

            }
        }
        return convertStr.toString();
    }

    /**
     * 字符串转化为T9键盘拼音，字母变为对应的数字键，其他字符不变。
     * 用于对拼音字串再一次格式化
     */
    public static String toT9Digits(String pinyin) {
        StringBuilder digits = new StringBuilder();

        char[] charArray = pinyin.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            if (charArray[i] == 'a' || charArray[i] == 'b' || charArray[i] == 'c') {
                digits.append("2");
            } else if (charArray[i] == 'd' || charArray[i] == 'e' || charArray[i] == 'f') {
                digits.append("3");
            } else if (charArray[i] == 'g' || charArray[i] == 'h' || charArray[i] == 'i') {
                digits.append("4");
            } else if (charArray[i] == 'j' || charArray[i] == 'k' || charArray[i] == 'l') {
                digits.append("5");
            } else if (charArray[i] == 'm' || charArray[i] == 'n' || charArray[i] == 'o') {
                digits.append("6");
            } else if (charArray[i] == 'p' || charArray[i] == 'q' || charArray[i] == 'r' || charArray[i] == 's') {
                digits.append("7");
            } else if (charArray[i] == 't' || charArray[i] == 'u' || charArray[i] == 'v') {
                digits.append("8");
            } else if (charArray[i] == 'w' || charArray[i] == 'x' || charArray[i] == 'y' || charArray[i] == 'z') {
                digits.append("9");
            } else {
                digits.append(charArray[i]);
            }
        }

        return digits.toString();
    }

    /**
     * 获取用于排序的首字母，非英文字母时返回#
     */
    public static String getSortLetter(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        String sortString = pinyin.substring(0, 1).toUpperCase();

        // 正则表达式，判断首字母是否是英文字母
        if (sortString.matches("[A-Z]")) {
            return sortString;
        } else {
            return "#";
        }
    }

    /**
     * 判断是否包含中文
     */
    public static boolean containsChinese(String name) {
        boolean result = false;
        Pattern chinesePattern = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher chineseMatcher = chinesePattern.matcher(name);
        if (chineseMatcher.find()) {
            result = true;
        }
        return result;
    }


}
