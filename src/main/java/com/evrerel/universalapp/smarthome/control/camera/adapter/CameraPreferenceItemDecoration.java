/*
 * Draws thin divider lines between the rows of a grouped RecyclerView, skipping header rows, the
 * last row and any row directly followed by a header. The constructor converts the 0.5dp height
 * and the 16dp inset into pixels and prepares two fill paints. getItemOffsets reserves that height
 * under each row, and onDraw paints into the reserved strip: a white block over the inset and the
 * divider colour across the rest of the width. Each row's kind comes from the attached adapter's
 * view types, compared with the grouped adapter's header constant.
 */
package com.evrerel.universalapp.smarthome.control.camera.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.GroupedRecyclerViewAdapter;

public class CameraPreferenceItemDecoration extends RecyclerView.ItemDecoration {

    private Logger2 logger = Logger2.create(this.getClass().getSimpleName());

    private Paint mDividerPaint;
    private Paint mWhitePaint;
    private int mDividerHeight;
    private Context mContext;
    private int mMarginLeft;

    public CameraPreferenceItemDecoration(@NonNull Context context) {
        mContext      = context;
        mDividerHeight = DensityUtil.dpToPx(context, 0.5f);
        mMarginLeft    = DensityUtil.dpToPx(context, 16f);
        mDividerPaint  = new Paint();
        mDividerPaint.setStyle(Paint.Style.FILL);
        mDividerPaint.setStrokeWidth(mDividerHeight);
        mDividerPaint.setColor(ContextCompat.getColor(context, R.color.hardware_lincor2));
        mWhitePaint    = new Paint();
        mWhitePaint.setStyle(Paint.Style.FILL);
        mWhitePaint.setStrokeWidth(mDividerHeight);
        mWhitePaint.setColor(ContextCompat.getColor(context, R.color.white));

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The gap is reserved under every row, headers and the last row included, so those rows
        // keep a blank strip even though onDraw paints nothing there.
        outRect.set(0,0,0,mDividerHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        final int childCount = parent.getChildCount();
        logger.info("item type_child : "+ GroupedRecyclerViewAdapter.TYPE_CHILD+", type_header : "+ GroupedRecyclerViewAdapter.TYPE_HEADER);
        for (int i = 0; i < childCount; i++) {
            View view        = parent.getChildAt(i);
            int  totalAdapterPosition = parent.getChildAdapterPosition(view);
            // Views that are being removed or laid out have no adapter position and are skipped.
            if (totalAdapterPosition == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.Adapter adapter = parent.getAdapter();
            int  viewType = adapter.getItemViewType(totalAdapterPosition);
            // header 没分割线
            if (viewType == GroupedRecyclerViewAdapter.TYPE_HEADER) {
                continue;
            }
            // 最后一个item下面没有分割线
            if(totalAdapterPosition == adapter.getItemCount()-1){
                continue;
            }
            // 当前item下一个item是 header 那么这个item下面没有分割线
            totalAdapterPosition += 1;
            if(totalAdapterPosition<adapter.getItemCount() && adapter.getItemViewType(totalAdapterPosition) == GroupedRecyclerViewAdapter.TYPE_HEADER){
                continue;
            }
            // This runs in onDraw, so it paints beneath the row views, in the offset gap from the
            // row's bottom edge down by the divider height. The white block spans x from 0 to the
            // inset, so the coloured line appears to start 16dp from the left.
            c.drawRect(0,view.getBottom(),mMarginLeft,view.getBottom()+ mDividerHeight,mWhitePaint);
            c.drawRect(mMarginLeft,view.getBottom(),view.getWidth(),view.getBottom()+mDividerHeight, mDividerPaint);
        }
    }
}
