/*
 * Shows a dialog listing the connected sensor or protection sub-devices that are proxied by a
 * parent device, using the same filter as the gateway presenter's getPropertyNames. newInstance
 * packs the parent id and the shared flag into arguments. onCreate reads them and fills devices
 * once, so the list is a snapshot and is not refreshed while the dialog stays open. onCreateView
 * wires that same list into SubDeviceAdapter, and onStart sizes the dialog window.
 */
package com.evrerel.universalapp.smarthome.devices.zigbeegateway;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class ZigbeeSubDeviceDialog extends DialogFragment {

    public String parentDeviceId;
    public boolean isShareByFriend;
    public SubDeviceAdapter adapter;
    /**
     * Filled in onCreate and passed by reference to the adapter, so the adapter renders exactly
     * the devices gathered there.
     */
    public List<SmartHomeDevice> devices = new ArrayList<>();
    public TextView titleView;
    public TextView tipsView;
    public RecyclerView recyclerView;

    /**
     * The argument keys used here must match the ones read back in onCreate.
     */
    public static DialogFragment newInstance(String deviceId, boolean isShareByFriend) {
        DialogFragment fragment = new ZigbeeSubDeviceDialog();
        Bundle bundle = new Bundle();
        bundle.putString("parentDeviceId", deviceId);
        bundle.putBoolean("isShareByFriend", isShareByFriend);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Hardware_DialogActivityTheme);
        // With no arguments, parentDeviceId stays null and devices stays empty, so the dialog
        // shows an empty list.
        if (getArguments() != null) {
            parentDeviceId = getArguments().getString("parentDeviceId");
            isShareByFriend = getArguments().getBoolean("isShareByFriend", false);
            if (isShareByFriend) {
                List<SmartHomeDevice> shareDevices = SmartHomeDeviceManager.getInstance().getSharedDeviceList();
                for (SmartHomeDevice smartHomeDevice : shareDevices) {
                    if (!TextUtils.isEmpty(smartHomeDevice.getProxyId()) && smartHomeDevice.getProxyId().equals(parentDeviceId) && (SmartHomeDeviceUtil.isSensorOrProtectionDevice(smartHomeDevice.getDeviceTypeId())) && smartHomeDevice.isConnected()) {
                        devices.add(smartHomeDevice);
                    }
                }
            } else {
                List<SmartHomeDevice> allDevices = SmartHomeDeviceManager.getInstance().getMainDevices();
                for (SmartHomeDevice smartHomeDevice : allDevices) {
                    if (!TextUtils.isEmpty(smartHomeDevice.getProxyId()) && smartHomeDevice.getProxyId().equals(parentDeviceId) && (SmartHomeDeviceUtil.isSensorOrProtectionDevice(smartHomeDevice.getDeviceTypeId())) && smartHomeDevice.isConnected()) {
                        devices.add(smartHomeDevice);
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View protectionView = inflater.inflate(R.layout.hardware_dialog_sm_security_device_protection, container, false);
        titleView = protectionView.findViewById(R.id.sm_security_protection_title_tv);
        tipsView = protectionView.findViewById(R.id.sm_security_protection_tips_tv);
        // The tips line from the shared layout is always hidden in this dialog.
        tipsView.setVisibility(View.GONE);
        recyclerView = protectionView.findViewById(R.id.sm_security_protection_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SubDeviceAdapter(getActivity(), devices);
        recyclerView.setAdapter(adapter);

        return protectionView;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Window width is 81% of the screen width, truncated by the int cast; for example,
            // 1080 px gives 874. Height wraps the content.
            int width = (int) (displayMetrics.widthPixels * 0.81);
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    public class SubDeviceViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView resultIcon;

        public SubDeviceViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.sm_device_name_tv);
            resultIcon = itemView.findViewById(R.id.sm_device_check_result_iv);
        }
    }

    /**
     * Binds each device in the list to one row showing its description.
     */
    public class SubDeviceAdapter extends RecyclerView.Adapter<SubDeviceViewHolder> {

        public Context context;
        public List<SmartHomeDevice> devices;

        public SubDeviceAdapter(Context context, List<SmartHomeDevice> devices) {
            this.context = context;
            this.devices = devices;
        }

        @Override
        public SubDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View viewHolder = LayoutInflater.from(context).inflate(R.layout.hardware_security_device_protection_item, parent, false);
            return new SubDeviceViewHolder(viewHolder);
        }

        @Override
        public void onBindViewHolder(SubDeviceViewHolder holder, int position) {
            SmartHomeDevice device = devices.get(position);
            holder.nameView.setText(device.getDesc());
            // Every row gets the same fixed icon, whatever the device's state.
            Glide.with(context).load(R.drawable.common_icon_choose_nor).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.resultIcon);
        }

        @Override
        public int getItemCount() {
            // A null list is treated as zero rows instead of throwing.
            if (devices == null) return 0;
            return devices.size();
        }
    }

}
