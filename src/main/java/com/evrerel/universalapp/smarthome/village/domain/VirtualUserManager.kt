/*
 * Holds one process-wide, mutable set of account, token and store strings, which other code reads
 * and writes directly through getInstance. Every property starts as null, and clear resets all
 * seventeen to empty strings, so a caller testing for "no value" has to treat null and empty
 * alike. Only the creation of the instance is synchronized; the properties themselves are plain
 * fields.
 */
package com.evrerel.universalapp.smarthome.village.domain

import kotlin.LazyThreadSafetyMode

class VirtualUserManager {
    var topAccount: String? = null
    var password: String? = null
    var topPassword: String? = null
    var storeId: String? = null
    var storeName: String? = null
    var token: String? = null
    var topToken: String? = null
    var unifiedId: String? = null
    var topUnifiedId: String? = null
    var username: String? = null
    var topUsername: String? = null
    var rootUserName: String? = null
    var accountId: String? = null
    var allDeviceNum: String? = null
    var realUserToken: String? = null
    var realUserAccount: String? = null
    var realUserPassword: String? = null

    /**
     * Uses empty strings rather than null, so after a clear a check such as token == null is
     * false; isNullOrEmpty covers both states.
     */
    fun clear() {
        password = ""
        storeId = ""
        storeName = ""
        token = ""
        topToken = ""
        unifiedId = ""
        username = ""
        rootUserName = ""
        realUserAccount = ""
        allDeviceNum = ""
        topPassword = ""
        topUnifiedId = ""
        topUsername = ""
        realUserToken = ""
        realUserPassword = ""
        accountId = ""
        topAccount = ""
    }


    /**
     * Joins fourteen of the properties, each in single quotes; a property that is null prints as
     * the text null.
     */
    override fun toString(): String {
        return "VirtualUserManager{" +
                "password='" + password + '\''.toString() +
                ", topPassword='" + topPassword + '\''.toString() +
                ", storeId='" + storeId + '\''.toString() +
                ", storeName='" + storeName + '\''.toString() +
                ", token='" + token + '\''.toString() +
                ", topToken='" + topToken + '\''.toString() +
                ", unifiedId='" + unifiedId + '\''.toString() +
                ", topUnifiedId='" + topUnifiedId + '\''.toString() +
                ", username='" + username + '\''.toString() +
                ", topUsername='" + topUsername + '\''.toString() +
                ", rootUserName='" + rootUserName + '\''.toString() +
                ", allDeviceNum='" + allDeviceNum + '\''.toString() +
                ", realUserToken='" + realUserToken + '\''.toString() +
                ", realUserAccount='" + realUserAccount + '\''.toString() +
                '}'.toString()
    }

    companion object {
        /**
         * SYNCHRONIZED ensures that concurrent first calls create only one instance.
         */
        private val instance: Lazy<VirtualUserManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VirtualUserManager()
        }

        fun getInstance(): VirtualUserManager = instance.value
    }

}
