/*
 * Provides swipe-to-delete for items whose adapter is an AdapterProxy. Items whose data index is
 * -1 get no movement flags, and the rest may be swiped but never dragged. On a swipe, an optional
 * callback can consume the event; otherwise the data index is looked up and removed through a
 * SmartDataProxy. The swipe-phase drawing clips the canvas to the uncovered strip and restores it.
 */
package pw.cynoria.smartadapter.dragswipe

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import pw.cynoria.smartadapter.proxy.AdapterProxy
import pw.cynoria.smartadapter.proxy.SmartDataProxy

/**
 * Create delete swipe
 * @param threshold Fraction of an item a swipe must cover to count as swiped
 * @param flags swipe direction
 * @param startCallback Called when the selected item changes
 * @param endCallback Called when a swipe ends
 * @param swipeCallback Handles a swiped item; return true to skip the default removal
 */
class SwipeDelete(
    val threshold: Float = 0.5f,
    val flags: Int = ItemTouchHelper.START or ItemTouchHelper.END,
    val startCallback: ((RecyclerView.ViewHolder?) -> Unit)? = null,
    val endCallback: ((RecyclerView, RecyclerView.ViewHolder) -> Unit)? = null,
    val swipeCallback: ((RecyclerView.ViewHolder, Int) -> Boolean)? = null
) : SwipeCallback {
    /**
     * If the adapter is not an AdapterProxy, isNotDataItem is false, so such holders still get the
     * swipe flags.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
        if (isNotDataItem(viewHolder)) {
            ItemTouchHelper.Callback.makeMovementFlags(0, 0)
        } else {
            ItemTouchHelper.Callback.makeMovementFlags(0, flags)
        }

    /**
     * This must be set through setItemSwipe before getItemSwipe is called, or the lateinit access
     * throws.
     */
    private lateinit var itemSwipe: ItemSwipe
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // A true result consumes the swipe and skips the default removal entirely.
        swipeCallback?.let {
            if (it.invoke(viewHolder, direction)) return
        }
        val dataProxy = viewHolder.bindingAdapter as? SmartDataProxy<*, *, *>
        // Removal uses the index from getDataIndex rather than the raw binding adapter position.
        // Nothing is removed when the adapter is not a SmartDataProxy.
        val adapterProxy = viewHolder.bindingAdapter as? AdapterProxy<*, *, *, *> ?: return
        dataProxy?.removeAt(adapterProxy.getDataIndex(viewHolder.bindingAdapterPosition))
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Only the swipe phase of data items is handled; drags and non-data rows fall through
        // untouched.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && !isNotDataItem(viewHolder)) {
            val itemView = viewHolder.itemView
            canvas.save()
            // A positive dX is a swipe to the right, so the strip runs from the left edge to left
            // + dX (left 0, dX 120 gives 0 to 120). Otherwise it runs from right + dX to the right
            // edge, and the translate puts the origin at the strip's top-left corner.
            if (dX > 0) {
                canvas.clipRect(
                    itemView.left.toFloat(),
                    itemView.top.toFloat(),
                    itemView.left + dX,
                    itemView.bottom.toFloat()
                )
                canvas.translate(
                    itemView.left.toFloat(),
                    itemView.top.toFloat()
                )
            } else {
                canvas.clipRect(
                    itemView.right + dX,
                    itemView.top.toFloat(),
                    itemView.right.toFloat(),
                    itemView.bottom.toFloat()
                )
                canvas.translate(
                    (itemView.right + dX),
                    itemView.top.toFloat()
                )
            }
            // Restoring undoes the clip and translation so later drawing sees the canvas
            // unchanged.
            canvas.restore()
        }
    }

    /**
     * The safe cast yields null for other adapters, and null compared with -1 is false.
     */
    fun isNotDataItem(viewHolder: RecyclerView.ViewHolder) =
        (viewHolder.bindingAdapter as? AdapterProxy<*, *, *, *>)?.getDataIndex(viewHolder.bindingAdapterPosition) == -1

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // A move is accepted only between holders of the same view type, and no data is reordered
        // here.
        return source.itemViewType == target.itemViewType
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?) {
        startCallback?.invoke(viewHolder)
    }

    override fun onClearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        endCallback?.invoke(recyclerView, viewHolder)
    }

    override fun getItemSwipe() = itemSwipe

    /**
     * With the default of 0.5, half the item must be swiped before onSwiped fires.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder) = threshold

    override fun setItemSwipe(itemSwipe: ItemSwipe) {
        this.itemSwipe = itemSwipe
    }

    companion object {
        const val TAG = "SwipeDelete"
    }
}
