/*
 * Adds the same top and bottom offset to every item in a RecyclerView, in pixels given directly or
 * read from dimension resources.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 上下滑时的item间隔
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int top;
    private int bottom;

    public VerticalSpaceItemDecoration(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    /**
     * getDimensionPixelOffset converts the dimensions to whole pixels.
     */
    public VerticalSpaceItemDecoration(Context context, @DimenRes int topId, @DimenRes int bottomId) {
        this.top = context.getResources().getDimensionPixelOffset(topId);
        this.bottom = context.getResources().getDimensionPixelOffset(bottomId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item gets both offsets, so two neighbouring items sit bottom + top apart, for
        // example 8 + 8 = 16 px.
        outRect.top = top;
        outRect.bottom = bottom;
    }
}
