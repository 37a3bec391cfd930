/*
 * Shows a device's history records one per row in list order, and the first row gets a distinct
 * dot and text color. Each row shows the record's formatted time and a text that
 * DeviceHistoryHelper builds from the record's parameters, with fixed messages for two device
 * types. setmHistoryInfos supplies the list. An empty list gets a placeholder record with device
 * id "-1", which getItemViewType maps to the empty-state layout.
 */
package com.evrerel.universalapp.smarthome.devices.devicehistoryinfos;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.util.DeviceHistoryHelper;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class PublicDeviceHistoryInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "PublicDeviceHistoryInfo";
    private List<DeviceHistoryInfo> mHistoryInfos;
    private Context context;
    private int mDeviceTypeId = 0;


    public PublicDeviceHistoryInfoAdapter(Context context, int mDeviceTypeId) {
        this.mHistoryInfos = new ArrayList<>();
        this.context = context;
        this.mDeviceTypeId = mDeviceTypeId;
    }


    @Override
    public int getItemViewType(int position) {

        // Every record needs a non-null device id, and "-1" is reserved for the placeholder.
        DeviceHistoryInfo deviceHistoryInfo = mHistoryInfos.get(position);
        if (deviceHistoryInfo.getDeviceId().equals("-1")) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView = null;
        // Only 0 and 1 are produced; any other type would return a null holder.
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(context).inflate(R.layout.hardware_device_history_no_data_item, parent, false);
                viewHolder = new HistoryNoDataHolder(itemView);
                break;
            case 1:
                itemView = LayoutInflater.from(context).inflate(R.layout.hardware_list_item_device_history_infos, parent, false);
                viewHolder = new HistoryInfoHolder(itemView);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryInfoHolder) {
            bindDeviceAddableHolder((HistoryInfoHolder) holder, position);
        } else if (holder instanceof HistoryNoDataHolder) {
            bindHistoryNoDataHolder((HistoryNoDataHolder) holder);
        }

    }

    @Override
    public int getItemCount() {
        return mHistoryInfos.size();
    }

    /**
     * Returns the live list, with the placeholder included when the data was empty.
     */
    public List<DeviceHistoryInfo> getmHistoryInfos() {
        return mHistoryInfos;
    }


    private void bindHistoryNoDataHolder(HistoryNoDataHolder holder) {
    }

    private void bindDeviceAddableHolder(HistoryInfoHolder holder, int position) {

        DeviceHistoryInfo deviceHistoryInfo = mHistoryInfos.get(position);
        // Position 0 gets the first-row dot and text_color3, and every other row gets the normal
        // dot and hardware_cor4. Both are set on every bind because holders are recycled.
        HistoryInfoHolder.getSpotIcon(holder).setImageResource(position == 0 ? R.drawable.hardware_shape_device_history_info_spot_first :
                R.drawable.hardware_shape_device_history_info_spot_normal);

        HistoryInfoHolder.getTimeText(holder).setText(deviceHistoryInfo.getFormatTime());
        HistoryInfoHolder.getDeviceInfoText(holder).setTextColor(this.context.getResources().getColor(position == 0 ? R.color.text_color3 : R.color.hardware_cor4));
        String deviceType = SmartHomeDeviceUtil.getDeviceType(mDeviceTypeId);
        String text = DeviceHistoryHelper.getDeviceHistoryText(this.mDeviceTypeId, deviceHistoryInfo.getInfoParams());
        // 处理紧急按钮和跌倒检测器返回的状态值
        if (TextUtils.isEmpty(text) || !text.contains(ResourceUtil.getString(R.string.hardware_device_state_abnormal))) {
            if (TextUtils.isEmpty(text)) {
                text = ResourceUtil.getString(R.string.hardware_device_state_abnormal)+ mDeviceTypeId;
            }
            HistoryInfoHolder.getDeviceInfoText(holder).setText(text);
        } else {
            // When the text carries the abnormal label, these two device types replace it with
            // their own fixed message, and any other type keeps the helper's text.
            if ("TYPE_EMERGENCY_BUTTON".equals(deviceType)) {
                HistoryInfoHolder.getDeviceInfoText(holder).setText(this.context.getString(R.string.hardware_emergency_button_pressed));
            } else if ("TYPE_TUMBLE_SENSOR".equals(deviceType)) {
                HistoryInfoHolder.getDeviceInfoText(holder).setText(this.context.getString(R.string.hardware_someone_fall));
            } else {
                HistoryInfoHolder.getDeviceInfoText(holder).setText(text);
            }
        }
    }

    /**
     * Keeps the caller's list object, so the placeholder is added to that list too. The list must
     * be non-null and must allow add when it is empty, and the caller still has to notify the
     * RecyclerView afterwards.
     */
    public void setmHistoryInfos(List<DeviceHistoryInfo> deviceHistoryInfos) {
        this.mHistoryInfos = deviceHistoryInfos;
        if (mHistoryInfos.size() <= 0) {
            //添加一个无数据信息
            DeviceHistoryInfo deviceHistoryInfo = new DeviceHistoryInfo();
            deviceHistoryInfo.setDeviceId("-1");
            mHistoryInfos.add(deviceHistoryInfo);
        }
    }


    /**
     * Looks up its three views once per created row, and the static getters read those fields.
     */
    public class HistoryInfoHolder extends RecyclerView.ViewHolder {

        public ImageView spotIcon;
        public TextView timeText;
        public TextView deviceInfoText;

        public HistoryInfoHolder(View itemView) {
            super(itemView);
            spotIcon = (ImageView) itemView.findViewById(R.id.icon_info_spot);
            timeText = (TextView) itemView.findViewById(R.id.text_time);
            deviceInfoText = (TextView) itemView.findViewById(R.id.text_device_info);
        }


        public static ImageView getSpotIcon(HistoryInfoHolder holder) {
            return holder.spotIcon;
        }

        public static TextView getTimeText(HistoryInfoHolder holder) {
            return holder.timeText;
        }

        public static TextView getDeviceInfoText(HistoryInfoHolder holder) {
            return holder.deviceInfoText;
        }
    }

    public class HistoryNoDataHolder extends RecyclerView.ViewHolder {


        public HistoryNoDataHolder(View itemView) {

            super(itemView);
        }
    }
}
