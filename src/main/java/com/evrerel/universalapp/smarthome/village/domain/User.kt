/*
 * Carries a user's account, contact, status and token fields as one value that Android can parcel
 * between components.
 */
package com.evrerel.universalapp.smarthome.village.domain

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Parcelize
@Keep
data class User(
    val id: Int? = null,
    val name: String? = null,
    val username: String? = null,
    val phone: String? = null,
    val tel: String? = null,
    val email: String? = null,
    val workCode: String? = null,
    val status: Int? = null,
    val verifyDeadLine: String? = null,
    val expireStatus: Int? = null,
    val playLimit: Long? = null,
    val token: String? = null,
    val tokenExpireTime: Long? = null,
    val role: Role? = null
) : Parcelable
