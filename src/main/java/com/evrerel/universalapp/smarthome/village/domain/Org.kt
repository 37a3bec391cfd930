/*
 * Parcelable value holding one unit's id, name, type, status and its VirtualUserVOList entries;
 * every field defaults to null, so partial data can be built and passed.
 */
package com.evrerel.universalapp.smarthome.village.domain

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class Org(//部门
        val id: Int? = null,
        val orgName: String? = null,
        val type: Int? = null,
        val status: Int? = null,
        val virtualUserVOList: List<VirtualUserVOList>? = null
) : Parcelable
