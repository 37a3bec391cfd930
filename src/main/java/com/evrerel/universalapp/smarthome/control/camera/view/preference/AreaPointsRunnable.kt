/*
 * Runs on the preview view after the observer's delay. It logs the point count. When exactly four
 * camera-space points arrive, it converts each one to screen coordinates using the view's current
 * size and passes the result to updateCautionArea. Lists of any other size are dropped.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.graphics.Point

internal class AreaPointsRunnable(points: ArrayList<Point>, observer: AreaPointsObserver<*>) : Runnable {
    var points: ArrayList<Point>
    var observer: AreaPointsObserver<*>
    init {
        this.points = points
        this.observer = observer
    }

    override fun run() {
        observer.fragment!!.logger.debug("point size:" + points.size)
        if (points.size == 4) {
            val tempList: ArrayList<Point> = ArrayList<Point>()
            for (point in points) {
                val tempPoint: Point? = Point(observer.fragment!!.getScreenCoordinateByCameraCoordinate(point))
                tempList.add(tempPoint!!)
            }
            observer.fragment!!.updateCautionArea(tempList)
        }
    }
}
