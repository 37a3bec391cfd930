/*
 * Backs the parent-device list in ChooseParentActivity. setDatas takes the presenter's devices,
 * moves cameras to the front and redraws. Each row shows the device name, its room and a type
 * thumbnail, and is dimmed when the device is offline. A tap hands the bound SmartHomeDevice to
 * the DeviceClickListener, and the activity decides what happens next.
 */
package com.evrerel.universalapp.smarthome.guide.addsensor.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.device.CameraDeviceFinder;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChooseParentAdapter extends RecyclerView.Adapter {

    /**
     * 记录当前的context
     */
    private Context mContext;

    /**
     * 设备点击的监听
     */
    private DeviceClickListener mListener;

    /**
     * 数据集合
     */
    private List<SmartHomeDevice> mDatas = new ArrayList<>();

    /**
     * 点击监听接口
     */
    public interface DeviceClickListener {
        void onDeviceClick(SmartHomeDevice device);
    }

    public ChooseParentAdapter(Context context, DeviceClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * 获取指定位置的数据
     *
     * @param index 需要的数据的位置
     * @return 函数值
     */
    public SmartHomeDevice getItem(int index) {
        // An index past the end yields a blank SmartHomeDevice instead of throwing; for example,
        // size 3 and index 5 return a new empty device.
        SmartHomeDevice device = new SmartHomeDevice();
        if (mDatas != null && mDatas.size() > index) {
            device = mDatas.get(index);
        }
        return device;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DeviceViewHolder) {
            final SmartHomeDevice device = getItem(position);

            // Skips a null element stored in the list; such a row keeps whatever its recycled
            // holder last showed.
            if (device != null) {
                DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
                deviceViewHolder.deviceName.setText(device.getDesc());

                if (SmartHomeDeviceUtil.isCompatibleDevice(device.getDeviceTypeId())) {
                    deviceViewHolder.operateText.setText(device.getRoomName());
                } else {
                    deviceViewHolder.operateText.setText(device.getRoomName() + "|" +
                            SmartHomeDeviceUtil.isCompatibleDevice(device.getDeviceTypeId()));
                }
                // 加载缩略图
                SmartHomeIcons.loadTemplateThumb(deviceViewHolder.deviceIcon, String.valueOf(device.getDeviceTypeId()));
                // Offline devices are drawn at 30% opacity but stay clickable. Both branches set
                // alpha, so a recycled row never keeps an earlier state.
                if (device.isConnected()) {
                    deviceViewHolder.deviceName.setAlpha(1);
                    deviceViewHolder.operateText.setAlpha(1);
                } else {
                    deviceViewHolder.deviceName.setAlpha(0.3f);
                    deviceViewHolder.operateText.setAlpha(0.3f);
                }
                // A new listener is set on every bind and captures this position's device, so a
                // recycled row reports the device it now shows.
                deviceViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onDeviceClick(device);
                        }
                    }
                });
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.hardware_item_choose_parent, parent, false);
        return new DeviceViewHolder(itemView);
    }

    public void setDatas(List<SmartHomeDevice> datas) {
        // The caller's list is kept by reference and sorted in place, so the caller sees the new
        // order too. A null list would fail in Collections.sort.
        mDatas = datas;
        // The comparator only separates cameras from everything else, and Collections.sort is
        // stable, so the order within each group is kept. Example: [lamp, camA, plug, camB]
        // becomes [camA, camB, lamp, plug].
        Collections.sort(mDatas, new Comparator<SmartHomeDevice>() {
            @Override
            public int compare(SmartHomeDevice o1, SmartHomeDevice o2) {
                if (CameraDeviceFinder.isCameraDevice(o1) && CameraDeviceFinder.isCameraDevice(o2)) {
                    return 0;
                } else if (CameraDeviceFinder.isCameraDevice(o1)) {
                    return -1;
                } else if (CameraDeviceFinder.isCameraDevice(o2)) {
                    return 1;
                }
                return 0;
            }
        });
        // Full rebind, since the sort can move any row.
        notifyDataSetChanged();
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public ImageView deviceIcon;
        public TextView deviceName;
        public TextView operateText;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.sm_rv_device_item);
            deviceIcon = (ImageView) itemView.findViewById(R.id.sm_device_icon);
            deviceName = (TextView) itemView.findViewById(R.id.sm_device_name);
            operateText = (TextView) itemView.findViewById(R.id.sm_device_operate_tv);
        }
    }
}
