/*
 * Splits long text into byte segments of at most 4000, cutting each on the byte limit and stepping
 * past what was taken.
 */
package cn.dorvonor.sme.assistant.utils;

import java.util.Arrays;

public class LogcatUtils {
    /**
     * 支持处理utf-8编码的字符串，如有中文仍然会被截断
     * @param content 待处理的字符串
     * @param offset 需要截断的偏移量
     * @return 不发生截断时返回content的字符串, 否则截断并返回
     */
    public static String decodeTruncated(byte[] content, int offset){
        // Null content or an offset below 1 gives null. Otherwise the first offset bytes are
        // decoded with the platform charset and the last character is dropped, since the cut may
        // split a multibyte sequence; 4000 ASCII bytes give 3999 characters.
        if(content == null || offset < 1) return null;
        if (offset >= content.length) return new String(content);
        String result = new String(Arrays.copyOf(content, offset));
        return result.substring(0, result.length()-1);
    }

    /**
     * 分段格式化字符串，解决android日志输出长度限制
     *
     * @param priority 日志等级
     * @param tag      TAG 标签
     * @param content  支持UTF-8的字符串，其他格式可能出现日志乱码
     */
    public static void printLongLog(int priority, String tag, String content) {
        // Text under 1000 chars, or of at most 4000 bytes, is not split.
        if (content.length() < 1000) return;
        byte[] bs = content.getBytes();
        if (LimitStingLength >= bs.length) return;

        int SegmentNumber = 1;
        while (LimitStingLength < bs.length) {
            String printItem = decodeTruncated(bs, LimitStingLength);
            String.format("分段打印(%s):%s", SegmentNumber++, printItem);
            // Advances by the re-encoded length of the text actually taken, so the dropped
            // character starts the next segment.
            bs = Arrays.copyOfRange(bs, printItem.getBytes().length, bs.length);
        }
        String printItem = new String(bs);
        String.format("分段打印(%s):%s", SegmentNumber++, printItem);
    }


    final private static int LimitStingLength = 4000;

}
