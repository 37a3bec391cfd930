/*
 * String helpers: joining elements with a separator, and cutting a string to a byte budget in the
 * platform default charset without leaving half a character.
 */
package com.calrovia.android.ble.core.util;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

public class StringUtils2 {

    public static String join(Iterable<?> iterable, String separator) {
        return iterable == null ? null : join(iterable.iterator(), separator);
    }

    /**
     * Encodes the source, keeps the first byteLen bytes and decodes them, then drops trailing
     * characters until the result is a substring of the source. A null or empty source gives "".
     * For example, in UTF-8, "中文" with byteLen 4 decodes to "中" plus a replacement character,
     * which is removed to leave "中".
     */
    public static String trimWithByteLen(String source, int byteLen) {
        /*
         * 按字节长度截取字符串
         */
        String name = "";
        if (!TextUtils.isEmpty(source)) {
            byte[] bytes = source.getBytes();
            name = new String(Arrays.copyOf(bytes, Math.min(byteLen, bytes.length)));
            // 对于多字节的语言，比如中文，就需要考虑末尾是半个字符的情况
            while (!source.contains(name)) {
                // 如果原字符串不包含该子串，则删除末尾字符
                name = name.substring(0, name.length() - 1);
            }
        }
        return name;
    }

    /**
     * A null iterator gives null and no elements give "". Null elements add no text, and a null
     * separator joins the elements with nothing between them. For example, [a, null, b] with ","
     * gives "a,,b".
     */
    public static String join(Iterator<?> iterator, String separator) {
        if (iterator == null) {
            return null;
        }
        if (!iterator.hasNext()) {
            return "";
        }
        Object first = iterator.next();
        if (!iterator.hasNext()) {
            return Objects.toString(first, "");
        }

        // two or more elements
        StringBuilder buf = new StringBuilder(256);
        if (first != null) {
            buf.append(first);
        }

        while (iterator.hasNext()) {
            if (separator != null) {
                buf.append(separator);
            }
            Object obj = iterator.next();
            if (obj != null) {
                buf.append(obj);
            }
        }
        return buf.toString();
    }



}
