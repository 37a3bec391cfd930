/*
 * Adds a fixed right-hand gap of space pixels after each RecyclerView item except the last, so a
 * row of items is separated with no trailing gap.
 */
package com.evrerel.universalapp.smarthome.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CameraBottomBtnSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public CameraBottomBtnSpaceItemDecoration(int space) {
        this.space = space;
    }

    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For a 4-item adapter, positions 0 to 2 get a right offset of space and position 3 gets
        // none.
        int itemCount = parent.getAdapter().getItemCount();
        int itemPosition = parent.getChildAdapterPosition(view);
        if(itemPosition == (itemCount -1)){
            // 是否为最后一个，是最后一个右边界为0
            outRect.set(0, 0, 0, 0);
        }else{
            outRect.set(0, 0, space, 0);
        }


    }
}
