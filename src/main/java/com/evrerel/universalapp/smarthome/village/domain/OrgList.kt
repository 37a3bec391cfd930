/*
 * Parcelable wrapper around a nullable list of RootBranches, passed as one value.
 */
package com.evrerel.universalapp.smarthome.village.domain

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class OrgList(//分组
        val resultList: List<RootBranches>? = null
) : Parcelable
