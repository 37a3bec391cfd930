/*
 * Shows a list of gateway device types for a ZigBee add flow and reports which row the user taps.
 * Each row shows the type's thumbnail, loaded by its id, and its name, both read from the list
 * passed to the constructor. Every row shares one header id, so the sticky-header decoration draws
 * a single header above the whole list. A tap calls the listener set through
 * setSelectZigbeeListener with the row's position.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.zigbee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.stickyrecycler.StickyHeaderAdapter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;

import java.util.ArrayList;

/**
 * @desction 网关面板（ZigBee）适配
 */

public class GatewaySelectAdapter extends RecyclerView.Adapter implements StickyHeaderAdapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    /**
     * Held by reference rather than copied, so the positions reported to the listener index
     * straight into the caller's list.
     */
    private ArrayList<SmartHomeDeviceType> tips;
    /**
     * Stays null until setSelectZigbeeListener is called; onClick uses it without a null check, so
     * it must be set before any row can be tapped.
     */
    private ZigbeeSelectListener zigbeeListner;


    /**
     * Creates a GatewaySelectAdapter.
     *
     * @param tips list of tips to display
     */
    public GatewaySelectAdapter(Context context, ArrayList<SmartHomeDeviceType> tips) {
        this.mContext = context;
        this.tips = tips;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.hardware_zigbee_device_item, parent, false);
        return new DeviceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
        // The thumbnail is looked up by the numeric type id turned into a string, for example id
        // 42 becomes "42".
        SmartHomeIcons.loadTemplateThumb(viewHolder.deviceIcon, String.valueOf(tips.get(position).getId()));
        viewHolder.deviceName.setText(tips.get(position).getName());
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when the row was bound, which the caller uses as an
                // index into its own list.
                zigbeeListner.onSelect(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tips.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Returning the same id for every position puts all rows in one group, so only one header
        // is drawn.
        return 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hardware_zigbee_header_item, parent, false);
        // The header reuses DeviceViewHolder, and onBindHeaderViewHolder sets nothing, so the
        // header shows its layout exactly as inflated.
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public ImageView deviceIcon;

        public TextView deviceName;
        public ImageView selectIcon;


        public DeviceViewHolder(View view) {
            super(view);
            itemLayout = (RelativeLayout) view.findViewById(R.id.rl_zigbee);
            deviceIcon = (ImageView) view.findViewById(R.id.iv_device_icon);
            deviceName = (TextView) view.findViewById(R.id.tv_device_name);
            selectIcon = (ImageView) view.findViewById(R.id.iv_select_room);
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface ZigbeeSelectListener {
        void onSelect(int index);
    }

    public void setSelectZigbeeListener(ZigbeeSelectListener listener) {
        zigbeeListner = listener;
    }
}
