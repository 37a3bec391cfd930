/*
 * Serializable code, message, voice id and URL; defaults are zero or empty.
 */
package com.evrerel.universalapp.smarthome.hjkh.data

import java.io.Serializable

data class CameraCautionCustomVoiceResult(
    var code:Int = 0,
    var msg: String = "",
    var voiceId: String = "",
    var voiceUrl: String = "",
): Serializable
