/*
 * Serializable status entry pairing a key with display color, text and priority.
 */
package com.evrerel.universalapp.smarthome.model

import android.graphics.Color
import androidx.annotation.ColorInt
import java.io.Serializable

/**
 * Default priority is Int.MAX_VALUE, so no entry's priority can exceed it.
 */
data class SecurityEquipmentHeadStatusModel(var key: String = "protectionStatus",
                                            @ColorInt var color: Int = Color.parseColor("#16BA7E"),
                                            var text: String = "布防中，持续安防监测",
                                            var priority: Int = Int.MAX_VALUE
) : Serializable
