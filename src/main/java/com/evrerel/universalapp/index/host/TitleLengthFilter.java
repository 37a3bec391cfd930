/*
 * Caps a title field at a weighted length of 16, where characters that CommonUtil.containsChinese
 * matches count twice, cutting input that overflows and marking the cut with "...". weightedLength
 * and countWideChars supply the weights, and filter uses them to find how much room an edit
 * leaves.
 */
package com.evrerel.universalapp.index.host;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.Logger2;

public class TitleLengthFilter implements InputFilter {

    private static final Logger2 LOGGER = Logger2.getLogger(TitleLengthFilter.class.getSimpleName());

    private int maxLength = 16;

    private int weightedLength(String data) {
        if (TextUtils.isEmpty(data)) {
            return 0;
        }
        int length = data.length();
        int countWideChar = countWideChars(data);
        return length + countWideChar;
    }

    private int countWideChars(String data) {
        if (TextUtils.isEmpty(data)) {
            return 0;
        }
        int length = data.length();
        int count = 0;
        for (int i = 0; i < length; i++) {
            if (CommonUtil.containsChinese(data.substring(i, i + 1))) {
                count++;
            }
        }
        return count;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int originalWeightedLength = weightedLength(dest.toString());
        int substringWeightedLength = weightedLength(dest.subSequence(dstart, dend).toString());
        // Room left once the replaced range is taken out of the current text; e.g. dest weight 14
        // with nothing replaced leaves 2.
        int remainingLength = maxLength - (originalWeightedLength - substringWeightedLength);
        // With no room left, "..." is appended once and later input is dropped; deletions still apply.
        if (remainingLength <= 0) {
            if (start == end) {
                return null;
            }
            if (!dest.toString().endsWith("...")) {
                return "...";
            }
            return "";
        }
        int sourceWeightedLength = weightedLength(source.toString());
        if (remainingLength >= sourceWeightedLength) {
            return null;
        }
        // Walking the source, pos starts at start plus the room and drops by one for each wide
        // character until it meets the scan index. E.g. with room 2 and source "abcd" from 0, pos
        // stays 2 and the loop stops at i=1, giving "ab...".
        int pos = remainingLength + start;
        int len = source.length();
        for (int i = 0; i < len; i++) {
            if (CommonUtil.containsChinese(source.subSequence(i, i + 1).toString())) {
                pos--;
            }
            if (pos <= (i + 1)) {
                break;
            }
        }
        if (pos <= start) {
            return "";
        }
        // Moves the cut back by one so a surrogate pair is not split; nothing is kept if that
        // reaches start.
        if (Character.isHighSurrogate(source.charAt(pos - 1))) {
            --pos;
            if (pos == start) {
                return "";
            }
        }
        return new StringBuilder().append(source.subSequence(start, pos)).append("...");
    }

}
