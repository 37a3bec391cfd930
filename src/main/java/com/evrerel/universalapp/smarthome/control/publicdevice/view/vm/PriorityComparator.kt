/*
 * Orders head status models by ascending priority, so the smallest priority comes first; both
 * arguments must be non-null or the !! throws.
 */
package com.evrerel.universalapp.smarthome.control.publicdevice.view.vm

import com.evrerel.universalapp.smarthome.model.SecurityEquipmentHeadStatusModel

internal object PriorityComparator : Comparator<SecurityEquipmentHeadStatusModel> {
    override fun compare(
        o1: SecurityEquipmentHeadStatusModel?,
        o2: SecurityEquipmentHeadStatusModel?
    ): Int {
        return o1!!.priority - o2!!.priority
    }
}
