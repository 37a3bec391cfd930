/*
 * Lists devices one per row so they can be assigned to the room given by roomId, and keeps the
 * chosen device ids in deviceIds. setData splits each RoomDevices into one entry per device.
 * onBindViewHolder shows each device's name and location and a check icon in one of three states:
 * room id -1, selected, or belonging to another room. Devices already in roomId are selected
 * automatically the first time they are bound. In settings mode, tapping the icon toggles the
 * selection and notifies the RoomChangeListener, which must be set first because it is called
 * without a null check.
 */
package com.evrerel.universalapp.smarthome.room.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.model.RoomDevices;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SmartHomeDeviceSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Selected device ids; getSelectedDevices returns this same list, not a copy.
     */
    public List<String> deviceIds = new ArrayList<>();
    private List<RoomDevices> mShowDevices = new ArrayList<>();
    /**
     * Ids already selected automatically. Set.add returns false the second time, so a device the
     * user deselects is not selected again when its row is rebound.
     */
    private Set<String> mPreselectedIds = new HashSet<>();
    /**
     * When false, the check icon is hidden and selection cannot change.
     */
    private boolean isSettings;
    /**
     * Devices whose room id equals this value start out selected.
     */
    private long roomId;
    /**
     * Location label shown on selected rows; setDeviceRoom can replace it.
     */
    private String roomName;
    public SmartHomeDeviceSettingAdapter(Context context,boolean isSettings,long roomId,String roomName){
        this.mContext = context;
        this.isSettings = isSettings;
        this.roomId = roomId;
        this.roomName = roomName;
    }


    public interface RoomChangeListener{
        void onRoomChanged();
    }

    private RoomChangeListener listener;

    public void setChangeDeviceRoomListner(RoomChangeListener listener){
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return mShowDevices == null ? 0 : mShowDevices.size();
    }

    public List<String> getSelectedDevices(){
        return deviceIds;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final DeviceSettingHolder settingHolder = (DeviceSettingHolder) holder;
        // Each entry holds exactly one device because of how setData builds the list.
        final SmartHomeDevice device = mShowDevices.get(position).getDevices().get(0);
        settingHolder.nameText.setText(device.getDesc());
        settingHolder.locationText.setText(mShowDevices.get(position).getRoom().getRoomName());
        if(!deviceIds.contains(device.getId())){
            // Room id -1 gets the plain unchecked icon and keeps its own room name.
            if (device.getRoomId() == -1){
                settingHolder.selectIcon.setBackgroundResource(R.drawable.common_icon_check_nor);
                settingHolder.locationText.setText(mShowDevices.get(position).getRoom().getRoomName());
            }else if (device.getRoomId() == roomId && mPreselectedIds.add(device.getId())){
                deviceIds.add(device.getId());
                settingHolder.selectIcon.setBackgroundResource(R.drawable.common_icon_check_sel);
                settingHolder.locationText.setText(roomName);
            }else {
                // Devices in other rooms show the disabled icon, but in settings mode a tap still
                // selects them.
                settingHolder.selectIcon.setBackgroundResource(R.drawable.common_icon_check_disabled);
                settingHolder.locationText.setText(mShowDevices.get(position).getRoom().getRoomName());
            }
        }else {
            settingHolder.selectIcon.setBackgroundResource(R.drawable.common_icon_check_sel);
            settingHolder.locationText.setText(roomName);
        }
        if (isSettings){
            settingHolder.selectIcon.setVisibility(View.VISIBLE);
            settingHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On deselection, a room -1 device shows "其它" and any other device shows its
                    // current room name again.
                    if(deviceIds.contains(device.getId())){
                        deviceIds.remove(device.getId());
                        if (device.getRoomId() == -1){
                            settingHolder.selectIcon.setBackgroundResource(R.drawable.common_icon_check_nor);
                            settingHolder.locationText.setText("其它");
                        }else {
                            settingHolder.selectIcon.setBackgroundResource(R.drawable.common_icon_check_disabled);
                            settingHolder.locationText.setText(mShowDevices.get(position).getRoom().getRoomName());
                        }
                    }else {
                        deviceIds.add(device.getId());
                        settingHolder.selectIcon.setBackgroundResource(R.drawable.common_icon_check_sel);
                        settingHolder.locationText.setText(roomName);
                    }
                    // Called after every toggle without a null check.
                    listener.onRoomChanged();
                }
            });
        }else{
            settingHolder.selectIcon.setVisibility(View.GONE);
        }
        Glide.with(mContext).load(SmartHomeIcons.getTemplateThumbUrl(String.valueOf(device.getDeviceTypeId()))).placeholder(R.drawable.hardware_icon_default_nor).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(settingHolder.iconView);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_setting_room_device_item,parent,false);
        return new DeviceSettingHolder(view);
    }

    public class DeviceSettingHolder extends RecyclerView.ViewHolder{
        public ImageView iconView,selectIcon;
        public TextView nameText,locationText;

        public DeviceSettingHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_device_icon);
            nameText = itemView.findViewById(R.id.tv_device_name);
            locationText = itemView.findViewById(R.id.iv_device_location);
            selectIcon = itemView.findViewById(R.id.iv_select_room);
        }
    }

    /**
     * Splits every room into single-device entries and skips rooms whose device list is null or
     * empty. For example, Kitchen [A, B] and Hall [] give (Kitchen, [A]) and (Kitchen, [B]). Each
     * entry keeps the room's own device count.
     */
    public void setData(List<RoomDevices> list){
        mShowDevices.clear();
        if(list!=null){
            for(RoomDevices roomDevices : list){
                if(roomDevices.getDevices() != null && roomDevices.getDevices().size() != 0){
                    for(SmartHomeDevice smartHomeDevice: roomDevices.getDevices()){
                        List<SmartHomeDevice> smartHomeDevices = new ArrayList<>();
                        smartHomeDevices.add(smartHomeDevice);
                        RoomDevices devices = new RoomDevices(roomDevices.getRoom(),smartHomeDevices,roomDevices.getRoom().getDeviceNum());
                        mShowDevices.add(devices);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }



    /**
     * Changes the label shown for selected rows and redraws them all.
     */
    public void setDeviceRoom(String roomName){
        this.roomName = roomName;
        notifyDataSetChanged();
    }
}
