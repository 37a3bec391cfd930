/*
 * Serializable, subclassable holder for a nullable status code and a definition string.
 */
package com.evrerel.universalapp.smarthome.control.cameranew.model

import java.io.Serializable

open class CloudServiceStatus(
    // 云服务状态
    var serviceStatus: Int?,
    var superDefinition: String?
) : Serializable
