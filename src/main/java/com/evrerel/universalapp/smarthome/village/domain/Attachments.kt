/*
 * Parcelable value holding an optional shareInfo and source string; both default to null.
 */
package com.evrerel.universalapp.smarthome.village.domain

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class Attachments(
    val shareInfo: shareInfo? = null,
    val source: String? = null
) : Parcelable
