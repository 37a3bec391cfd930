/*
 * Turns a list of RoomDevices into one flat list of ResultPair rows for a RecyclerView, each row
 * tagged with a code: 1002 for a room header, 1004 for a grouped entry that holds devices matching
 * isDeviceTypeId30103, and 1003 for a single device row. getItemViewType returns a row's code,
 * onCreateViewHolder maps that code to a holder, and onBindViewHolder casts the row's data
 * according to the holder's type. Device rows show an icon, an online state and a quick-control
 * switch. Taps go to OnDeviceClickListener, which is called without a null check and so must be
 * set before rows can be tapped. After a switch tap, a Handler message with what 1 redraws the
 * whole list two seconds later.
 */
package com.evrerel.universalapp.smarthome.room.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.devicelist.adapter.TypeDeviceHeaderHolder;
import com.evrerel.universalapp.devicelist.adapter.TypeEmptyHolder;
import com.evrerel.universalapp.devicelist.adapter.TypeHyRouterEntranceHolder;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.model.DeviceModel;
import com.evrerel.universalapp.smarthome.model.Room;
import com.evrerel.universalapp.smarthome.model.RoomDevices;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.XmlProperty;
import com.evrerel.universalapp.smarthome.room.model.ResultPair;
import com.evrerel.universalapp.smarthome.util.RingtonePlayer;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.v2.nhe.model.CameraInfo;

import java.util.ArrayList;
import java.util.List;

public class SmartHomeDeviceHomeAdapter extends RecyclerView.Adapter {

    private static final Logger2 MY_LOGGER = Logger2.getLogger(SmartHomeDeviceHomeAdapter.class.getSimpleName());
    private Context mContext;
    /**
     * Optional sound player set through setmVoiceManager; while it is null, switch taps make no
     * sound.
     */
    private RingtonePlayer mVoiceManager;

    /**
     * Rows in display order, built by setData and always reached through getListItemList so that
     * it is never null.
     */
    private List<ResultPair> mListItemList;

