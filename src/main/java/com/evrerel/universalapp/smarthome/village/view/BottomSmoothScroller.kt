/*
 * Smooth scroller that, on both axes, stops once the target item is aligned with the list's end
 * edge.
 */
package com.evrerel.universalapp.smarthome.village.view

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class BottomSmoothScroller(context: Context?) :LinearSmoothScroller(context){
    override fun getVerticalSnapPreference() = SNAP_TO_END

    override fun getHorizontalSnapPreference() = SNAP_TO_END
}
