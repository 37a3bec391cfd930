/*
 * Orders PointBean values by pointId ascending through compareValues, which places a null pointId
 * before any non-null one.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile.PointBean

/**
 * 按pointId对四个点进行排序
 */
class PointIdComparator : Comparator<PointBean> {
    override fun compare(point1: PointBean, point2: PointBean): Int {
        return compareValues(point1.pointId, point2.pointId)
    }
}
