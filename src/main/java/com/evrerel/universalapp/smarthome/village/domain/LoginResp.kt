/*
 * Parcelable result that pairs a nullable User and Org with a RootBranches list.
 */
package com.evrerel.universalapp.smarthome.village.domain

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.android.parcel.Parcelize

/**
 * rootBranches has no default, so callers must always pass a list, though it may be empty.
 */
@Keep
@Parcelize
data class LoginResp(
    val user: User ?= null,
    val org: Org ?= null,
    val rootBranches: MutableList<RootBranches>
) : Parcelable