    /**
     * Receives device taps, switch toggles and grouped-entry taps; it is called without a null
     * check.
     */
    private OnDeviceClickListener onDeviceClickListener;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * adapter. Message 1 redraws every row; the switch click posts it with a 2000 ms delay so the
     * row is rebound after the command has had time to take effect.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                notifyDataSetChanged();
            }
        }
    };

    private List<ResultPair> getListItemList() {
        if (mListItemList == null) {
            mListItemList = new ArrayList<>();
        }
        return mListItemList;

    }

    public SmartHomeDeviceHomeAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Returns null for an out-of-range position instead of throwing, and every caller here checks
     * for that.
     */
    public ResultPair getItem(int position) {
        if (position >= 0 && position < getListItemList().size()) {
            return getListItemList().get(position);
        } else
            return null;
    }

    @Override
    public int getItemCount() {
        return getListItemList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // The logged base type is the RecyclerView.Adapter default, not the value this method
        // returns.
        MY_LOGGER.info("getItemViewType: " + position + ", type:" + super.getItemViewType(position));
        if (position >= 0 && position < getListItemList().size()) {
            return getItem(position).getCode();
        }
        // -1 for an out-of-range position falls through to the empty holder in onCreateViewHolder.
        return -1;
    }

    /**
     * Walks backward from position to the nearest room header and returns that room's name. For
     * example, with rows [header "Hall", device, device], position 2 checks 2, 1 and 0 and returns
     * "Hall". The result is an empty string if no header is found, and positions past the end are
     * skipped because getItem returns null for them.
     */
    public String getLastRoomName(int position) {
        String roomName = "";
        for (int i = position; i >= 0; i--) {
            if (getItem(i) != null && 1002 == getItem(i).getCode()) {
                roomName = ((Room) getItem(i).getData()).getRoomName();
                break;
            }
        }
        return roomName;
    }



    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // A null pair means an out-of-range position, and nothing is bound.
        ResultPair pair = getItem(position);
        if (pair != null) {
            if (holder instanceof DeviceItemHolder) {
                DeviceItemHolder deviceItemHolder = (DeviceItemHolder) holder;
                final SmartHomeDevice device = (SmartHomeDevice) pair.getData();
                // Category -100 shows only an icon: a fixed camera drawable when the type id is
                // -1, otherwise the template thumbnail for the type. This branch sets no online
                // text or alpha.
                if (device.getTypeCategory() == -100) {
                    if (device.getDeviceTypeId() == -1) {
                        deviceItemHolder.iconView.setImageResource(R.drawable.hardware_camera);
                    } else {
                        SmartHomeIcons.loadTemplateThumb(deviceItemHolder.iconView, String.valueOf(device.getDeviceTypeId()));
                    }
                } else if (isCatEye(device)) {
                    if (device.getDeviceTypeId() == -1){
                        Glide.with(AppContextHolder.getInstance().getContext()).asBitmap()
                                .load(R.drawable.hardware_icon_cateye)
                                .placeholder(R.drawable.hardware_icon_default_nor)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .into(deviceItemHolder.iconView);
                    }else {
                        SmartHomeIcons.loadTemplateThumb(deviceItemHolder.iconView, String.valueOf(device.getDeviceTypeId()));
                    }

                } else {
                    // All other devices load the thumbnail URL for their type id, and their online
                    // state is worked out below.
                    Glide.with(mContext).load(SmartHomeIcons.getTemplateThumbUrl(String.valueOf(device.getDeviceTypeId()))).placeholder(R.drawable.hardware_icon_default_nor).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(deviceItemHolder.iconView);
                    boolean isOnlineStatus = true;
                    // Online rules: an id containing "Xiaomi-" is offline; a compatible type id is
                    // online; otherwise the camera state from SDIotManager is used when one
                    // exists, and device.isConnected() is used when none does.
                    if (TextUtils.isEmpty(device.getId()) || !device.getId().contains("Xiaomi-")) {
                        if (SmartHomeDeviceUtil.isCompatibleDevice(device.getDeviceTypeId())) {
                            isOnlineStatus = true;
                        } else {
                            CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(device.getId());
                            if (cameraInfo != null) {
                                isOnlineStatus = cameraInfo.isOnline();
                            } else {
                                isOnlineStatus = device.isConnected();
                            }
                        }
                    } else {
                        isOnlineStatus = false;
                    }
                    // The online flag gives the status text and the alpha, 1 or 0.3.
                    deviceItemHolder.operateText.setText(SmartHomeDeviceUtil.getOnlineStatusText(isOnlineStatus));
                    if (isOnlineStatus) {
                        deviceItemHolder.nameView.setAlpha(1);
                        deviceItemHolder.operateText.setAlpha(1);
                    } else {
                        deviceItemHolder.nameView.setAlpha((float) 0.3);
                        deviceItemHolder.operateText.setAlpha((float) 0.3);
                    }
                }

                // The name is set for every category, after the category-specific icon and status.
                deviceItemHolder.nameView.setText(device.getDesc());

                SmartHomeDeviceManager smartHomeDeviceManager = SmartHomeDeviceManager.getInstance();
                DeviceModel deviceModel = smartHomeDeviceManager.getDeviceModelByTypeId(device.getDeviceTypeId());

                // The spinner is hidden on every bind, which clears the spinner a switch tap shows
                // once the delayed refresh rebinds the row.
                DeviceItemHolder.getLoadingBar(deviceItemHolder).setVisibility(View.GONE);
                // The quick-control property comes from the device model for this type id. It is
                // null when no model is known, and the switch is then hidden.
                XmlProperty mInstantControlProperty = deviceModel == null ? null : deviceModel.getDeviceInstantControlProperty();
                // The switch is visible only when all of these hold: the id has no "Xiaomi-", a
                // control property exists, the device is connected, and the property is a protect
                // or switch kind. Its on or off image follows protectionActive.
                if (TextUtils.isEmpty(device.getId()) || !device.getId().contains("Xiaomi-")) {
                    if (mInstantControlProperty != null) {

                        final XmlProperty instantProperty = mInstantControlProperty;

                        String value = SmartHomeDeviceUtil.getParameterValue(instantProperty.getName(), device.getParameters());

                        // 保护模式
                        boolean protectionActive = SmartHomeDeviceUtil.isProtectionActive(
                                device.getDeviceTypeId(), instantProperty.getName(), value);

                        SmartHomeDeviceUtil.getProtectionText(instantProperty.getName(), protectionActive);

                        if (device.isConnected() && (instantProperty.isInstantProtect() ||
                                instantProperty.isInstantSwitch())) {
                            deviceItemHolder.operateSwitch.setVisibility(View.VISIBLE);
                            deviceItemHolder.operateSwitch.setBackgroundResource(protectionActive ? R.drawable.hardware_kaiguang_on : R.drawable.hardware_kaiguang_off);
                        } else {
                            deviceItemHolder.operateSwitch.setVisibility(View.GONE);
                        }
                    } else {
                        deviceItemHolder.operateSwitch.setVisibility(View.GONE);
                    }

                } else {
                    deviceItemHolder.operateSwitch.setVisibility(View.GONE);
                }

                // A tap on the row passes the bound device to the listener.
                deviceItemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onDeviceClickListener.onDeviceClick(device);
                    }
                });
                // This listener is attached even when the property is null, but it can only be
                // triggered while the switch is visible, which needs a non-null property.
                final XmlProperty finalMInstantControlProperty = mInstantControlProperty;
                deviceItemHolder.operateSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only switch-kind properties play the sound and vibration; protect-kind
                        // properties skip it.
                        if (finalMInstantControlProperty.isInstantSwitch()) {
                            //设备安防操作
                            if (mVoiceManager != null) {
                                //播放 操作声音
                                mVoiceManager.playSoundAndVibrate(false, 0);
                            }
                        }
                        // INVISIBLE keeps the switch's layout space while the spinner takes its
                        // place, so the row does not shift.
                        deviceItemHolder.operateSwitch.setVisibility(View.INVISIBLE);
                        DeviceItemHolder.getLoadingBar(deviceItemHolder).setVisibility(View.VISIBLE);

                        // The state is read again from the device parameters at click time, so
                        // repeated taps toggle from the latest local value rather than the value
                        // seen at bind time.
                        String value = SmartHomeDeviceUtil.getParameterValue(finalMInstantControlProperty.getName(), device.getParameters());

                        // 保护模式
                        boolean protectionActive = SmartHomeDeviceUtil.isProtectionActive(
                                device.getDeviceTypeId(), finalMInstantControlProperty.getName(), value);

                        // Asks the listener for the opposite state, schedules the 2 s redraw, and
                        // stores the new state on the device, so that the rebind shows the new
                        // switch image and hides the spinner.
                        onDeviceClickListener.onSwitchChanged(!protectionActive, device);
                        handler.sendEmptyMessageDelayed(1, 2000);
                        if (device != null && finalMInstantControlProperty != null) {
                            device.updateParameter(finalMInstantControlProperty.getName(), !protectionActive);
                        }
                    }
                });
            } else if (holder instanceof TypeDeviceHeaderHolder) {
                TypeDeviceHeaderHolder itemHolder = (TypeDeviceHeaderHolder) holder;
                // The header holder fills its own views from the context.
                itemHolder.updateView(mContext);
            } else if (holder instanceof RoomHeaderHolder) {
                Room room = (Room) pair.getData();
                if (room != null) {
                    RoomHeaderHolder roomHeaderHolder = (RoomHeaderHolder) holder;
                    // The view is made visible again because a recycled holder may have been
                    // hidden elsewhere.
                    roomHeaderHolder.itemView.setVisibility(View.VISIBLE);
                    roomHeaderHolder.roomNameView.setText(room.getRoomName());
                }
            } else if (holder instanceof TypeHyRouterEntranceHolder) {
                TypeHyRouterEntranceHolder itemHolder = (TypeHyRouterEntranceHolder) holder;
                // The grouped entry receives the list of matching devices built in setData, and
                // tapping it calls onHeaderClick.
                itemHolder.updateView((List) pair.getData(), mContext);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDeviceClickListener.onHeaderClick();
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        MY_LOGGER.info("onCreateViewHolder: ---- > " + viewType);
        View view;
        // Codes match those written by setData: 1004 grouped entry, 1002 room header, 1003 device
        // row.
        switch (viewType) {
            case 1004:
                view = LayoutInflater.from(mContext).inflate(R.layout.hardware_devicelist_item_normal, parent, false);
                holder = new TypeHyRouterEntranceHolder(view);
                break;
            case 1002:
                view = LayoutInflater.from(mContext).inflate(R.layout.hardware_my_room_header_item, parent, false);
                holder = new RoomHeaderHolder(view);
                break;
            case 1003:
                view = LayoutInflater.from(mContext).inflate(R.layout.hardware_my_room_item, parent, false);
                holder = new DeviceItemHolder(view);
                break;
            default:
                // Unknown codes, including -1 from getItemViewType, get an empty LinearLayout
                // holder.
                holder = new TypeEmptyHolder(new LinearLayout(mContext));
                break;
        }
        return holder;
    }

    /**
     * Rebuilds the rows for each room as a header, then an optional grouped entry, then one row
     * for each remaining device. For example, room A with devices [X, Y], where only X matches
     * isDeviceTypeId30103, gives [1002 A, 1004 [X], 1003 Y]. Room B with [Y, Z] and no match gives
     * [1002 B, 1003 Y, 1003 Z], because the empty grouped entry is removed.
     */
    public void setData(List<RoomDevices> roomDevices) {
        getListItemList().clear();
        // Both refreshes are posted to the main thread, so this can be called from another thread;
        // they run after the list has already been changed.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
        if (roomDevices != null) {
            for (RoomDevices roomDevice : roomDevices) {
                mListItemList.add(new ResultPair(1002, roomDevice.getRoom()));
                List list = new ArrayList();
                // The grouped entry is added before its devices are known so that it sits directly
                // after the header; it is filled during the loop below.
                ResultPair pair = new ResultPair(1004, list);
                mListItemList.add(pair);
                // getDevices() is iterated without a null check, so each RoomDevices must carry a
                // device list.
                for (SmartHomeDevice device : roomDevice.getDevices()) {
                    if (SmartHomeDeviceUtil.isDeviceTypeId30103(device)) {
                        list.add(device);
                    } else {
                        mListItemList.add(new ResultPair(1003, device));
                    }
                }
                if (list.size() == 0) {
                    mListItemList.remove(pair);
                }
            }
        }
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }


    public void setOnDeviceClickListener(OnDeviceClickListener onDeviceClickListener) {
        this.onDeviceClickListener = onDeviceClickListener;
    }

    /**
     * 判断猫眼
     */
    private boolean isCatEye(SmartHomeDevice device) {
        // The three categories -2, -3 and -4 count as cat eyes.
        return device.getTypeCategory() == -2
                || device.getTypeCategory() == -4 || device.getTypeCategory() == -3;
    }

    /**
     * Sets the player used for switch-tap sound; it may be left null.
     */
    public void setmVoiceManager(RingtonePlayer mVoiceManager) {
        this.mVoiceManager = mVoiceManager;
    }

    /**
     * Holder for 1002 room-header rows.
     */
    public class RoomHeaderHolder extends RecyclerView.ViewHolder {
        public TextView roomNameView;

        public RoomHeaderHolder(View itemView) {
            super(itemView);
            roomNameView = (TextView) itemView.findViewById(R.id.tv_device_room_name);
        }
    }

    /**
     * Holder for 1003 device rows, holding the icon, name, status text, quick switch and loading
     * spinner.
     */
    public class DeviceItemHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public ImageView iconView, operateSwitch;
        public TextView nameView, operateText;
        public ProgressBar loadingBar;

        public DeviceItemHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.sm_rv_device_item);
            iconView = (ImageView) itemView.findViewById(R.id.sm_device_icon);
            nameView = (TextView) itemView.findViewById(R.id.sm_device_name);
            operateSwitch = (ImageView) itemView.findViewById(R.id.sm_device_operate_sb);
            loadingBar = itemView.findViewById(R.id.sm_device_pb_loading);
            operateText = itemView.findViewById(R.id.sm_device_operate_tv);
        }

        /**
         * Static accessor for the spinner, used by onBindViewHolder and the switch click.
         */
        public static ProgressBar getLoadingBar(DeviceItemHolder deviceItemHolder) {
            return deviceItemHolder.loadingBar;
        }
    }

    /**
     * 设备点击监听
     */
    public interface OnDeviceClickListener {
        /**
         * Called with the bound device when its row is tapped.
         */
        void onDeviceClick(SmartHomeDevice smartHomeDevice);

        /**
         * open is the requested new state, the opposite of the state read at tap time.
         */
        void onSwitchChanged(boolean open, SmartHomeDevice device);

        /**
         * Called when a grouped 1004 entry is tapped.
         */
        void onHeaderClick();
    }
}
