package com.evrerel.universalapp.smarthome.control.fiberhome.siren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.model.AlarmSound;

import java.util.List;

/**
 * The sounds a siren offers, one row each with its label and a tick on the chosen one; a tap on a
 * row is handed to the listener with its index.
 */
public class AlarmSoundAdapter extends RecyclerView.Adapter<AlarmSoundAdapter.SoundHolder> {

    public interface OnItemClickListener2 {
        void onItemClick(int index);
    }

    private final Context mContext;
    private final List<AlarmSound> mSounds;
    private OnItemClickListener2 mListener;

    public AlarmSoundAdapter(Context context, List<AlarmSound> sounds) {
        mContext = context;
        mSounds = sounds;
    }

    public void setOnClickListener(OnItemClickListener2 listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public SoundHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_item_siren_alarm_sound, parent, false);
        return new SoundHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SoundHolder holder, int position) {
        AlarmSound sound = mSounds.get(position);
        holder.label.setText(sound.getLabel());
        holder.check.setVisibility(sound.isSelected() ? View.VISIBLE : View.INVISIBLE);
        final int index = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSounds == null ? 0 : mSounds.size();
    }

    public static class SoundHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final ImageView check;

        public SoundHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_siren_alarm_sound_label);
            check = itemView.findViewById(R.id.iv_siren_alarm_sound_check);
        }
    }
}
