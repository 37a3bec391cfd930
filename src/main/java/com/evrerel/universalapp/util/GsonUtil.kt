/*
 * Serializes objects to JSON through one lazily created, shared Gson instance.
 */
package com.evrerel.universalapp.util

import com.google.gson.Gson

object GsonUtil {

    @JvmStatic
    fun toJson4(any: Any?): String = gson.toJson(any)

    val gson by lazy { Gson() }
}
