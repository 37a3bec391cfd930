/*
 * Data holder for shared device information, every field nullable and defaulting to null;
 * @Parcelize generates its Parcel code and @Keep keeps it through code shrinking.
 */
package com.evrerel.universalapp.smarthome.village.domain

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class shareInfo(
        val isPTZ:String?=null,
        val address: String? = null,
        val macId: String? = null,
        val latitude:String?=null,
        val longitude:String?=null,

        val mobile:String?=null,
        val privView:String?=null,
        val remark:String?=null,
        val userName:String?=null

) : Parcelable
