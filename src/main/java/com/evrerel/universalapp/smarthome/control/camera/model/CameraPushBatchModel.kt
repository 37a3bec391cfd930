package com.evrerel.universalapp.smarthome.control.camera.model

import java.io.Serializable

/**
 * status is 0 or 1. alarmType lists enabled alarm types comma-separated; an empty string lists
 * none.
 */
data class CameraPushBatchModel(
    var status:Int = 0, //    推送开关（0：推送关闭 1：推送开启）
    var alarmType:String = ""   // 开启推送的报警类型，逗号分割 moto=移动侦测 ；humanoid = 人形侦测；humanFace=人脸侦测；areaInvade=区域入侵；PIR_moto=PIR移动侦测；sound=声音侦测
) : Serializable
