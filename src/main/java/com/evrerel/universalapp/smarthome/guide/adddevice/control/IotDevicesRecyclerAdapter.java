/*
 * Shows IoT devices found while adding devices, with an optional gateway row in front of them.
 * updateDeviceList copies the given lists and swaps them in on the main thread; until it runs,
 * both lists are null and the count is zero. Each bound row stores its gateway or device object as
 * the view tag. The add button's handler dispatches on that object's class to
 * IotDeviceClickListener. Device rows take their icon from the type id and their type name from
 * DeviceTypeCache.
 */
package com.evrerel.universalapp.smarthome.guide.adddevice.control;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.device.gateway.gateway.model.GateWayModel;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.evrerel.universalapp.util.AppExecutors;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示物联网设备列表的适配器
 */

public class IotDevicesRecyclerAdapter extends RecyclerView.Adapter<IotDevicesRecyclerAdapter.DeviceViewHolder> {
  private LayoutInflater mInflater;

  private Context mContext;

  private List<IotDevice> mIotDeviceList;

  private List<GateWayModel> mGatewayList;

  private IotDeviceClickListener mOnItemClickListener;

  /**
   * Replaces the add button's layout text when non-empty. The one-argument constructor leaves it
   * null.
   */
  private String mAddButtonText;

  public IotDevicesRecyclerAdapter(Context pContext) {
    this(pContext, null);
  }

  public IotDevicesRecyclerAdapter(Context pContext, String pAddButtonText) {
    this.mContext = pContext;
    this.mInflater = LayoutInflater.from(mContext);
    this.mAddButtonText = pAddButtonText;
  }

  /**
   * With a gateway present, position 0 is the first gateway and position n is device n-1. For one
   * gateway and three devices, positions 1 to 3 map to devices 0 to 2. Only the first gateway gets
   * a row.
   */
  private Object getItem(int position) {
    if (hasGateway() && position == 0) {
      return mGatewayList.get(0);
    } else {
      return mIotDeviceList.get(hasGateway() ? position - 1 : position);
    }
  }

  private boolean hasGateway() {
    return mGatewayList != null && mGatewayList.size() > 0;
  }

  @Override
  public int getItemCount() {
    // Gateways add at most one row, however many there are.
    int deviceCount = mIotDeviceList != null ? mIotDeviceList.size() : 0;
    return deviceCount + (hasGateway() ? 1 : 0);
  }

  @Override
  public void onBindViewHolder(DeviceViewHolder holder, int position) {
    Object item = getItem(position);
    String typeName = "";
    String deviceInfo = "";

    if ((item instanceof GateWayModel)) {
      typeName = mContext.getString(R.string.hardware_search_device_gateway_name);

      String andMoreGateways = "";
      // More than one gateway is shown as the first gateway's id followed by the "and more"
      // string.
      if (hasGateway() && mGatewayList.size() > 1) {
        andMoreGateways = mContext.getString(R.string.hardware_and_more);
      }

      deviceInfo = ((GateWayModel) item).getDid() + andMoreGateways;
      holder.iconView.setImageResource(R.drawable.hardware_gateway_icon_wangguan);
    } else if ((item instanceof IotDevice)) {
      IotDevice device = (IotDevice)item;

      String deviceTypeId = device.getDeviceTypeId();
      SmartHomeIcons.loadTemplateThumb(holder.iconView, deviceTypeId);

      // A type id that is not an integer is caught here, and the type name stays empty.
      try {
        SmartHomeDeviceType deviceType = DeviceTypeCache.getInstance().getDeviceTypeAt(Integer.parseInt(deviceTypeId));

        if (deviceType != null) {
          typeName = deviceType.getName();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      // The device's IoT object is expected to implement IotDevice.IDeviceInfo. An empty
      // description shows the unknown-info string instead.
      deviceInfo = ((IotDevice.IDeviceInfo) device.getIotObject()).getDesc();
      if (TextUtils.isEmpty(deviceInfo)) {
        deviceInfo = mContext.getString(R.string.hardware_iot_device_info_unknown);
      }
    }
    holder.typeNameView.setText(typeName);
    holder.infoView.setText(deviceInfo);

    // When the text is empty the button is left untouched, keeping the layout's default label.
    if (!TextUtils.isEmpty(mAddButtonText)) {
      holder.addButton.setText(mAddButtonText);
    }

    // 最后一项的分割线不留左边距
    RelativeLayout.LayoutParams contentRl = (RelativeLayout.LayoutParams)holder.dividerView.getLayoutParams();
    // The margin is set on every bind because holders are recycled, so a row that moves away from
    // the last position gets its inset back.
    contentRl.leftMargin = position == getItemCount() - 1 ? 0 : Math.round(mContext.getResources().getDimension(R.dimen.hardware_list_item_iot_divider_margin_left));

    holder.itemView.setTag(item);
  }

  @Override
  public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = mInflater.inflate(R.layout.hardware_list_item_iot_device, parent, false);
    DeviceViewHolder viewHolder = new DeviceViewHolder(itemView);
    // The handler reads the item view's tag at click time, so it acts on the object last bound to
    // this holder. Nothing happens when no listener is set.
    viewHolder.addButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (mOnItemClickListener != null) {
          Object content = itemView.getTag();
          if (content instanceof IotDevice) {
            mOnItemClickListener.onDeviceClicked((IotDevice)content);
          } else if (content instanceof GateWayModel) {
            mOnItemClickListener.onGatewayClicked((GateWayModel)content);
          }
        }
      }
    });
    return viewHolder;
  }

  public void setOnItemClickListener(IotDeviceClickListener onItemClickListener) {
    this.mOnItemClickListener = onItemClickListener;
  }

  public void updateDeviceList(List<IotDevice> iotDeviceList, List<GateWayModel> gatewayList) {
    // The copies are new lists, so later changes to the caller's lists do not reach the adapter,
    // and null inputs become empty lists.
    final List<IotDevice> newIotDeviceList = new ArrayList<>();
    if (iotDeviceList != null) {
      newIotDeviceList.addAll(iotDeviceList);
    }

    final List<GateWayModel> newGatewayList = new ArrayList<>();
    if (gatewayList != null) {
      newGatewayList.addAll(gatewayList);
    }

    // The copies are made on the calling thread; swapping them in and the refresh are posted
    // through AppExecutors.postMain so both happen together on the main thread.
    AppExecutors.postMain(new Runnable() {
      @Override
      public void run() {
        mIotDeviceList = newIotDeviceList;
        mGatewayList = newGatewayList;
        notifyDataSetChanged();
      }
    });
  }

  /**
   * Caches the row's icon, texts, add button and divider. The divider's layout params must be
   * RelativeLayout.LayoutParams, because onBindViewHolder casts them to update the margin.
   */
  public class DeviceViewHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;

    public TextView typeNameView;

    public TextView infoView;

    public Button addButton;

    public View dividerView;

    public DeviceViewHolder(View itemView) {
      super(itemView);
      iconView = itemView.findViewById(R.id.hardware_image_device_icon);
      typeNameView = itemView.findViewById(R.id.hardware_text_device_type_name);
      infoView = itemView.findViewById(R.id.hardware_text_device_info);
      addButton = itemView.findViewById(R.id.hardware_button_add_iot_device);
      dividerView = itemView.findViewById(R.id.hardware_divider);
    }
  }

  public interface IotDeviceClickListener {
    void onDeviceClicked(IotDevice device);

    void onGatewayClicked(GateWayModel gateway);
  }
}
