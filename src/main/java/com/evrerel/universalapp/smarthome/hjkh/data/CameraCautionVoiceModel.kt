/*
 * Serializable voice id, URL, name and integer isDefault, defaulting zero or empty.
 */
package com.evrerel.universalapp.smarthome.hjkh.data

import java.io.Serializable

data class CameraCautionVoiceModel(
    var voiceId: String = "",
    var voiceUrl: String = "",
    var isDefault: Int = 0,
    var voiceName: String = ""
):Serializable
