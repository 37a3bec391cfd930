package com.evrerel.universalapp.smarthome.control.sharemanager.view

import com.evrerel.universalapp.smarthome.control.sharemanager.model.SecurityShareContactModel
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

/**
 * Leaves the contact rows' footer flag (a list-row marker of the screen) out of the shared
 * device's JSON.
 */
class ShareInfoExclusionStrategy : ExclusionStrategy {
    override fun shouldSkipField(f: FieldAttributes): Boolean {
        return f.declaringClass == SecurityShareContactModel::class.java && f.name == "footer"
    }

    override fun shouldSkipClass(clazz: Class<*>): Boolean = false
}
