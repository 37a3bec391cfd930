package com.evrerel.universalapp.smarthome.control.camera.event

import java.io.Serializable

/**
 * 相机公网分享直播界面关闭事件
 */
class CameraLivePublicShareFinishEvent : Serializable
