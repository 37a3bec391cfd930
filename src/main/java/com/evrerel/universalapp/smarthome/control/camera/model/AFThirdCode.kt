/*
 * Maps a bind-failure reason code to a user-facing message; any other code, including null, is
 * appended to a generic failure prefix.
 */
package com.evrerel.universalapp.smarthome.control.camera.model

object AFThirdCode {
    @JvmStatic
    fun getFailedReason(reason: String?): String?{
        return when (reason){
            "1001" -> "异网状态，绑定失败"
            "1002" -> "非业务办理手机号，绑定失败"
            "1003" -> "设备无归属渠道信息，请联系400-555-0100"
            else -> "绑定失败:$reason"
        }
    }
}
