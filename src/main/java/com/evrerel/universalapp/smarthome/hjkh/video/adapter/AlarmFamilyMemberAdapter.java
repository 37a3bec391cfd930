/*
 * Shows one row per family-member alarm configuration in a RecyclerView. setConfigModelList swaps
 * in a new list and redraws every row. onCreateViewHolder inflates a row and caches its two text
 * views. onBindViewHolder fills the member name and either the first time window or a not-enabled
 * message. A row click passes its configuration to the listener set through
 * setOnUserClickListener; that listener is read at click time, so it may be set after binding.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.FamilyAlarmConfigEntity;

import java.util.ArrayList;
import java.util.List;

public class AlarmFamilyMemberAdapter extends RecyclerView.Adapter<AlarmFamilyMemberAdapter.FamilyMemberViewHolder> {
    /**
     * Starts empty so getItemCount returns zero before any list is supplied.
     */
    private List<FamilyAlarmConfigEntity> configModelList = new ArrayList<>();
    private OnUserClickListener onUserClickListener;

    public AlarmFamilyMemberAdapter() {
    }

    @Override
    public int getItemCount() {
        return this.configModelList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FamilyMemberViewHolder holder, int position) {
        final FamilyAlarmConfigEntity config = configModelList.get(position);
        // An enabled entry shows only its first time range as start-end; for example, start 08:00
        // and end 18:00 give 08:00-18:00, and any later ranges are not shown.
        if (config.isEnable()) {
            holder.getInfoView().setText(String.format("%s-%s", config.getTime().get(0).getStart_time(), config.getTime().get(0).getEnd_time()));
        } else {
            holder.getInfoView().setText(holder.itemView.getResources().getString(R.string.hekanhu_not_enable));
        }
        holder.getNameView().setText(config.getPerson_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read when the tap happens, not when the row is bound.
                onUserClickListener.onUserClick(config);
            }
        });
    }

    @NonNull
    @Override
    public FamilyMemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hekanhu_item_family_alarm_member, parent, false);
        return new FamilyMemberViewHolder(itemView);
    }

    public void setConfigModelList(List<FamilyAlarmConfigEntity> configModelList) {
        // The caller's list object itself is kept, so later edits to it appear only after another
        // notify call.
        this.configModelList = configModelList;
        notifyDataSetChanged();
    }

    /**
     * Finds the name and alarm-info views once per inflated row, so binding does not search the
     * layout again.
     */
    public class FamilyMemberViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView infoView;

        public FamilyMemberViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_member_name);
            this.infoView = itemView.findViewById(R.id.tv_alarm_info);
        }

        public TextView getNameView() {
            return this.nameView;
        }

        public TextView getInfoView() {
            return this.infoView;
        }
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

    public interface OnUserClickListener {
        void onUserClick(FamilyAlarmConfigEntity model);
    }
}
