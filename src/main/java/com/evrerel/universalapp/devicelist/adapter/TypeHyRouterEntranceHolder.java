package com.evrerel.universalapp.devicelist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import java.util.List;

/**
 * Fills a summary row for a group of devices with a fixed image and name, a total count and an
 * online count. updateView derives both counts from the device list it is given, and it sets every
 * field view on each call.
 */
public class TypeHyRouterEntranceHolder extends RecyclerView.ViewHolder {

    private ImageView entranceImage;
    private TextView entranceName;
    private View operateSb;
    private View operatePb;
    private TextView totalCount;
    private TextView onlineCount;
    private View dividerLine;

    public TypeHyRouterEntranceHolder(View itemView) {
        super(itemView);
        entranceImage = itemView.findViewById(R.id.sm_device_wifi_portrait_iv);
        entranceName = itemView.findViewById(R.id.sm_device_name_tv);
        operateSb = itemView.findViewById(R.id.sm_device_operate_sb);
        operatePb = itemView.findViewById(R.id.sm_device_pb_loading);
        totalCount = itemView.findViewById(R.id.sm_device_location_tv);
        onlineCount = itemView.findViewById(R.id.sm_device_operate_tv);
        dividerLine = itemView.findViewById(R.id.sm_device_status_divider_line);
    }

    /**
     * A null or empty list gives 0 for both counts. For example, three devices with two connected
     * show a total of 3 and 2 online. Each count is inserted into its format string resource with
     * String.format.
     */
    public void updateView(List<SmartHomeDevice> devices, Context context) {
        int hyToalCount = 0;
        int hyOnlineCount = 0;
        if (devices != null && devices.size() > 0) {
            hyToalCount = devices.size();
            for (SmartHomeDevice device : devices) {
                if (device.isConnected()) {
                    hyOnlineCount++;
                }
            }
        }

        entranceImage.setImageDrawable(context.getResources()
                .getDrawable(R.drawable.hardware_equipment_pic_zhinengzuwang));
        entranceName.setText(R.string.hardware_hy_router_entrance_name);
        // INVISIBLE rather than GONE hides the switch and the progress bar but keeps their space
        // in the layout.
        operateSb.setVisibility(View.INVISIBLE);
        operatePb.setVisibility(View.INVISIBLE);
        // The total goes into the view with the location id and the online count into the one with
        // the operate id, reusing the generic device-row layout.
        totalCount.setText(String.format(context.getString(R.string.hardware_hy_router_total_count), hyToalCount));
        onlineCount.setText(String.format(context.getString(R.string.hardware_hy_router_online_count), hyOnlineCount));
        dividerLine.setVisibility(View.VISIBLE);
    }
}
