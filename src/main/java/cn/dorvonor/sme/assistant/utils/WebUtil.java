/*
 * String helpers for HTTP requests. They build key-sorted parameter strings, raw for signing or
 * URL-encoded for queries, test strings for emptiness and read a whole stream into a String.
 */
package cn.dorvonor.sme.assistant.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;

public class WebUtil {
    public static String ENCODING = "UTF-8";
    public static final String HEADER_REQUESTED_WITH = "x-requested-with";
    public static final String VALUE_XML_HTTP_REQUEST = "XMLHttpRequest";
    public static String MIME_XML = "application/xml";
    public static String MIME_JSON = "application/json";



    /**
     * 按key排序后拼成url参数
     *
     * @param params
     * @return
     */
    public static String buildSignString(Map<String, String> params) {
        // Keys are sorted so the same map always gives the same string: {b=2, a=1} becomes
        // "a=1&b=2&", keeping the trailing '&'. A null value is written as "null", and a null or
        // empty map returns null.
        if (params == null || params.isEmpty()) {
            return null;
        }
        String[] keys = params.keySet().toArray(new String[]{});
        java.util.Arrays.sort(keys);
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : keys) {
            String value = params.get(key);
            stringBuilder.append(key).append("=").append(value).append("&");
        }
        return stringBuilder.toString();
    }

    /**
     * Sorts keys and skips pairs where the key or value is null or whitespace. Only values are
     * URL-encoded in ENCODING, and there is no trailing '&': {b="x y", a=""} becomes "b=x+y".
     */
    public static String buildEncodedQuery(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        String[] keys = params.keySet().toArray(new String[]{});
        Arrays.sort(keys);

        // Despite the name, true means a pair has already been written, so later pairs get a
        // leading '&'.
        boolean first = false;
        for (String key : keys) {
            String value = params.get(key);
            if (allNotEmpty(key, value)) {
                if (first) {
                    sb.append("&");
                } else {
                    first = true;
                }
                sb.append(key).append("=").append(URLEncoder.encode(value, ENCODING));
            }
        }
        return sb.toString();
    }

    //所有字符串参数都不为空
    public static boolean allNotEmpty(String... list) {
        boolean empty = true;
        if (list == null || list.length == 0) {
            empty = false;
        } else {
            for (String s : list) {
                empty = empty && StringUtils.isNotEmpty(s);
            }
        }
        return empty;
    }

    /**
     * 读取流
     */
    public static String readStreamToString(InputStream is) throws Exception {
        // Reads one byte at a time until -1, then decodes with the platform default charset. The
        // finally block closes the stream on success and on failure.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int i = -1;
            while ((i = is.read()) != -1) {
                baos.write(i);
            }
            return baos.toString();
        } catch (Exception ex) {
            throw ex;
        } finally {
            is.close();
        }
    }
}
