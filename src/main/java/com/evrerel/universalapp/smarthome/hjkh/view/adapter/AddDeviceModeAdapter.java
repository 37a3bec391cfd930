/*
 * Shows one tappable row per way of adding a device, taken from a list of AddDeviceAllModel
 * entries. Each row's background and label are chosen by comparing the entry's type code with the
 * AddDeviceType values. The first row also shows a suggestion marker. A tap passes the type code
 * to the OnItemClickListener2 given in the constructor. The list is held as given, and the adapter
 * has no method to replace it.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceAllModel;
import com.evrerel.universalapp.smarthome.hjkh.data.AddDeviceType;

import java.util.List;

public class AddDeviceModeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept as given, not copied; a null list gives zero rows through getItemCount.
     */
    private List<AddDeviceAllModel> addDeviceAllModelList;
    private OnItemClickListener2 onItemClickListener;

    /**
     * Both arguments are stored as given; every tap calls the listener without a null check, so it
     * must not be null.
     */
    public AddDeviceModeAdapter(List<AddDeviceAllModel> addDeviceAllModelList, OnItemClickListener2 onItemClickListener) {
        this.addDeviceAllModelList = addDeviceAllModelList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return addDeviceAllModelList == null ? 0 : addDeviceAllModelList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ModeViewHolder modeViewHolder = (ModeViewHolder) holder;
        final AddDeviceAllModel deviceModel = addDeviceAllModelList.get(position);

        // The type code is compared with each of the four AddDeviceType values in turn; e.g. a
        // CODE entry gets the yellow background and the Wi-Fi code label.
        if (deviceModel.getType() == AddDeviceType.WIRE.value()){
            modeViewHolder.ivModeBg.setImageResource(R.drawable.hekanhu_add_device_mode_bg_blue);
            modeViewHolder.tvMode.setText(R.string.hekanhu_add_device_mode_wire);
        }else if (deviceModel.getType() == AddDeviceType.CODE.value()){
            modeViewHolder.ivModeBg.setImageResource(R.drawable.hekanhu_add_device_mode_bg_yellow);
            modeViewHolder.tvMode.setText(R.string.hekanhu_add_device_mode_wifi_code);
        }else if (deviceModel.getType() == AddDeviceType.VOICE.value()){
            modeViewHolder.ivModeBg.setImageResource(R.drawable.hekanhu_add_device_mode_bg_green);
            modeViewHolder.tvMode.setText(R.string.hekanhu_add_device_mode_wifi_sound);
        }else if (deviceModel.getType() == AddDeviceType.AP.value()){
            modeViewHolder.ivModeBg.setImageResource(R.drawable.hekanhu_add_device_mode_bg_purple);
            modeViewHolder.tvMode.setText(R.string.hekanhu_add_device_mode_wifi_ap);
        }

        // Both branches set visibility because holders are recycled: without the GONE branch, a
        // row reused from position 0 would keep showing the marker.
        if (position == 0){
            modeViewHolder.ivSuggestion.setVisibility(View.VISIBLE);
        } else {
            modeViewHolder.ivSuggestion.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so a recycled row reports the type of the entry it
        // now shows, not the one it first held.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(deviceModel.getType());
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hekanhu_item_add_device_mode, parent, false);
        return new ModeViewHolder(itemView);
    }

    public interface OnItemClickListener2 {
        void onItemClick(int type);
    }

    /**
     * Looks up the three child views once per inflated row, so binding only has to set their
     * content.
     */
    public class ModeViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivModeBg;
        public TextView tvMode;
        public ImageView ivSuggestion;

        public ModeViewHolder(@NonNull View itemView) {
            super(itemView);
            ivModeBg = itemView.findViewById(R.id.iv_mode_bg);
            tvMode = itemView.findViewById(R.id.tv_mode);
            ivSuggestion = itemView.findViewById(R.id.iv_suggestion);
        }
    }
}
