/*
 * Shows a list of alarm selection entries, marking the entry whose id equals the current id with a
 * check image and hiding the divider above the first row. updateData copies the given entries into
 * the adapter's own list and redraws. setCurrentSelected only stores the id, so the mark moves
 * only when rows are bound again, such as after updateData. A row click hands the chosen entry to
 * the selection listener.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmSelectModel;

import java.util.ArrayList;
import java.util.List;

public class AlarmMessageSelectionAdapter extends RecyclerView.Adapter<AlarmMessageSelectionAdapter.SelectionViewHolder> {
    /**
     * Owned by the adapter: updateData clears it and refills it, so the caller's list object is
     * never kept.
     */
    private List<AlarmSelectModel> selectionList = new ArrayList<>();
    private OnSelectionClickListener onUserClickListener;
    private String currentId;

    public AlarmMessageSelectionAdapter() {
    }

    @Override
    public int getItemCount() {
        return this.selectionList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SelectionViewHolder holder, int position) {
        final AlarmSelectModel selection = selectionList.get(position);
        // The first row hides its divider so no line is drawn above the list; every row at
        // position 1 or later shows one.
        if (position == 0) {
            holder.getDividerView().setVisibility(View.GONE);
        } else {
            holder.getDividerView().setVisibility(View.VISIBLE);
        }
        holder.getNameView().setText(selection.getName());
        // equals with a null currentId is false, so no row is marked before an id is set.
        if (selection.getId().equals(currentId)) {
            holder.getSelectedView().setVisibility(View.VISIBLE);
        } else {
            holder.getSelectedView().setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after the rows are bound.
                onUserClickListener.onSelectionClick(selection);
            }
        });
    }

    @NonNull
    @Override
    public SelectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hekanhu_item_selection_alarm_message, parent, false);
        return new SelectionViewHolder(itemView);
    }

    /**
     * Clearing first means entries from earlier calls are dropped, and an empty list leaves the
     * adapter empty.
     */
    public void updateData(List<AlarmSelectModel> list) {
        selectionList.clear();
        selectionList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Sends no notify, so the new mark appears only on the next bind.
     */
    public void setCurrentSelected(String id) {
        currentId = id;
    }

    /**
     * Finds the name, selected-mark and divider views once per inflated row.
     */
    public class SelectionViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView selectedView;
        public ImageView dividerView;

        public SelectionViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_selection);
            this.selectedView = itemView.findViewById(R.id.iv_selection);
            this.dividerView = itemView.findViewById(R.id.iv_divider);
        }

        public TextView getNameView() {
            return this.nameView;
        }

        public ImageView getSelectedView() {
            return this.selectedView;
        }

        public ImageView getDividerView() {
            return this.dividerView;
        }
    }

    public void setOnUserClickListener(OnSelectionClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

    public interface OnSelectionClickListener {
        void onSelectionClick(AlarmSelectModel model);
    }
}
