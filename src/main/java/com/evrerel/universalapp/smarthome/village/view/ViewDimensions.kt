/*
 * Converts a dp value to whole pixels by screen density, truncating: 10.7 dp at density 1.0 gives
 * 10.
 */
package com.evrerel.universalapp.smarthome.village.view

import android.content.Context

fun Context.dip(value: Float): Int {
    return (value * resources.displayMetrics.density).toInt()
}
