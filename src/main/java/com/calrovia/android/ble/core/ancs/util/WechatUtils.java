package com.calrovia.android.ble.core.ancs.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads WeChat's notification text: several unread messages of one chat come as "[3条]Sender:
 * text", a single one as "Sender: text".
 */
public class WechatUtils {
    private static final Pattern CONTENT = Pattern.compile("^(?:\\[(\\d+)条])?(?:([^:：]+)[:：])?.*", Pattern.DOTALL);

    /**
     * The unread count of the "[n条]" prefix, 1 without one.
     */
    public static int getNewWechatCount(String content) {
        Matcher matcher = CONTENT.matcher(content == null ? "" : content);
        return matcher.matches() && matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) : 1;
    }

    /**
     * The sender named in the content, or the notification title when the content names none.
     */
    public static String getWechatContentTitle(String title, String content) {
        Matcher matcher = CONTENT.matcher(content == null ? "" : content);
        return matcher.matches() && matcher.group(2) != null ? matcher.group(2).trim() : title;
    }
}
