package com.evrerel.universalapp.smarthome.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evrerel.universalapp.base.view.TagFlowLayout2;

/**
 * A flow of tags from a {@link TagAdapter}, one of which is selected, followed by an add button.
 * A tap on a tag goes to the tag listener, and the tag becomes the selected one when the listener
 * takes it (returns true); a tap on the button goes to the add-button listener.
 */
public class TagFlowLayout extends TagFlowLayout2 implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, TagFlowLayout2 parent);
    }

    public interface OnAddButtonClickListener {
        void onAddButtonClick();
    }

    private TagAdapter mAdapter;
    private OnTagClickListener mOnTagClickListener;
    private OnAddButtonClickListener mOnAddButtonClickListener;
    private int mSelectedPosition = -1;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        mAdapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnAddButtonClickListener(OnAddButtonClickListener listener) {
        mOnAddButtonClickListener = listener;
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        int dataCount = mAdapter.getDataCount();
        for (int i = 0; i < dataCount; i++) {
            final int position = i;
            final View tag = mAdapter.getView(this, i, mAdapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener == null || mOnTagClickListener.onTagClick(tag, position, TagFlowLayout.this)) {
                        selectTag(position);
                    }
                }
            });
            addView(tag);
        }
        View button = mAdapter.getButtonView(this);
        if (button != null) {
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddButtonClickListener != null) {
                        mOnAddButtonClickListener.onAddButtonClick();
                    }
                }
            });
            addView(button);
        }
        if (mSelectedPosition >= dataCount) {
            mSelectedPosition = -1;
        }
        applySelection();
    }

    /**
     * Selects the tag at position (the add button cannot be selected).
     */
    public void selectTag(int position) {
        if (mAdapter == null || position < 0 || position >= mAdapter.getDataCount()) {
            return;
        }
        mSelectedPosition = position;
        applySelection();
    }

    public void setSelectedPosition(int position) {
        selectTag(position);
    }

    /**
     * Selects the first tag.
     */
    public void selectDefault() {
        selectTag(0);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    private void applySelection() {
        int dataCount = mAdapter == null ? 0 : mAdapter.getDataCount();
        for (int i = 0; i < dataCount && i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == mSelectedPosition);
        }
    }
}
