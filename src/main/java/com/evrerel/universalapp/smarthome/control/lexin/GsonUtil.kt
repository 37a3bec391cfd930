/*
 * Shares one lazily created Gson instance for turning objects into JSON.
 */
package com.evrerel.universalapp.smarthome.control.lexin

import com.google.gson.Gson

object GsonUtil {

    val gson: Gson by lazy { Gson() }

    @JvmStatic
    fun toJson3(any: Any?): String = gson.toJson(any)
}
