package com.evrerel.universalapp.smarthome.control.camera.view.preference

import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile

import java.util.Comparator

/**
 * Sorts PointBean items by pointId; an element of any other type fails the cast.
 */
class PointIdComparator<T> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        return compareValues((p0 as SelfCameraProfile.PointBean).pointId, (p1 as SelfCameraProfile.PointBean).pointId)
    }

}
