/*
 * Sets horizontal gaps for the items of a grid RecyclerView, chosen by column. The last column
 * gets spacing on its right and the second constructor value on its left. The first column gets
 * the mirror of that. Middle columns get the third value on both sides. Top and bottom are always
 * zero.
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.util.Logger2;

public class RectangleSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int x;
    private int spacing;
    private int y;


    public RectangleSpacingItemDecoration(int spacing,int spacing1,int spacing2) {
        this.spacing = spacing;
        x=spacing1;
        y=spacing2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The layout manager must be a GridLayoutManager: any other type throws
        // ClassCastException, and having none throws NullPointerException.
        GridLayoutManager layoutManager = ((GridLayoutManager) parent.getLayoutManager());
        layoutManager.getItemCount();
        int childPosition = parent.getChildAdapterPosition(view);
        //边距设置，动态计算
        if ((childPosition+1)%layoutManager.getSpanCount()==0) {//最后一列
            outRect.right = spacing;
            outRect.left = x;
        }else if(childPosition%layoutManager.getSpanCount()==0){//第一列
            outRect.right = x;
            outRect.left = spacing;
        }else{//中间列
            outRect.right = outRect.left = y;
        }
        outRect.top = 0;
        outRect.bottom = 0;

        Logger2.getLogger("decoration").log("childPosition= "+ childPosition + "right="+outRect.right+"left = "+outRect.left+"top="+outRect.top+"bottom="+outRect.bottom);
    }
}
