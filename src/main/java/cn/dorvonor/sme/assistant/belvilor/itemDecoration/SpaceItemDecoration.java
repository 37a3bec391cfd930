/*
 * Adds fixed spacing around RecyclerView items laid out by a LinearLayoutManager. Every item gets
 * the leading gap and both side gaps, and only the last item also gets the trailing gap, so
 * neighbouring items are separated by one gap rather than two.
 */
package cn.dorvonor.sme.assistant.belvilor.itemDecoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int leftRight;  //左右轴边距
    private int topBottom;  //上下边距

    public SpaceItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires a LinearLayoutManager or a subclass of it; any other layout manager
        // throws ClassCastException here.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // 竖直方向：每项都有top和左右边距，只有最后一项额外设置bottom
        // 水平方向：每项都有top、bottom和left，只有最后一项额外设置right
        if (linearLayoutManager.getOrientation() == RecyclerView.VERTICAL){
            // Example: with 5 items, only adapter position 4 gets the bottom gap, so the list ends
            // with topBottom below it.
            if(parent.getChildAdapterPosition(view) == linearLayoutManager.getItemCount()-1)
                outRect.bottom = topBottom;
            outRect.top = topBottom;
            outRect.left = outRect.right = leftRight;
        }else {
            if(parent.getChildAdapterPosition(view) == linearLayoutManager.getItemCount()-1)
                outRect.right = leftRight;
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.bottom = topBottom;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
