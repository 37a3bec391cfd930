/*
 * Wraps a list of algorithm integers for Gson round-tripping: toJsonString serializes the whole
 * instance, and getAlgoFromJson reads the list back out of that JSON.
 */
package com.evrerel.universalapp.smarthome.control.camera.model

import android.text.TextUtils
import com.google.gson.Gson
import java.io.Serializable

class CameraAlgoAttributeEntity : Serializable {
    var algo : List<Int> = ArrayList()
        private set

    private fun setValue(algo : List<Int>) {
        this.algo = algo
    }

    fun toJsonString():String? {
        return Gson().toJson(this)
    }

    companion object {

        @JvmOverloads
        fun getAlgoFromJson(json: String?, defValue: List<Int> = ArrayList()): List<Int> {
            return try {
                if (TextUtils.isEmpty(json)) {
                    defValue
                } else {
                    Gson().fromJson(json, CameraAlgoAttributeEntity::class.java).algo
                }
            } catch (e: Exception) {
                defValue
            }
        }

    }
}
