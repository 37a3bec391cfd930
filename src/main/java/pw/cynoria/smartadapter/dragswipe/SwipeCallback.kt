/*
 * Declares the swipe hooks of a RecyclerView touch helper callback, plus the drawing hook and an
 * accessor pair that ties the callback to an ItemSwipe.
 */
package pw.cynoria.smartadapter.dragswipe

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView

interface SwipeCallback {
    fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int
    fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean
    fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float
    fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?)
    fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int)
    fun onClearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder)
    fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    )

    /**
     * In SwipeDelete, the getter throws until the setter has stored an ItemSwipe.
     */
    fun getItemSwipe(): ItemSwipe
    fun setItemSwipe(itemSwipe: ItemSwipe)

}
