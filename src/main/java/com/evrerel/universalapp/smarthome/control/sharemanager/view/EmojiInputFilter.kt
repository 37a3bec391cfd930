package com.evrerel.universalapp.smarthome.control.sharemanager.view

import android.text.InputFilter
import android.text.Spanned

/**
 * Refuses typed or pasted text that holds an emoji (a symbol code point such as U+1F600); other
 * text, Chinese included, passes unchanged.
 */
class EmojiInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        var i = start
        while (i < end) {
            val codePoint = Character.codePointAt(source, i)
            if (Character.getType(codePoint) == Character.OTHER_SYMBOL.toInt()) {
                return ""
            }
            i += Character.charCount(codePoint)
        }
        return null
    }
}
