/*
 * An emergency contact with a name, role, phone and footer flag; it is Serializable.
 */
package com.evrerel.universalapp.smarthome.control.sharemanager.model

import java.io.Serializable

data class SecurityShareContactModel(
    var name: String = "",
    var role: String = "",
    var phone: String = "",
    var footer: Boolean = false
) : Serializable
