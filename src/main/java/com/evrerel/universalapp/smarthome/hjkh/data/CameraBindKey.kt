/*
 * Single mutable key string, empty by default, not marked Serializable.
 */
package com.evrerel.universalapp.smarthome.hjkh.data

data class CameraBindKey(var sdkKey: String = "")
