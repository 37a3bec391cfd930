package com.evrerel.universalapp.smarthome.room.adapter;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The grid of the room page.
 */
public class SmGridLayoutManager extends GridLayoutManager {
    public SmGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
