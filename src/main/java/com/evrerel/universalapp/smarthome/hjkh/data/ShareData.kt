/*
 * Carries one integer inBlackList value, used as the payload of SharedBlackListResult.
 */
package com.evrerel.universalapp.smarthome.hjkh.data

data class ShareData(
    val inBlackList: Int
)
