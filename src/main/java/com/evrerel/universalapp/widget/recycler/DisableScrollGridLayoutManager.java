package com.evrerel.universalapp.widget.recycler;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A GridLayoutManager whose list does not scroll: all rows are laid out and the parent scrolls
 * them, if anything does.
 */
public class DisableScrollGridLayoutManager extends GridLayoutManager {

    public DisableScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
