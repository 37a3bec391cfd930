/*
 * Response wrapper with a code, optional ShareData and message, whose toString prints the data
 * label in backticks.
 */
package com.evrerel.universalapp.smarthome.hjkh.data

data class SharedBlackListResult(
    val code: Int,
    val data: ShareData?,
    val msg: String?
) {

    override fun toString(): String {
        return "SharedBlackListResult(code=$code, `data`=$data, msg=$msg)"
    }
}
