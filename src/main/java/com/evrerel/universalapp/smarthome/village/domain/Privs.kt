/*
 * Parcelable value for one permission entry with ids, name, code and status fields.
 */
package com.evrerel.universalapp.smarthome.village.domain

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

/**
 * validTime and invalidTime stay unparsed strings, and every field is nullable with a null
 * default.
 */
@Keep
@Parcelize
data class Privs(//权限
        val id: Int? = null,
        val parentId: Int? = null,
        val name: String? = null,
        val code: String? = null,
        val status: Int? = null,
        val frontStatus: String? = null,
        val validTime: String? = null,
        val invalidTime: String? = null
) : Parcelable
