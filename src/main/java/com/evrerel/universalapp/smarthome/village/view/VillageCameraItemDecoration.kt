package com.evrerel.universalapp.smarthome.village.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the camera cards of the village lists: [offset] pixels around each card, with the gap
 * between two cards counted once.
 */
class VillageCameraItemDecoration(private val offset: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val first = parent.getChildAdapterPosition(view) == 0
        outRect.set(offset, if (first) offset else 0, offset, offset)
    }
}
