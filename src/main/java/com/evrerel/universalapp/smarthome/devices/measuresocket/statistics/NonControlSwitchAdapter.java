/*
 * Shows read-only device parameters as rows of name, value and unit, one row per ArrayMap in the
 * supplied list. The device is looked up by id once, in the constructor, and each bind dims the
 * row when that device is not connected. An optional ControlModel changes the layout for two
 * device types, moving the unit into the title.
 */
package com.evrerel.universalapp.smarthome.devices.measuresocket.statistics;

import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.ArrayList;

/**
 * des:非控制类设备功能
 */
public class NonControlSwitchAdapter extends RecyclerView.Adapter<NonControlSwitchAdapter.Holder> {

    /**
     * Resolved once from SmartHomeDeviceManager in the constructor, and its connection state is
     * read again on every bind.
     */
    private SmartHomeDevice mDevice;
    /**
     * Each map is one row, read under the keys "nonSwitchName", "nonSwitchNameUnit" and
     * "parameterValue". The list is held by reference, so the caller's changes show up after a
     * notify call.
     */
    private ArrayList<ArrayMap<String, String>> mDatas;
    /**
     * Stays null with the two-argument constructor, and then the unit is always shown in its own
     * view.
     */
    private ControlModel mControlModel;

    public NonControlSwitchAdapter(ArrayList<ArrayMap<String, String>> mDatas, String deviceId) {
        this.mDatas = mDatas;
        this.mDevice = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
    }

    public NonControlSwitchAdapter(ArrayList<ArrayMap<String, String>> mDatas, String deviceId, ControlModel controlModel) {
        this.mDatas = mDatas;
        this.mDevice = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        this.mControlModel = controlModel;
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the map's content-based hashCode, so two rows with equal entries get
        // the same id.
        return mDatas.get(position).hashCode();
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // All three texts are drawn at 0.3 opacity when the device is disconnected, so the row
        // stays visible but dimmed.
        float alpha = 1f;
        if (!mDevice.isConnected()) {
            alpha = 0.3f;
        }
        holder.titleTextView.setAlpha(alpha);
        holder.valueTextView.setAlpha(alpha);
        holder.unitTextView.setAlpha(alpha);
        if (mControlModel != null) {
            // For these two device types the unit is folded into the title and its own view is
            // hidden. For example, name "Power" and unit "W" give the title "Power(W)".
            if (mControlModel.getDeviceType().equals("TYPE_NEW_POWER_STRIP") || mControlModel.getDeviceType().equals("TYPE_NEW_POWER_SOCKET")) {
                holder.titleTextView.setText(mDatas.get(position).get("nonSwitchName") + "(" + mDatas.get(position).get("nonSwitchNameUnit") + ")");
                holder.unitTextView.setVisibility(View.GONE);


            } else {
                holder.titleTextView.setText(mDatas.get(position).get("nonSwitchName"));
                holder.unitTextView.setText(mDatas.get(position).get("nonSwitchNameUnit"));

            }
        } else {
            holder.titleTextView.setText(mDatas.get(position).get("nonSwitchName"));
            holder.unitTextView.setText(mDatas.get(position).get("nonSwitchNameUnit"));

        }
        // The value is set after the branches, so every layout variant shows it.
        holder.valueTextView.setText(mDatas.get(position).get("parameterValue"));
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's layout attributes are not resolved against
        // the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hardware_list_item_power_non_control_switch, null);
        return new Holder(view);
    }

    public class Holder extends RecyclerView.ViewHolder {
        private TextView titleTextView;
        private TextView valueTextView;
        private TextView unitTextView;

        public Holder(View itemView) {
            super(itemView);
            // Looks up the three text views once per holder, so binding does not repeat
            // findViewById.
            titleTextView = (TextView) itemView.findViewById(R.id.multiple_switch_non_control_function_current_title);
            valueTextView = (TextView) itemView.findViewById(R.id.multiple_switch_non_control_function_current_value);
            unitTextView = (TextView) itemView.findViewById(R.id.multiple_switch_non_control_function_current_unit);
        }
    }
}
