/*
 * Parcelable record of one camera's identity, hardware, status, location and sharing details, so
 * it can travel between Android components.
 */
package com.evrerel.universalapp.smarthome.village.domain

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/**
 * Every field has a default; cameraId, shareStatus, virtualUserId and starId fall back to 0, all
 * others to null.
 */
@Keep
@Parcelize
data class Camera(
    val cameraId: Int = 0,
    val cameraName: String? = null,
    val mac: String? = null,
    val serialNo: String? = null,
    val type: Int? = null,
    val channel: Int? = null,
    val onlineStatus: Int? = null,
    val attachment: String? = null,
    val orgId: Int? = null,
    val branchId: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val shareStatus: Int = 0,
    val shareId: String? = null,
    val cloudId: String? = null,
    val esId: String? = null,
    val virtualUserId: Int = 0,
    val phone: String? = null,
    val starId: Int = 0
) : Parcelable
