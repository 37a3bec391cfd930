package com.evrerel.universalapp.smarthome.devices.lock.util.stickyheader;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.base.view.stickyrecycler.StickyHeaderAdapter;

/**
 * An adapter whose rows fall into sections, each shown under a header: rows with the same header
 * id share one header.
 */
public interface SectionHeaderAdapter<VH extends RecyclerView.ViewHolder> extends StickyHeaderAdapter<VH> {
}
