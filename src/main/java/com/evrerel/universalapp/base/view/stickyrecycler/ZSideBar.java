package com.evrerel.universalapp.base.view.stickyrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter bar beside a list grouped by index (an {@link ItemSource} adapter whose items are
 * {@link SectionItem}s): it shows the indexes of the list in order, and touching a letter scrolls
 * the list to its first item and shows the letter in the hint view while the finger is down.
 */
public class ZSideBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> mIndexes = new ArrayList<>();
    private final List<Integer> mFirstPositions = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private TextView mTextView;
    private int mChoose = -1;

    public ZSideBar(Context context) {
        this(context, null);
    }

    public ZSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * The view that shows the touched letter.
     */
    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    /**
     * Takes the indexes from the list's adapter, now and whenever its data changes.
     */
    public void setupWithRecycler(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    readIndexes();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    readIndexes();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    readIndexes();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    readIndexes();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    readIndexes();
                }
            });
        }
        readIndexes();
    }

    public List<String> getIndexes() {
        return mIndexes;
    }

    private void readIndexes() {
        mIndexes.clear();
        mFirstPositions.clear();
        RecyclerView.Adapter adapter = mRecyclerView == null ? null : mRecyclerView.getAdapter();
        if (adapter instanceof ItemSource) {
            ItemSource source = (ItemSource) adapter;
            for (int i = 0; i < adapter.getItemCount(); i++) {
                SectionItem item = source.getItem(i);
                String index = item == null ? null : item.getIndex();
                if (index != null && !index.isEmpty() && !mIndexes.contains(index)) {
                    mIndexes.add(index);
                    mFirstPositions.add(i);
                }
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndexes.isEmpty()) {
            return;
        }
        float cell = getHeight() / (float) mIndexes.size();
        for (int i = 0; i < mIndexes.size(); i++) {
            mPaint.setColor(i == mChoose ? Color.BLUE : Color.DKGRAY);
            canvas.drawText(mIndexes.get(i), getWidth() / 2f, cell * i + cell / 2f - (mPaint.ascent() + mPaint.descent()) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndexes.isEmpty()) {
            return super.onTouchEvent(event);
        }
        int index = (int) (event.getY() / getHeight() * mIndexes.size());
        index = Math.max(0, Math.min(mIndexes.size() - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mTextView != null) {
                    mTextView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                if (index != mChoose) {
                    mChoose = index;
                    if (mTextView != null) {
                        mTextView.setText(mIndexes.get(index));
                        mTextView.setVisibility(View.VISIBLE);
                    }
                    scrollTo(mFirstPositions.get(index));
                }
                break;
        }
        invalidate();
        return true;
    }

    private void scrollTo(int position) {
        if (mRecyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            mRecyclerView.scrollToPosition(position);
        }
    }
}
