package com.evrerel.universalapp.smarthome.control.camera.view.preference

import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile

import java.util.Comparator

/**
 * Sorts the same way as PointIdComparator, by pointId after casting each element to PointBean.
 */
class PointIdOrderComparator<T> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        return compareValues((p0 as SelfCameraProfile.PointBean).pointId, (p1 as SelfCameraProfile.PointBean).pointId)
    }

}
