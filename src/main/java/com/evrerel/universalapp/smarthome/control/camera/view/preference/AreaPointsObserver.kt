/*
 * Observes the caution-area point list from the view model. For each non-null list, it posts an
 * AreaPointsRunnable on the preview view to run 300 ms later. Null lists are ignored.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.graphics.Point
import androidx.lifecycle.Observer

internal class AreaPointsObserver<T>(cameraCautionFunctionFragment: CameraCautionFunctionFragment) :
    Observer<ArrayList<Point>> {

    var fragment: CameraCautionFunctionFragment? = null
    init {
        this.fragment = cameraCautionFunctionFragment
    }

    override fun onChanged(points: ArrayList<Point>?) {
        if (points != null) {
            fragment!!.mDatabind.ivCautionAreaPreview
                .postDelayed(AreaPointsRunnable(points, this), 300);
        }
    }
}
