/*
 * Input filter that lets an inserted chunk through only when all of its characters are ASCII
 * letters or digits, and otherwise drops the whole chunk. Typing "a1" keeps it; pasting "ab-c"
 * inserts nothing at all.
 */
package cn.dorvonor.sme.assistant.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class SNFilter implements InputFilter {
    /**
     * Returns true for an empty sequence. Full-width or other non-ASCII letters and digits are
     * rejected.
     */
    public static boolean isAlphanumeric(CharSequence source) {
        int length = source.length();
        for (int i = 0; i < length; i++) {
            char current = source.charAt(i);
            if (!((current >= 'a' && current <= 'z') ||
                    (current >= 'A' && current <= 'Z') ||
                    (current >= '0' && current <= '9'))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder msg = new StringBuilder();
        msg.append("filter: source = ").append((Object) source);
        msg.append(" start = ").append(start);
        msg.append(" end = ").append(end);
        msg.append(" dest = ").append((Object) dest);
        msg.append(" dstart = ").append(dstart);
        msg.append(" dend = ").append(dend);
        if (source == null) {
            return null;
        }
        // The whole source is tested, not just start..end. Returning source keeps the insertion as
        // typed, and "" removes it.
        if (isAlphanumeric(source.toString())) {
            return source;
        } else {
            return "";
        }
    }
}
