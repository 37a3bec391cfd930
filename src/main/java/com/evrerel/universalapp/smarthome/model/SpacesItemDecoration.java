/*
 * Sets horizontal item offsets for a RecyclerView. The outer edges get the full space, and each
 * gap between neighbours gets half from each side, which adds up to one space.
 */
package com.evrerel.universalapp.smarthome.model;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    /**
     * 只区分开始和结束位置，中间的item间隔一样即可
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        // The cast requires a LinearLayoutManager or subclass; any other layout manager throws
        // ClassCastException. With space 20: first item gets 20/10, last 10/20, middle 10/10. An
        // odd space such as 15 gives gaps of 7+7.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (parent.getChildAdapterPosition(view) == 0) { //已知如果有头部，则要把 0  替换成头布局的 数量
            outRect.left = space;
            outRect.right = space / 2;
        } else if ((parent.getChildAdapterPosition(view)) == layoutManager.getItemCount() -1) { //已知如果有尾部，则要把 count - 1  替换成尾布局的 数量
            outRect.left = space / 2;
            outRect.right = space;
        } else {
            outRect.left = space / 2;
            outRect.right = space / 2;
        }
    }
}
