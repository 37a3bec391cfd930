package com.evrerel.universalapp.base.view.stickyrecycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives the sticky header view of a list position.
 */
public interface HeaderProvider {
    View getHeaderView(RecyclerView parent, int position);

    void clear();
}
