/*
 * Declares the drag hooks of a RecyclerView touch helper callback, covering movement flags, the
 * move decision, the move threshold, and selection and clear notifications.
 */
package pw.cynoria.smartadapter.dragswipe

import androidx.recyclerview.widget.RecyclerView

interface DragCallback {
    fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int
    fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean

    /**
     * DragSort returns its configured threshold for every holder.
     */
    fun getMoveThreshold(viewHolder: RecyclerView.ViewHolder): Float
    fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?)
    fun onClearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder)
}
