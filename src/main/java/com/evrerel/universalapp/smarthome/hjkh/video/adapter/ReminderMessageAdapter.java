/*
 * Binds reminder messages into rows for a SimpleLoadMoreAdapter base: createViewHolder inflates
 * the reminder row and bindViewHolder fills it from a ReminderMsgModel. Each row shows a time and
 * a date formatted from the same value, then either the text body or the voice length, and wires a
 * row tap and a delete-icon tap to the two methods of OnReminderClickListener. The listener is
 * read only when a tap happens.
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
import com.evrerel.universalapp.smarthome.hjkh.data.ReminderType;
import com.evrerel.universalapp.smarthome.voice.DateFormatter2;

public class ReminderMessageAdapter extends SimpleLoadMoreAdapter<ReminderMsgModel> {

    private OnReminderClickListener onUserClickListener;

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, final ReminderMsgModel data, int position) {

        // This cast relies on createViewHolder below returning a ReminderViewHolder for every view
        // type.
        ReminderViewHolder holder = (ReminderViewHolder) viewHolder;

        holder.getTimeView().setText(DateFormatter2.formatSlashDateTime(data.getDate()));
        holder.getDateView().setText(DateFormatter2.formatDate(data.getDate()));

        // Only ReminderType.text shows the text body; any other type is treated as voice and shows
        // its formatted length instead. getType must not be null, since equals is called on it.
        // Both views get an explicit visibility because rows are recycled.
        if(data.getType().equals(ReminderType.text)){
            holder.getVoiceLengthView().setVisibility(View.GONE);
            holder.getContentView().setVisibility(View.VISIBLE);
            holder.getContentView().setText(data.getText());
        }else{

            holder.getVoiceLengthView().setVisibility(View.VISIBLE);
            holder.getContentView().setVisibility(View.GONE);
            holder.getVoiceLengthView().setText(DateFormatter2.formatVoiceLength(data.getVoiceLength()));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserClickListener.onReminderClick(data);
            }
        });

        // The delete icon has its own listener, so a tap on it is reported through
        // onReminderDelete and not as a row tap.
        holder.getDeleteView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserClickListener.onReminderDelete(data);
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater, int viewType) {
        View v = inflater.inflate(R.layout.hekanhu_item_reminder, parent, false);
        return new ReminderViewHolder(v);
    }

    public class ReminderViewHolder extends RecyclerView.ViewHolder{

        public TextView timeView;
        public TextView dateView;
        public TextView contentView;
        public TextView voiceLengthView;
        public ImageView deleteView;

        public ReminderViewHolder(View v){
            super(v);
            timeView = v.findViewById(R.id.tv_time);
            dateView = v.findViewById(R.id.tv_date);
            contentView = v.findViewById(R.id.tv_content);
            voiceLengthView = v.findViewById(R.id.tv_voice_length);
            deleteView = v.findViewById(R.id.iv_delete);
        }

        public TextView getTimeView(){
            return timeView;
        }

        public TextView getDateView(){
            return dateView;
        }

        public TextView getVoiceLengthView() {
            return voiceLengthView;
        }

        public TextView getContentView() {
            return contentView;
        }

        public ImageView getDeleteView(){
            return deleteView;
        }
    }

    public void setOnUserClickListener(OnReminderClickListener listener){
        this.onUserClickListener = listener;
    }

    public interface OnReminderClickListener{
        void onReminderClick(ReminderMsgModel model);
        void onReminderDelete(ReminderMsgModel model);
    }
}
