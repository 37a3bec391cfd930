/*
 * Decides whether the auto hang-up switch should be shown by reading a comma-separated
 * unSupportFunctions property from a ControlModel. getUnSupportFunctions turns a missing model or
 * empty value into an empty string, checkXMLExistProperty looks for an exact entry in that list,
 * and isVisibleAutoHangUp inverts the result and logs it.
 */
package com.evrerel.universalapp.smarthome.control.camera.model

import android.text.TextUtils
import com.evrerel.universalapp.smarthome.model.ControlModel
import com.evrerel.universalapp.util.Logger2

object GuHuaCapability {

    private val logger = Logger2.getLogger(GuHuaCapability::class.java.simpleName)

    fun checkXMLExistProperty(unSupportFunctions: String?, property: String?): Boolean {
        try {
            if (!TextUtils.isEmpty(unSupportFunctions)) {
                // Matches whole tokens split on commas only, so surrounding spaces prevent a
                // match: "A, GuhuaAutoHangUpSwitch" yields false.
                return unSupportFunctions?.split(",")?.contains(property) ?: false
            }
        } catch (e: Exception) {

        }
        return false
    }

    fun getUnSupportFunctions(controlModel: ControlModel?): String? {
        //"unSupportFunctions":"GuhuaAutoHangUpSwitch"
        if (controlModel == null) {
            return ""
        }
        val value = controlModel.getProperty("unSupportFunctions")
        return if (!TextUtils.isEmpty(value)) {
            value
        } else {
            ""
        }
    }

    fun isVisibleAutoHangUp(controlModel: ControlModel?): Boolean {
        val unsupportProperties = getUnSupportFunctions(controlModel)
        val exist = checkXMLExistProperty(unsupportProperties, "GuhuaAutoHangUpSwitch")
        val isVisible = !exist
        logger.log("#isVisibleAutoHangUp [exist auto_hang_up]:$exist, [isVisibleAutoHangUp]:$isVisible")
        return isVisible
    }

}
