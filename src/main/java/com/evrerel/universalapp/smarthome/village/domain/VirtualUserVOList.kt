package com.evrerel.universalapp.smarthome.village.domain

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/**
 * @ClassName VirtualUserVOList
 */
    @Keep
    @Parcelize
    data class VirtualUserVOList(val id:Int?=null,val
    productKey:String?=null,val orgId:Int?=null,val
    username:String?=null,val
    token:String?=null,val
    unifiedId:String?=null,val
    shortToken:String?=null,val
    uid:Long,val
    did:Long?=null): Parcelable
