/*
 * Pairs a user name and device address with an organization's id and name; it is Serializable.
 */
package com.evrerel.universalapp.smarthome.control.sharemanager.model

import java.io.Serializable

data class SecurityShareManagerModel(
    var userName: String = "",
    var deviceAddress: String = "",
    var organizationId: String = "",
    var organizationName: String = ""
) : Serializable
