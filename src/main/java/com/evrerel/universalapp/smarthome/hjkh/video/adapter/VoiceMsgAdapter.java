/*
 * Shows voice reminder messages from a VoiceMsgModel as one list, with all ongoing messages first
 * and all overdue messages after them. setVoiceMsgModel stores the model and rebuilds the rows,
 * tagging each message with the view type of its group. getItemViewType then steers
 * onCreateViewHolder to inflate the matching layout, and onBindViewHolder casts the row back to
 * its item class. Both row kinds show the message text and a formatted voice length and report
 * taps to an optional OnUserActionListener, and long presses also say which group the message came
 * from.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.ReminderMsgModel;
import com.evrerel.universalapp.smarthome.hjkh.data.VoiceMsgModel;
import com.evrerel.universalapp.smarthome.voice.DateFormatter2;

import java.util.ArrayList;
import java.util.List;

public class VoiceMsgAdapter extends RecyclerView.Adapter {
    /**
     * Resource ids serve as the two view types; each item class sets its own in its constructor,
     * which keeps type and class in step for the casts in onBindViewHolder.
     */
    private static final int VIEW_TYPE_ONGOING_MSG = R.id.hekanhu_view_ongoing_voice_msg;
    private static final int VIEW_TYPE_OVERDUE_MSG = R.id.hekanhu_view_overdue_voice_msg;

    /**
     * Kept so updateAllItems can rebuild the rows from it; when it is null, the list is empty.
     */
    private VoiceMsgModel voiceMsgModel;
    private List<VoiceMsgItem> voiceMsgItems = new ArrayList<>();

    private OnUserActionListener onUserActionListener;

    public void setOnUserActionListener(OnUserActionListener onUserActionListener) {
        this.onUserActionListener = onUserActionListener;
    }

    public interface OnUserActionListener {
        void onItemClick(ReminderMsgModel msgModel);

        /**
         * onGoing is true for rows from the ongoing group and false for overdue rows.
         */
        void onItemLongClick(boolean onGoing, ReminderMsgModel msgModel);
    }

    /**
     * Base row type; viewType is the only field getItemViewType reads.
     */
    public abstract static class VoiceMsgItem {
        public int viewType;
    }

    public class OngoingMsgItem extends VoiceMsgItem {
        public ReminderMsgModel msg;

        public OngoingMsgItem(ReminderMsgModel msg) {
            this.msg = msg;
            this.viewType = VIEW_TYPE_ONGOING_MSG;
        }
    }

    public class OverdueMsgItem extends VoiceMsgItem {
        public ReminderMsgModel msg;

        public OverdueMsgItem(ReminderMsgModel msg) {
            this.msg = msg;
            this.viewType = VIEW_TYPE_OVERDUE_MSG;
        }
    }

    public class OngoingViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both holders look up the same view ids, each in its own layout.
         */
        public TextView titleView, lengthView;

        public OngoingViewHolder(View itemView) {
            super(itemView);
            lengthView = itemView.findViewById(R.id.tv_voice_length);
            titleView = itemView.findViewById(R.id.tv_msg_title);
        }
    }

    public class OverdueViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, lengthView;

        public OverdueViewHolder(View itemView) {
            super(itemView);
            lengthView = itemView.findViewById(R.id.tv_voice_length);
            titleView = itemView.findViewById(R.id.tv_msg_title);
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
        // holder class, so the cast of the row matches.
        if (holder instanceof OngoingViewHolder) {
            bindOngoingViewHolder((OngoingViewHolder) holder, (OngoingMsgItem) voiceMsgItems.get(position));
        } else if (holder instanceof OverdueViewHolder) {
            bindOverdueViewHolder((OverdueViewHolder) holder, (OverdueMsgItem) voiceMsgItems.get(position));
        }
    }

    private void bindOngoingViewHolder(OngoingViewHolder holder, final OngoingMsgItem item) {
        holder.titleView.setText(item.msg.getText());
        holder.lengthView.setText(DateFormatter2.formatVoiceLength(item.msg.getVoiceLength()));
        // Listeners are set again on every bind and each captures this row's item, so a recycled
        // view reports the message it currently shows.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The listener is checked when the event happens, so it can be set after rows are
                // bound.
                if (onUserActionListener != null) {
                    onUserActionListener.onItemLongClick(true, item.msg);
                }
                // Returning true consumes the long press, so onItemClick does not also fire when
                // the finger lifts.
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onUserActionListener != null) {
                    onUserActionListener.onItemClick(item.msg);
                }
            }
        });
    }

    private void bindOverdueViewHolder(OverdueViewHolder holder, final OverdueMsgItem item) {
        holder.titleView.setText(item.msg.getText());
        holder.lengthView.setText(DateFormatter2.formatVoiceLength(item.msg.getVoiceLength()));
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onUserActionListener != null) {
                    onUserActionListener.onItemLongClick(false, item.msg);
                }
                // Consumes the long press as the ongoing row does, so no click follows it.
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onUserActionListener != null) {
                    onUserActionListener.onItemClick(item.msg);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type other than these two returns null.
        if (viewType == VIEW_TYPE_ONGOING_MSG) {
            return new OngoingViewHolder(inflater.inflate(R.layout.hekanhu_item_ongoing_voice_msg, parent, false));
        } else if (viewType == VIEW_TYPE_OVERDUE_MSG) {
            return new OverdueViewHolder(inflater.inflate(R.layout.hekanhu_item_overdue_voice_msg, parent, false));
        }

        return null;
    }

    public void setVoiceMsgModel(VoiceMsgModel msgModel) {
        this.voiceMsgModel = msgModel;
        updateAllItems();
    }

    /**
     * Rebuilds from scratch: null or empty lists add no rows, and a single notifyDataSetChanged
     * covers the whole change.
     */
    private void updateAllItems() {
        voiceMsgItems.clear();
        if (voiceMsgModel != null) {
            List<ReminderMsgModel> ongoingList = voiceMsgModel.getOnGoingVoiceMsg();
            if (ongoingList != null && ongoingList.size() > 0) {
                for (ReminderMsgModel ongoingMsg : ongoingList) {
                    voiceMsgItems.add(new OngoingMsgItem(ongoingMsg));
                }
            }
            List<ReminderMsgModel> overdueList = voiceMsgModel.getOverDueVoiceMsg();
            if (overdueList != null && overdueList.size() > 0) {
                for (ReminderMsgModel overdueMsg : overdueList) {
                    voiceMsgItems.add(new OverdueMsgItem(overdueMsg));
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Empties the rows but keeps the stored model; only setVoiceMsgModel rebuilds rows from it.
     */
    public void clear() {
        voiceMsgItems.clear();
        notifyDataSetChanged();
    }
}
