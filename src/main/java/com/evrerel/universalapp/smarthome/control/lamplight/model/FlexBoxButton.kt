/*
 * Mutable holder for one flex-box button's title, subtitle, online and offline resource names,
 * FlexBoxAdapter style, key/value pair and status; every field has a default.
 */
package com.evrerel.universalapp.smarthome.control.lamplight.model

import com.evrerel.universalapp.smarthome.control.lamp.adapter.FlexBoxAdapter
import java.io.Serializable

data class FlexBoxButton(
    var title: String = "",
    var subtitle: String = "",
    var onlineRes: String = "",
    var offlineRes: String = "",
    var style: FlexBoxAdapter.Style = FlexBoxAdapter.Style.STYLE_1,
    var key: String = "",
    var value: String? = "",
    var status: Boolean = false
): Serializable
