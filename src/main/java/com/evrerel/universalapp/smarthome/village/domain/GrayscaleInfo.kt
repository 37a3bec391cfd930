/*
 * Parcelable set of nullable on/off flags, where null means a flag was not given, which differs
 * from false.
 */
package com.evrerel.universalapp.smarthome.village.domain

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

/**
 * Keep stops code shrinking from removing or renaming these properties.
 */
@Keep
@Parcelize
data class GrayscaleInfo(
    val biz_authority: Boolean? = null,
    val sunshine_kitchen: Boolean? = null,
    val offline_alarm : Boolean? = null,
    val emergency_publicity : Boolean? = null,
    val biz_grid : Boolean? = null
) : Parcelable
