/*
 * Describes one device share with mac id, user name, mobile, view and PTZ values kept as strings,
 * location fields, online status and emergency contacts. Each instance gets its own mutable
 * contact list.
 */
package com.evrerel.universalapp.smarthome.control.sharemanager.model

import java.io.Serializable

data class ShareDeviceBatchInfo(
    var macId: String = "",
    var userName: String = "",
    var mobile: String = "",
    var privView: String = "",
    var isPTZ : String = "",
    var remark : String = "",
    var longitude: String = "",
    var latitude: String = "",
    var location: String = "",
    var address: String = "",
    var onlineStatus: Int = 0,
    var emergencyContacts: MutableList<SecurityShareContactModel> = mutableListOf()
) : Serializable
