package com.evrerel.universalapp.smarthome.base.image.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The gallery chooser's list with pinned day headers: the pinned-section list of the NAS pages,
 * with a tap on the pinned header reported as a section click.
 */
public class PinnedSectionRecyclerView extends com.evrerel.universalapp.smarthome.control.nas.tool.PinnedSectionRecyclerView {

    /**
     * Implemented by the adapter: where each row's section header is, and the next header.
     */
    public interface PinnedSectionAdapter extends SectionPositionFinder {
    }

    public interface OnPinnedSectionTouchListener {
        void onPinnedSectionTouch(View sectionHeaderView, int sectionPosition);

        void onPinnedSectionClick(View headerView, int sectionPosition);
    }

    public PinnedSectionRecyclerView(@NonNull Context context) {
        super(context);
    }

    public PinnedSectionRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPinnedSectionTouchListener(final OnPinnedSectionTouchListener listener) {
        setOnPinnedSectionTouchListener(listener == null ? null
                : new com.evrerel.universalapp.smarthome.control.nas.tool.PinnedSectionRecyclerView.OnPinnedSectionTouchListener() {
            @Override
            public void onGroupUnchecked(View v, int position) {
                listener.onPinnedSectionTouch(v, position);
            }

            @Override
            public void onGroupChecked(View v, int position) {
                listener.onPinnedSectionClick(v, position);
            }
        });
    }
}
