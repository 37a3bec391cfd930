/*
 * Draws the time column beside the voice message list, one row per message, with ongoing messages
 * first and overdue ones after, in the same order VoiceMsgAdapter builds. Each row shows the
 * formatted date and a dot. The bind methods switch a connecting timeline and spacer views on or
 * off according to where the message sits in its group, found by comparing ids with the group's
 * first and last entries. Overdue rows also show an expired label on the group's first row, and
 * they use a full or a half spacer depending on whether any ongoing messages come before them. The
 * bind methods read the stored model's lists directly each time.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.ReminderMsgModel;
import com.evrerel.universalapp.smarthome.hjkh.data.VoiceMsgModel;
import com.evrerel.universalapp.smarthome.voice.DateFormatter2;

import java.util.ArrayList;
import java.util.List;

public class VoiceMsgTimeAdapter extends RecyclerView.Adapter {
    /**
     * Resource ids used as view types; each item class fixes its own, which keeps the casts in
     * onBindViewHolder consistent with the holder that was created.
     */
    private static final int VIEW_TYPE_ONGOING_MSG_TIME = R.id.hekanhu_view_ongoing_voice_msg_time;
    private static final int VIEW_TYPE_OVERDUE_MSG_TIME = R.id.hekanhu_view_overdue_voice_msg_time;

    /**
     * Read again on every bind to size each group and find its first and last messages, not only
     * when rows are built.
     */
    private VoiceMsgModel voiceMsgModel;
    private List<TimeItem> voiceMsgItems = new ArrayList<>();

    public abstract static class TimeItem {
        public int viewType;
    }

    public class OngoingTimeItem extends TimeItem {
        public ReminderMsgModel msg;

        public OngoingTimeItem(ReminderMsgModel msg) {
            this.msg = msg;
            this.viewType = VIEW_TYPE_ONGOING_MSG_TIME;
        }
    }

    public class OverdueTimeItem extends TimeItem {
        public ReminderMsgModel msg;

        public OverdueTimeItem(ReminderMsgModel msg) {
            this.msg = msg;
            this.viewType = VIEW_TYPE_OVERDUE_MSG_TIME;
        }
    }

    public class OngoingTimeViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public ImageView dotView;
        /**
         * placeholderView is shown only on the first row of the group.
         */
        public View timelineView, placeholderView;

        public OngoingTimeViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            dotView = itemView.findViewById(R.id.iv_msg_time_dot);
            timelineView = itemView.findViewById(R.id.view_msg_timeline);
            placeholderView = itemView.findViewById(R.id.view_placeholder);
        }
    }

    public class OverdueTimeViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView, expiredView;
        public ImageView dotView;
        /**
         * halfPlaceholderView takes the place of placeholderView at the top of the overdue group
         * when there are no ongoing rows.
         */
        public View timelineView, placeholderView, halfPlaceholderView;

        public OverdueTimeViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            expiredView = itemView.findViewById(R.id.tv_msg_expired);
            dotView = itemView.findViewById(R.id.iv_msg_time_dot);
            timelineView = itemView.findViewById(R.id.view_msg_timeline);
            placeholderView = itemView.findViewById(R.id.view_placeholder);
            halfPlaceholderView = itemView.findViewById(R.id.view_half_placeholder);
        }
    }

    @Override
    public int getItemCount() {
        return voiceMsgItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return voiceMsgItems.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatching by holder class relies on onCreateViewHolder pairing each view type with one
        // holder class.
        if (holder instanceof OngoingTimeViewHolder) {
            bindOngoingTimeViewHolder((OngoingTimeViewHolder) holder, (OngoingTimeItem) voiceMsgItems.get(position));
        } else if (holder instanceof OverdueTimeViewHolder) {
            bindOverdueTimeViewHolder((OverdueTimeViewHolder) holder, (OverdueTimeItem) voiceMsgItems.get(position));
        }
    }

    private void bindOngoingTimeViewHolder(OngoingTimeViewHolder holder, final OngoingTimeItem item) {
        holder.timeView.setText(DateFormatter2.formatDate(item.msg.getDate()));
        // Every branch below sets each view it toggles, because a recycled holder keeps the
        // visibility left by its previous row.
        holder.dotView.setVisibility(View.VISIBLE);
        // A row of this type exists only when the ongoing list was non-empty at the last rebuild.
        int ongoingSize = voiceMsgModel.getOnGoingVoiceMsg().size();
        // A lone ongoing message gets the top spacer and no timeline, since there is no following
        // row to connect to.
        if (ongoingSize == 1) {
            holder.timelineView.setVisibility(View.GONE);
            holder.placeholderView.setVisibility(View.VISIBLE);
        } else {
            // Place in the group is found by id equality with the first and last entries. Example:
            // with ids A, B, C, row A gets the spacer and the line, B only the line, and C
            // neither.
            if (item.msg.getId().equals(voiceMsgModel.getOnGoingVoiceMsg().get(0).getId())) {
                holder.placeholderView.setVisibility(View.VISIBLE);
                holder.timelineView.setVisibility(View.VISIBLE);
            } else {
                holder.placeholderView.setVisibility(View.GONE);
                if (item.msg.getId().equals(voiceMsgModel.getOnGoingVoiceMsg().get(ongoingSize - 1).getId())) {
                    holder.timelineView.setVisibility(View.GONE);
                } else {
                    holder.timelineView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void bindOverdueTimeViewHolder(OverdueTimeViewHolder holder, final OverdueTimeItem item) {
        holder.timeView.setText(DateFormatter2.formatDate(item.msg.getDate()));
        int overdueSize = voiceMsgModel.getOverDueVoiceMsg().size();
        int ongoingSize = voiceMsgModel.getOnGoingVoiceMsg().size();
        holder.dotView.setVisibility(View.VISIBLE);
        // With ongoing rows above, the overdue group uses the full spacer and never the half one.
        if (ongoingSize > 0) {
            holder.halfPlaceholderView.setVisibility(View.GONE);
            // A lone overdue message shows the expired label and the spacer but no line.
            if (overdueSize == 1) {
                holder.expiredView.setVisibility(View.VISIBLE);
                holder.placeholderView.setVisibility(View.VISIBLE);
                holder.timelineView.setVisibility(View.GONE);
            } else {
                // The first overdue row opens the group with the label, spacer and line; later
                // rows drop the label and spacer, and the last row also drops its line.
                if (item.msg.getId().equals(voiceMsgModel.getOverDueVoiceMsg().get(0).getId())) {
                    holder.expiredView.setVisibility(View.VISIBLE);
                    holder.placeholderView.setVisibility(View.VISIBLE);
                    holder.timelineView.setVisibility(View.VISIBLE);
                } else {
                    holder.placeholderView.setVisibility(View.GONE);
                    if (item.msg.getId().equals(voiceMsgModel.getOverDueVoiceMsg().get(overdueSize - 1).getId())) {
                        holder.expiredView.setVisibility(View.GONE);
                        holder.timelineView.setVisibility(View.GONE);
                    } else {
                        holder.expiredView.setVisibility(View.GONE);
                        holder.timelineView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // With no ongoing rows, the overdue group starts the list, so the half spacer replaces
            // the full one at the top. Example: overdue ids D, E give D the label, half spacer and
            // line, and give E none of the three.
            holder.placeholderView.setVisibility(View.GONE);
            if (overdueSize == 1) {
                holder.expiredView.setVisibility(View.VISIBLE);
                holder.halfPlaceholderView.setVisibility(View.VISIBLE);
                holder.timelineView.setVisibility(View.GONE);
            } else {
                if (item.msg.getId().equals(voiceMsgModel.getOverDueVoiceMsg().get(0).getId())) {
                    holder.expiredView.setVisibility(View.VISIBLE);
                    holder.halfPlaceholderView.setVisibility(View.VISIBLE);
                    holder.timelineView.setVisibility(View.VISIBLE);
                } else {
                    if (item.msg.getId().equals(voiceMsgModel.getOverDueVoiceMsg().get(overdueSize - 1).getId())) {
                        holder.expiredView.setVisibility(View.GONE);
                        holder.timelineView.setVisibility(View.GONE);
                    } else {
                        holder.expiredView.setVisibility(View.GONE);
                        holder.timelineView.setVisibility(View.VISIBLE);
                    }
                    holder.halfPlaceholderView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any other view type returns null.
        if (viewType == VIEW_TYPE_ONGOING_MSG_TIME) {
            return new OngoingTimeViewHolder(inflater.inflate(R.layout.hekanhu_item_ongoing_voice_msg_time, parent, false));
        } else if (viewType == VIEW_TYPE_OVERDUE_MSG_TIME) {
            return new OverdueTimeViewHolder(inflater.inflate(R.layout.hekanhu_item_overdue_voice_msg_time, parent, false));
        }

        return null;
    }

    public void setVoiceMsgModel(VoiceMsgModel msgModel) {
        this.voiceMsgModel = msgModel;
        updateAllItems();
    }

    /**
     * Rows are rebuilt in the order the bind methods expect, ongoing first and then overdue, and
     * null or empty lists add nothing.
     */
    private void updateAllItems() {
        voiceMsgItems.clear();
        if (voiceMsgModel != null) {
            List<ReminderMsgModel> ongoingList = voiceMsgModel.getOnGoingVoiceMsg();
            if (ongoingList != null && ongoingList.size() > 0) {
                for (ReminderMsgModel ongoingMsg : ongoingList) {
                    voiceMsgItems.add(new OngoingTimeItem(ongoingMsg));
                }
            }
            List<ReminderMsgModel> overdueList = voiceMsgModel.getOverDueVoiceMsg();
            if (overdueList != null && overdueList.size() > 0) {
                for (ReminderMsgModel overdueMsg : overdueList) {
                    voiceMsgItems.add(new OverdueTimeItem(overdueMsg));
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Empties the rows but keeps the model; a new setVoiceMsgModel call rebuilds them.
     */
    public void clear() {
        voiceMsgItems.clear();
        notifyDataSetChanged();
    }
}
