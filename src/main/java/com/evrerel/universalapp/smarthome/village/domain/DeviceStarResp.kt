/*
 * Parcelable value object holding integer ids and optional time strings, which can be passed
 * between Android components.
 */
package com.evrerel.universalapp.smarthome.village.domain

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

/**
 * Every property has a default, so a constructor call may omit any of them.
 */
@Keep
@Parcelize
data class DeviceStarResp(
    val id: Int = 0,
    val cameraId: Int = 0,
    val createTime : String? = null,
    val modifyTime : String? = null,
    val orgId: Int? = null,
    val userId : Int? = null,
) : Parcelable
