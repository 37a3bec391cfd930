/*
 * Parcelable wrapper around a list of Camera records; resultList is null when absent.
 */
package com.evrerel.universalapp.smarthome.village.domain

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class CameraList(
    val resultList: List<Camera>? = null
) : Parcelable
