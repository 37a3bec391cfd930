/*
 * Serializable set of integer status flags for camera push, one field per detection kind, each
 * defaulting to 0.
 */
package com.evrerel.universalapp.smarthome.control.camera.model

import java.io.Serializable

data class CameraSharePushModel(
    var motionStatus:Int = 0,           // 移动侦测
    var humanoidStatus:Int = 0,         // 人形侦测
    var humanFace:Int = 0,              // 人脸识别
    var areaInvade:Int = 0,             // 区域入侵
    var PIRMotionStatus:Int = 0,        // 人体红外报警
    var soundStatus:Int = 0             // 声音检测
) : Serializable
