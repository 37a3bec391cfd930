@file:JvmName("DragSortKt")

package pw.cynoria.smartadapter.dragswipe

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Set up drag and drop sorting
 * @param threshold Fraction of an item a drag must cover to count as a move
 * @param flags Drag directions
 * @param start Called when the selected item changes
 * @param end Called when dragging ends
 * @param onMove Handles the move itself when set; its result is returned
 * @param swap Called before two items of the same view type swap places
 */
fun RecyclerView.enableDragSort(
    threshold: Float = 0.1f,
    flags: Int = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END,
    start: ((RecyclerView.ViewHolder?) -> Unit)? = null,
    end: ((RecyclerView, RecyclerView.ViewHolder) -> Unit)? = null,
    onMove: ((RecyclerView, RecyclerView.ViewHolder, RecyclerView.ViewHolder) -> Boolean)? = null,
    swap: ((RecyclerView, RecyclerView.ViewHolder, RecyclerView.ViewHolder) -> Unit)? = null
) {
    // Each call attaches a new ItemTouchHelper wrapping a new DragSort, and the helper is not
    // returned. The default threshold here is 0.1, so covering a tenth of an item counts as a
    // move, unlike DragSort's 0.9 default.
    ItemTouchHelper(
        ItemDrag(
            DragSort(
                threshold,
                flags,
                startCallback = start,
                endCallback = end,
                moveCallback = onMove,
                swapCallback = swap
            )
        )
    ).attachToRecyclerView(this)
}
