/*
 * Binds a device row that also shows how many services are opened and not opened for that device,
 * read from the GuangdongAnfangManager singleton by device id. Tapping the service area looks the
 * record up again. It then either opens the single service's H5 page or starts
 * DeviceYeWuDetailActivity with the device. The row also shows a template thumbnail and, for
 * devices that SmartHomeDeviceUtil does not report as compatible, an online or offline label with
 * a colored dot.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.devicelist.view.DeviceYeWuDetailActivity;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.http.manager.GuangdongAnfangManager;
import com.evrerel.universalapp.smarthome.http.model.DeviceAnFangYeWuModel;
import com.evrerel.universalapp.smarthome.http.model.HardwareBannerModel;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.evrerel.universalapp.devicelist.helper.DeviceStatusHelper;

class GuangdongDeviceHolder extends RecyclerView.ViewHolder {
    public ImageView portraitIcon;
    public TextView nameText;
    public TextView operateText;
    public ImageView addIcon;
    public RelativeLayout yeWuLayout;
    public TextView openCountText;
    public TextView notOpenCountText;

    public GuangdongDeviceHolder(View itemView) {
        super(itemView);
        portraitIcon = itemView.findViewById(R.id.sm_device_wifi_portrait_iv);
        nameText = itemView.findViewById(R.id.sm_device_name_tv);
        operateText = itemView.findViewById(R.id.sm_device_operate_tv);
        addIcon = itemView.findViewById(R.id.sm_device_add);
        yeWuLayout = itemView.findViewById(R.id.rl_zhuanshuyewu);
        openCountText = itemView.findViewById(R.id.sm_device_kaitong);
        notOpenCountText = itemView.findViewById(R.id.sm_device_weikaitong);

    }

    /**
     * The wrapper's object must be a SmartHomeDevice. bind runs again whenever a recycled row is
     * rebound, so every view it touches gets its state set in both branches, and the click
     * listener is replaced on each call.
     */
    public void bind(DeviceListItemWrapper item, Context context) {
        SmartHomeDevice device = (SmartHomeDevice) item.getObject();
        nameText.setText(device.getDesc());

        com.evrerel.universalapp.smarthome.http.model.DeviceAnFangYeWuModel deviceAnFangYeWuModel = GuangdongAnfangManager.getInstance().findDevice(device.getId());
        // A count shows only when the record exists and the count is non-zero. For example,
        // openCount 3 shows "3", while a missing record or 0 hides the view. Appending "" turns
        // the int into its decimal text, because setText(int) would treat the number as a resource
        // id.
        if (deviceAnFangYeWuModel == null || deviceAnFangYeWuModel.getOpenCount() == 0) {
            openCountText.setVisibility(View.GONE);
        } else {
            openCountText.setVisibility(View.VISIBLE);
            openCountText.setText(deviceAnFangYeWuModel.getOpenCount() + "");
        }

        // The not-opened count follows the same rule independently, so a row can show either
        // count, both or neither.
        if (deviceAnFangYeWuModel == null || deviceAnFangYeWuModel.getNotOpenCount() == 0) {
            notOpenCountText.setVisibility(View.GONE);
        } else {
            notOpenCountText.setVisibility(View.VISIBLE);
            notOpenCountText.setText(deviceAnFangYeWuModel.getNotOpenCount() + "");
        }

        yeWuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is fetched again at tap time rather than reused from bind, so the
                // choice follows what the manager holds when the user taps. This local shadows the
                // outer variable of the same name.
                DeviceAnFangYeWuModel deviceAnFangYeWuModel = GuangdongAnfangManager.getInstance().findDevice(device.getId());
                // Only exactly one service entry goes straight to its page. A missing record, a
                // null list, zero entries or two or more entries open the detail screen instead.
                // If the one entry is itself null, the tap does nothing.
                if (deviceAnFangYeWuModel == null || deviceAnFangYeWuModel.getServiceInfo() == null
                        || !(deviceAnFangYeWuModel.getServiceInfo().size() == 1)) {
                    Intent intent = new Intent(context, DeviceYeWuDetailActivity.class);
                    intent.putExtra("dModel", device);
                    context.startActivity(intent);
                } else {
                    HardwareBannerModel hardwareBannerModel = deviceAnFangYeWuModel.getServiceInfo().get(0);
                    if (hardwareBannerModel != null) {
                        // The jump URL passes through DeviceStatusHelper.replaceDeviceTokens with
                        // this device before the H5 page opens.
                        SmartHomeModuleInterface.getInstance().goToH5Page(context, DeviceStatusHelper.replaceDeviceTokens(hardwareBannerModel.getJumpUrl(), device));
                    }
                }

            }

        });


        SmartHomeIcons.loadTemplateThumb(portraitIcon, String.valueOf(device.getDeviceTypeId()));

        // Compatible devices get no status label at all; only the rest show online or offline.
        boolean isCompatibleDevice = SmartHomeDeviceUtil.isCompatibleDevice(device.getDeviceTypeId());
        if (isCompatibleDevice) {
            operateText.setVisibility(View.GONE);
        } else {
            operateText.setVisibility(View.VISIBLE);
            Drawable drawable = null;
            // Text, color and dot are all chosen from isConnected in the same branch, so the three
            // always agree.
            if (device.isConnected()) {
                operateText.setText(context.getString(R.string.hardware_hikistor_cloud_on_line));
                operateText.setTextColor(context.getResources().getColor(R.color.sm_online));
                drawable = CommonResource.getInstance().getContext().getResources().getDrawable(R.drawable.hekanhu_dot_online);
            } else {
                operateText.setText(context.getString(R.string.hardware_offline));
                operateText.setTextColor(context.getResources().getColor(R.color.hejiaqin_offline_color));
                drawable = CommonResource.getInstance().getContext().getResources().getDrawable(R.drawable.hekanhu_dot_offline);
            }
            // setCompoundDrawables draws nothing without bounds, so the dot is first sized to its
            // minimum width and height. The dot comes from CommonResource's context, while the
            // strings and colors come from the passed context.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            operateText.setCompoundDrawables(drawable, null, null, null);

        }
    }
}
