/*
 * Sets up vertical, hand-started drag reordering for a RecyclerView. Long-press drag and swipe are
 * both off, so a drag begins only when code calls the helper's startDrag. Each move step is passed
 * to the ItemMoveListener as a pair of adapter positions. A RoomListAdapter.RoomViewHolder row is
 * enlarged to 1.1 while it is dragged and set back to 1 when the interaction ends.
 */
package com.evrerel.universalapp.smarthome.room.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback {

    public ItemMoveListener callbackItemTouch;

    public MyItemTouchHelperCallback(ItemMoveListener callbackItemTouch) {
        this.callbackItemTouch = callbackItemTouch;
    }

    /**
     * 获取触摸方向<br/>
     * 把ItemTouchHelper.UP | ItemTouchHelper.DOWN 去掉上下拖动的响应
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // No swipe directions are given, so only up and down drags are allowed and swiping can
        // never start.
        return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.DOWN | ItemTouchHelper.UP );
    }

    /**
     * 是否拖拽
     */
    @Override
    public boolean isLongPressDragEnabled() {
        // Because this is false, a drag starts only through an explicit startDrag call, such as
        // RoomListAdapter's call when its move handle receives ACTION_DOWN.
        return false;
    }

    /**
     * 是否滑动
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // True is returned whatever the listener does with the two positions, so the helper treats
        // every step as accepted.
        callbackItemTouch.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * Left empty because swiping is disabled above and no swipe flags are set.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        super.clearView(recyclerView, holder);
        // clearView runs when the drag ends, so resetting the scale here undoes the 1.1
        // enlargement from onSelectedChanged.
        if(holder instanceof RoomListAdapter.RoomViewHolder){
            RoomListAdapter.RoomViewHolder myViewHolder = (RoomListAdapter.RoomViewHolder) holder;
            myViewHolder.setScale(1f);
        }

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        super.onSelectedChanged(holder, actionState);
        // For the idle state the holder can be null; the instanceof check below is false for null,
        // so nothing is scaled then.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            if(holder instanceof RoomListAdapter.RoomViewHolder){
            RoomListAdapter.RoomViewHolder myViewHolder = (RoomListAdapter.RoomViewHolder) holder;
            //使其具有放大的效果
            myViewHolder.setScale(1.1f);
            }
        }
    }
}
