/*
 * Reserves space between RecyclerView items and paints solid dividers into it. getItemOffsets
 * gives each item mItemSize pixels below it in vertical mode or to its right in horizontal mode.
 * onDraw fills rectangles of the same size with mPaint. Every constructor checks the orientation
 * and sets the size and color. The longer constructors add a footer count, a left inset and a
 * header count, and only vertical drawing uses these, so skipped items still keep their gap.
 */
package com.evrerel.universalapp.smarthome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Divider thickness in pixels. The default constructor replaces this 1 with 9dp converted by
     * display density, for example 27 px at density 3.0.
     */
    private int mItemSize = 1;

    private Paint mPaint;

    /**
     * Only RecyclerView.VERTICAL or HORIZONTAL survive construction, because every constructor
     * throws IllegalArgumentException for any other value.
     */
    private int mOrientation;


    /**
     * Number of trailing attached children that get no divider in vertical drawing. Their space is
     * still reserved by getItemOffsets.
     */
    private int mFooterCount = 0;

    /**
     * Children whose adapter position is below this value are skipped when vertical dividers are
     * drawn.
     */
    private int mHeaderCount = 0;

    /**
     * Inset in pixels from the left padding edge for every vertical divider except the last one
     * drawn.
     */
    private int mLeftMargin = 0;


    /**
     * 默认的分割线样式（9dp，透明）
     *
     * @param context
     * @param orientation   列表方向
     */
    public DividerItemDecoration(Context context, int orientation) {
        mOrientation = orientation;
        if (orientation != RecyclerView.VERTICAL && orientation != RecyclerView.HORIZONTAL) {
            throw new IllegalArgumentException(context.getString(R.string.hardware_please_input_right_parameter));
        }
        // The int cast truncates the converted value, so a fractional pixel result is rounded
        // down.
        mItemSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 9,
                context.getResources().getDisplayMetrics());
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A transparent paint makes this default leave blank gaps without a visible line.
        mPaint.setColor(context.getResources().getColor(R.color.transparent));
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 自定义分割线
     *
     * @param context
     * @param orientation   列表方向
     * @param itemSize      分割线高度
     * @param dividerColor  分割线颜色
     */
    public DividerItemDecoration(Context context, int orientation, int itemSize, int dividerColor) {
        mOrientation = orientation;
        if (orientation != RecyclerView.VERTICAL && orientation != RecyclerView.HORIZONTAL) {
            throw new IllegalArgumentException(context.getString(R.string.hardware_please_input_right_parameter));
        }
        mItemSize = itemSize;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // dividerColor is a color resource id, not an ARGB value, and it is resolved here through
        // the context's resources.
        mPaint.setColor(context.getResources().getColor(dividerColor));
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 自定义分割线
     *
     * @param context
     * @param orientation   列表方向
     * @param itemSize      分割线高度
     * @param dividerColor  分割线颜色
     * @param footerCount   底部Footer数量（默认分割线紧靠在Footer上）
     */
    public DividerItemDecoration(Context context, int orientation, int itemSize, int dividerColor, int footerCount) {
        mOrientation = orientation;
        if (orientation != RecyclerView.VERTICAL && orientation != RecyclerView.HORIZONTAL) {
            throw new IllegalArgumentException(context.getString(R.string.hardware_please_input_right_parameter));
        }
        mItemSize = itemSize;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(context.getResources().getColor(dividerColor));
        mPaint.setStyle(Paint.Style.FILL);
        mFooterCount = footerCount;
    }




    /**
     * 自定义分割线
     *
     * @param context
     * @param orientation   列表方向
     * @param itemSize      分割线高度
     * @param dividerColor  分割线颜色
     * @param footerCount   底部Footer数量（默认分割线紧靠在Footer上）
     * @param leftMargin    左侧边距
     */
    public DividerItemDecoration(Context context, int orientation, int itemSize, int dividerColor, int footerCount, int leftMargin) {
        mOrientation = orientation;
        if (orientation != RecyclerView.VERTICAL && orientation != RecyclerView.HORIZONTAL) {
            throw new IllegalArgumentException(context.getString(R.string.hardware_please_input_right_parameter));
        }
        mItemSize = itemSize;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(context.getResources().getColor(dividerColor));
        mPaint.setStyle(Paint.Style.FILL);
        mFooterCount = footerCount;
        mLeftMargin = leftMargin;
    }

    /**
     * 自定义分割线
     *
     * @param context
     * @param orientation   列表方向
     * @param itemSize      分割线高度
     * @param dividerColor  分割线颜色
     * @param headerCount   顶部Header数量
     * @param footerCount   底部Footer数量（默认分割线紧靠在Footer上）
     * @param leftMargin    左侧边距
     */
    public DividerItemDecoration(Context context, int orientation, int itemSize, int dividerColor, int headerCount, int footerCount, int leftMargin) {
        mOrientation = orientation;
        if (orientation != RecyclerView.VERTICAL && orientation != RecyclerView.HORIZONTAL) {
            throw new IllegalArgumentException(context.getString(R.string.hardware_please_input_right_parameter));
        }
        mItemSize = itemSize;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(context.getResources().getColor(dividerColor));
        mPaint.setStyle(Paint.Style.FILL);
        mFooterCount = footerCount;
        mHeaderCount = headerCount;
        mLeftMargin = leftMargin;
    }
    /**
     * The divider rectangles fall inside the gaps that getItemOffsets reserves, so they do not
     * overlap the items.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent,
                       RecyclerView.State state) {
        if (mOrientation == RecyclerView.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * Every item reserves the gap, headers, footers and the last item included. For example, with
     * mItemSize 2 in vertical mode each item gets outRect (0, 0, 0, 2).
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {

        if (mOrientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, mItemSize);
        } else {
            outRect.set(0, 0, mItemSize, 0);
        }
    }

    /**
     * 绘制横行的分割线
     *
     * @param c
     * @param parent
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // Each horizontal divider spans the height between top and bottom padding and starts just
        // right of the child's right margin.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();

        // Lists with zero or one attached child draw nothing; otherwise every attached child,
        // including the last, gets a divider.
        if (childCount <= 0 || childCount <= 1) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mItemSize;
            c.drawRect(left, top, right, bottom, mPaint);
        }
    }

    /**
     * 绘制纵行的分割线
     *
     * @param c
     * @param parent
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        // Each vertical divider spans the width between left and right padding and starts just
        // below the child's bottom margin.
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        // If mFooterCount is at least childCount, the loop below runs zero times and nothing is
        // drawn.
        final int childCount = parent.getChildCount();
        // Indices count the currently attached child views. Children at the first mHeaderCount
        // adapter positions and the last mFooterCount attached children get no divider.
        for (int i = 0; i < childCount - mFooterCount; i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            // A child without an adapter position is not counted as a header and still gets a
            // divider.
            if (position != RecyclerView.NO_POSITION && position < mHeaderCount) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mItemSize;
            // Only the child at index childCount - mFooterCount - 1 gets a full-width
            // divider; all others start mLeftMargin in. For example, with 10 children, 1 header
            // and 2 footers, indices 1 to 7 are drawn and index 7 is full width.
            if (i != childCount - mFooterCount - 1) {
                c.drawRect(left + mLeftMargin, top, right, bottom, mPaint);
            } else {
                c.drawRect(left, top, right, bottom, mPaint);
            }

        }


    }

}
