/*
 * Serializable holder for one camera push switch status, defaulting to off.
 */
package com.evrerel.universalapp.smarthome.control.camera.model

import java.io.Serializable

data class CameraPushModel(
    var status:Int = 0, //    推送开关（0：推送关闭 1：推送开启）
) : Serializable
