package com.evrerel.universalapp.smarthome.village.domain

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/**
 * @ClassName VillageUserRole
 * @Description 人的角色
 */
@Keep
@Parcelize
class VillageUserRole(val roleName:String?=null):Parcelable
