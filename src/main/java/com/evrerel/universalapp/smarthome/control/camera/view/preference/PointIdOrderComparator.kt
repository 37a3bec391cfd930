/*
 * Generic comparator that casts both arguments to PointBean and orders them by pointId; any other
 * element type throws ClassCastException.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile

import java.util.Comparator

class PointIdOrderComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((first as SelfCameraProfile.PointBean).pointId, (second as SelfCameraProfile.PointBean).pointId)
    }

}
