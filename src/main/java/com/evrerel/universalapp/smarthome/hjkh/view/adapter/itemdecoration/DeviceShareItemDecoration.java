package com.evrerel.universalapp.smarthome.hjkh.view.adapter.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the share list: a gap above the list and a line under each row, inset from the left.
 */
public class DeviceShareItemDecoration extends RecyclerView.ItemDecoration {
    private final int topSpace;
    private final int lineHeight;
    private final int lineLeft;
    private final Paint paint = new Paint();

    public DeviceShareItemDecoration(Context context, @DimenRes int topSpaceId, @DimenRes int lineHeightId, @DimenRes int lineLeftId) {
        this.topSpace = context.getResources().getDimensionPixelOffset(topSpaceId);
        this.lineHeight = context.getResources().getDimensionPixelOffset(lineHeightId);
        this.lineLeft = context.getResources().getDimensionPixelOffset(lineLeftId);
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = topSpace;
        }
        outRect.bottom = lineHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(lineLeft, child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + lineHeight, paint);
        }
    }
}
