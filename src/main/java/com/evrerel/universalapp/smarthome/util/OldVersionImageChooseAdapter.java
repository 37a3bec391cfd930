/*
 * Shows ImageChooseItem rows in a RecyclerView as a title with a check mark, with no icon, and
 * passes taps to an ImageChooseListener. setItems replaces the shared list and refreshes all rows;
 * onCreateViewHolder inflates the row layout, and onBindViewHolder fills each row from getItem and
 * sets its click handler.
 */
package com.evrerel.universalapp.smarthome.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.cameranew.model.ImageChooseItem;
import com.evrerel.universalapp.smarthome.control.cameranew.view.ImageChooseListener;

import java.util.ArrayList;
import java.util.List;

class OldVersionImageChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ImageChooseListener listener;
    /**
     * Empty until setItems, which stores the caller's list itself rather than a copy.
     */
    public List<ImageChooseItem> items = new ArrayList<>();

    public OldVersionImageChooseAdapter(Context context, ImageChooseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public final ImageChooseItem getItem(int position) {
        // An index at or beyond the list size yields null, and onBindViewHolder then leaves that
        // row untouched.
        if (items != null && items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    public void setItems(List<ImageChooseItem> items) {
        // Null is ignored: the old rows stay and no refresh happens.
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {

        if (holder instanceof OldVersionViewHolder) {
            OldVersionViewHolder oldVersionViewHolder = (OldVersionViewHolder) holder;
            final ImageChooseItem item = getItem(i);
            if (item != null) {
                // The else branch clears the title so a recycled row does not keep the text of the
                // item it showed before.
                if (!TextUtils.isEmpty(item.getText())) {
                    oldVersionViewHolder.title.setText(item.getText());
                } else {
                    oldVersionViewHolder.title.setText("");
                }
                // Checked rows show the mark and the old_version_color title; unchecked rows hide
                // it and use text_color3, so every bind resets both.
                if (item.getChecked()) {
                    oldVersionViewHolder.checkedIcon.setVisibility(View.VISIBLE);
                    oldVersionViewHolder.title.setTextColor(ContextCompat.getColor(context,R.color.old_version_color));
                } else {
                    oldVersionViewHolder.title.setTextColor(ContextCompat.getColor(context,R.color.text_color3));
                    oldVersionViewHolder.checkedIcon.setVisibility(View.GONE);
                }
                // Replaced on each bind; it holds this bind's item and does nothing when no
                // listener was given.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onImageChosen(item);
                        }
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // One layout for every view type; attachToRoot is false because RecyclerView adds the row
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.hardware_item_choose_old_version, viewGroup, false);
        return new OldVersionViewHolder(view);
    }

    public class OldVersionViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView checkedIcon;

        public OldVersionViewHolder(@NonNull View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_name);
            checkedIcon = (ImageView) itemView.findViewById(R.id.iv_checked);
        }
    }
}
