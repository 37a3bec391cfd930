package com.evrerel.universalapp.smarthome.control.hikvisionnas.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evrerel.universalapp.smarthome.control.nas.tool.PinnedSectionRecyclerView;

/**
 * The NAS image chooser's list with pinned day headers: the same pinned-section list as the video
 * list, with a tap on the pinned header reported as a section click.
 */
public class HikistorPinnedSectionRecyclerView extends PinnedSectionRecyclerView {

    /**
     * Implemented by the adapter: where each row's section header is, and the next header.
     */
    public interface PinnedSectionProvider extends SectionPositionFinder {
    }

    public interface OnPinnedSectionTouchListener {
        void onSectionClick(View view, int position);

        void onSectionLongClick(View view, int position);
    }

    public HikistorPinnedSectionRecyclerView(@NonNull Context context) {
        super(context);
    }

    public HikistorPinnedSectionRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HikistorPinnedSectionRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPinnedSectionTouchListener(final OnPinnedSectionTouchListener listener) {
        setOnPinnedSectionTouchListener(listener == null ? null : new PinnedSectionRecyclerView.OnPinnedSectionTouchListener() {
            @Override
            public void onGroupUnchecked(View v, int position) {
            }

            @Override
            public void onGroupChecked(View v, int position) {
                listener.onSectionClick(v, position);
            }
        });
    }
}
