/*
 * Serializable name and support flag, defaulting to empty and false.
 */
package com.evrerel.universalapp.smarthome.hjkh.data

import java.io.Serializable

data class AiPackageInfo(
    var name: String = "",
    var support: Boolean = false
) : Serializable
