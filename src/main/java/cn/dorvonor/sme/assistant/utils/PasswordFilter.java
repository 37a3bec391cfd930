package cn.dorvonor.sme.assistant.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an insertion only if every character is printable ASCII from '!' to '~'. A space or any
 * non-ASCII character drops the whole insertion. Length is not limited here.
 */
public class PasswordFilter implements InputFilter {

    /**
     * @param source The new character sequence being input.
     * @param start  The start offset of a range of text in the new CharSequence originated,
     *               interval is [start, end).
     * @param end    The end offset of a range of text in the new CharSequence, interval is [start, end).
     * @param dest   The current character sequence to be modified.
     * @param dstart The start offset of a range of text to be replaced in the current
     *               CharSequence, interval is [dstart, dend).
     * @param dend   The end offset of a range of text to be replaced in the current
     *               CharSequence, interval is [dstart, dend).
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        new StringBuilder().append("filter: source = ").append((Object) source).append(" start = ").append(start)
                .append(" end = ").append(end).append(" dest = ").append((Object) dest).append(" dstart = ")
                .append(dstart).append(" dend = ").append(dend);

        if (source == null) return null;

        String input = source.toString();
        // An empty source, as in a deletion, passes the loop and is accepted unchanged.
        if (isPrintableAscii(input)) {
            return source;
        } else {
            return "";
        }
    }

    public static boolean isPrintableAscii(CharSequence s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < '!' || c > '~') {
                return false;
            }
        }
        return true;
    }

}
