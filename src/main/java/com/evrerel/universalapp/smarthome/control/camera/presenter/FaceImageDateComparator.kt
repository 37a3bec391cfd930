/*
 * Sorts face images by their time field in descending order.
 */
package com.evrerel.universalapp.smarthome.control.camera.presenter

import com.evrerel.universalapp.smarthome.control.camera.model.CameraFaceImageModel
import java.util.Comparator

// Orders images by time, newest first
object FaceImageDateComparator : Comparator<CameraFaceImageModel> {

    /**
     * Returns -1 when o1 is later, which puts later images first.
     */
    override fun compare(o1: CameraFaceImageModel, o2: CameraFaceImageModel): Int {
        return if (o2.time < o1.time) -1 else if (o2.time == o1.time) 0 else 1
    }

}
