/*
 * Response wrapper pairing a numeric code and optional message with optional Data.
 */
package com.evrerel.universalapp.smarthome.hjkh.data

data class QRCodeInfoResult(
    val code: Int,
    val data: Data?,
    val msg: String?
)
