package cn.dorvonor.sme.assistant.utils

import android.os.SystemClock
import android.view.View
import cn.dorvonor.sme.assistant.R

/** Taps on one view closer together than this count as one. */
const val FAST_CLICK_INTERVAL = 800L

/**
 * True for a tap that is not a repeat of the view's last accepted tap; the view remembers the
 * time of each accepted tap.
 */
fun View.canClick(): Boolean {
    val now = SystemClock.elapsedRealtime()
    val last = getTag(R.id.tag_last_click_time) as Long?
    if (last != null && now - last < FAST_CLICK_INTERVAL) {
        return false
    }
    setTag(R.id.tag_last_click_time, now)
    return true
}

fun View.isNotFastClick(): Boolean = canClick()
