/*
 * Holds a nullable list of QR code strings with an integer status.
 */
package com.evrerel.universalapp.smarthome.hjkh.data

data class Data(
    val qrcode: List<String>?,
    val status: Int
)
