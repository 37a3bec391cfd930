package com.evrerel.universalapp.smarthome.control.nas.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose rows are grouped under section header rows: the header of the group at the top stays
 * pinned while its group scrolls (pushed up by the next header), and a tap on the pinned header is
 * reported as checking that group. The adapter says where each row's header is
 * ({@link SectionPositionFinder}).
 */
public class PinnedSectionRecyclerView extends RecyclerView {

    /**
     * Implemented by the adapter: the position of the header of the row at position, and for a
     * header the position of the next header (-1 when none).
     */
    public interface SectionPositionFinder {
        int findSectionPosition(int position);

        int findNextSectionPosition(int position);
    }

    public interface OnPinnedSectionTouchListener {
        void onGroupUnchecked(View v, int position);

        void onGroupChecked(View v, int position);
    }

    private OnPinnedSectionTouchListener mListener;
    private ViewHolder mPinnedHolder;
    private int mPinnedViewType = -1;
    private int mPinnedPosition = -1;
    private int mTranslateY;
    private boolean mShowShadow;
    private GradientDrawable mShadow;
    private boolean mDownOnPinned;

    public PinnedSectionRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public PinnedSectionRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinnedSectionRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                checkOnScrolled();
            }
        });
    }

    public void setOnPinnedSectionTouchListener(OnPinnedSectionTouchListener listener) {
        mListener = listener;
    }

    /**
     * Whether a shadow is drawn under the pinned header.
     */
    public void initShadow(boolean show) {
        mShowShadow = show;
        if (show && mShadow == null) {
            mShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{Color.argb(0x50, 0, 0, 0), Color.argb(0, 0, 0, 0)});
        }
        invalidate();
    }

    /**
     * Works out again which header is pinned and where, and binds it afresh (its checked state may
     * have changed).
     */
    public void checkOnScrolled() {
        Adapter adapter = getAdapter();
        if (!(adapter instanceof SectionPositionFinder) || getChildCount() == 0 || adapter.getItemCount() == 0) {
            mPinnedPosition = -1;
            invalidate();
            return;
        }
        SectionPositionFinder finder = (SectionPositionFinder) adapter;
        int firstVisible = getChildAdapterPosition(getChildAt(0));
        if (firstVisible == NO_POSITION) {
            return;
        }
        int sectionPosition = finder.findSectionPosition(firstVisible);
        if (sectionPosition < 0 || sectionPosition >= adapter.getItemCount()) {
            mPinnedPosition = -1;
            invalidate();
            return;
        }
        int viewType = adapter.getItemViewType(sectionPosition);
        if (mPinnedHolder == null || viewType != mPinnedViewType) {
            mPinnedHolder = adapter.createViewHolder(this, viewType);
            mPinnedViewType = viewType;
        }
        adapter.bindViewHolder(mPinnedHolder, sectionPosition);
        mPinnedPosition = sectionPosition;
        View header = mPinnedHolder.itemView;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        // The next header pushes the pinned one up as it reaches it.
        mTranslateY = 0;
        int next = finder.findNextSectionPosition(sectionPosition);
        if (next > 0) {
            ViewHolder nextHolder = findViewHolderForAdapterPosition(next);
            if (nextHolder != null && nextHolder.itemView.getTop() < header.getMeasuredHeight()) {
                mTranslateY = nextHolder.itemView.getTop() - header.getMeasuredHeight();
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mPinnedHolder == null || mPinnedPosition < 0) {
            return;
        }
        View header = mPinnedHolder.itemView;
        canvas.save();
        canvas.translate(getPaddingLeft(), mTranslateY);
        header.draw(canvas);
        if (mShowShadow && mShadow != null) {
            int height = header.getMeasuredHeight();
            mShadow.setBounds(0, height, header.getMeasuredWidth(), height + 8);
            mShadow.draw(canvas);
        }
        canvas.restore();
    }

    private boolean onPinned(MotionEvent ev) {
        if (mPinnedHolder == null || mPinnedPosition < 0) {
            return false;
        }
        View header = mPinnedHolder.itemView;
        float y = ev.getY() - mTranslateY;
        return y >= 0 && y <= header.getMeasuredHeight() && ev.getX() >= getPaddingLeft()
                && ev.getX() <= getPaddingLeft() + header.getMeasuredWidth();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownOnPinned = onPinned(ev);
                if (mDownOnPinned) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDownOnPinned) {
                    mDownOnPinned = false;
                    if (onPinned(ev) && mListener != null) {
                        mListener.onGroupChecked(mPinnedHolder.itemView, mPinnedPosition);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mDownOnPinned) {
                    mDownOnPinned = false;
                    return true;
                }
                break;
            default:
                if (mDownOnPinned) {
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
