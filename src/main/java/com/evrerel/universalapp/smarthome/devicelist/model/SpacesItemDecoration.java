/*
 * Sets the horizontal item offsets from one spacing value, so two adjacent items end up exactly
 * one space apart in total.
 */
package com.evrerel.universalapp.smarthome.devicelist.model;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = outRect.right = space;
        // The cast needs a LinearLayoutManager or a subclass of it; any other layout manager
        // throws ClassCastException here.
        LinearLayoutManager staggeredGridLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // first and last items keep the full outer space, inner edges get half of it
        if(parent.getChildAdapterPosition(view) == 0){
            outRect.left = space;
            // With space 20, position 0 gets left 20 and right 10, a middle item gets 10 and 10,
            // and the last item gets 10 and 20. A one-item list only takes this first branch.
            outRect.right = outRect.left / 2;
        } else if(parent.getChildAdapterPosition(view) == staggeredGridLayoutManager.getItemCount() - 1){
            outRect.right = space;
            outRect.left = outRect.right / 2;
        } else {
            outRect.left = space / 2;
            outRect.right = space / 2;
        }
    }
}
