package pw.cynoria.smartadapter.dragswipe

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import pw.cynoria.smartadapter.proxy.AdapterProxy
import pw.cynoria.smartadapter.proxy.DataProxy

/**
 * Create DragSort
 * @param threshold Fraction of an item a drag must cover to count as a move
 * @param flags Drag directions
 * @param startCallback Called when the selected item changes
 * @param endCallback Called when dragging ends
 * @param moveCallback Handles the move itself when set; its result is returned
 * @param swapCallback Called before two items of the same view type swap places
 */
class DragSort(
    val threshold: Float = 0.9f,
    val flags: Int = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END,
    val startCallback: ((RecyclerView.ViewHolder?) -> Unit)? = null,
    val endCallback: ((RecyclerView, RecyclerView.ViewHolder) -> Unit)? = null,
    val moveCallback: ((RecyclerView, RecyclerView.ViewHolder, RecyclerView.ViewHolder) -> Boolean)? = null,
    val swapCallback: ((RecyclerView, RecyclerView.ViewHolder, RecyclerView.ViewHolder) -> Unit)? = null
) : DragCallback {
    /**
     * Rows with no data index get no drag directions. Rows outside an AdapterProxy count as data
     * rows and get the configured flags.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
        if (isNotDataItem(viewHolder)) {
            ItemTouchHelper.Callback.makeMovementFlags(0, 0)
        } else {
            ItemTouchHelper.Callback.makeMovementFlags(flags, 0)
        }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // A caller-supplied move handler replaces all checks below, including the data-item checks
        // and the list swap.
        moveCallback?.let {
            return it.invoke(recyclerView, source, target)
        }
        return when {
            // A non-data item cannot be moved
            isNotDataItem(source) -> {
                false
            }
            // Dropping onto a non-data item is accepted without moving anything
            isNotDataItem(target) -> {
                true
            }
            // Swap data items
            else -> {
                // Stops ancestor views from taking over the touch stream while an item is being
                // dragged.
                recyclerView.parent.requestDisallowInterceptTouchEvent(true)
                // These binding-adapter positions are used directly as indices into adapter.datas.
                val from = source.bindingAdapterPosition
                val to = target.bindingAdapterPosition
                val adapter = recyclerView.adapter
                var ret = false
                if (adapter is DataProxy<*, *, *>) {
                    // Rows of different view types are not moved, but the move is still reported
                    // as handled.
                    if(source.itemViewType==target.itemViewType){
                        swapCallback?.invoke(recyclerView, source, target)
                        // Adjacent swaps shift the item one step at a time, as notifyItemMoved
                        // expects. For example, from=1 and to=3 swaps (1,2) then (2,3). Item 1
                        // ends at 3, and the items at 2 and 3 move up by one.
                        if (from < to) {
                            for (i in from until to) {
                                Collections.swap(adapter.datas, i, i + 1)
                            }
                        } else {
                            for (i in from downTo to + 1) {
                                Collections.swap(adapter.datas, i, i - 1)
                            }
                        }
                        adapter.notifyItemMoved(from, to)
                    }
                    ret = true
                }
                ret
            }
        }
    }

    /**
     * A null holder, or one whose adapter is not an AdapterProxy, counts as a data item. Only a
     * data index of -1 marks a non-data row.
     */
    fun isNotDataItem(viewHolder: RecyclerView.ViewHolder?) =
        viewHolder?.run {
            return@run (bindingAdapter as? AdapterProxy<*, *, *, *>)?.getDataIndex(bindingAdapterPosition) == -1
        } ?: false

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?) {
        startCallback?.invoke(viewHolder)
    }

    override fun onClearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        endCallback?.invoke(recyclerView,viewHolder)
    }

    override fun getMoveThreshold(viewHolder: RecyclerView.ViewHolder) = threshold
}
