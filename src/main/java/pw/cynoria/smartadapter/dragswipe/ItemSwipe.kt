package pw.cynoria.smartadapter.dragswipe

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * ItemTouchHelper callback for swiping: every decision goes to the SwipeCallback, which gets this
 * helper callback through setItemSwipe; long-press dragging is off.
 */
class ItemSwipe(private val callback: SwipeCallback) : ItemTouchHelper.Callback() {

    init {
        callback.setItemSwipe(this)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) =
        callback.getMovementFlags(recyclerView, viewHolder)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) =
        callback.onMove(recyclerView, viewHolder, target)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = callback.onSwiped(viewHolder, direction)

    override fun isLongPressDragEnabled() = false

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder) = callback.getSwipeThreshold(viewHolder)

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        callback.onSelectedChanged(viewHolder)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        callback.onClearView(recyclerView, viewHolder)
    }

    /**
     * The callback draws under the row first; the row itself then moves with the finger.
     */
    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        callback.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
