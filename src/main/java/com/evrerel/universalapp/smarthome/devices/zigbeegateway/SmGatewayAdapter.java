/*
 * Lays out a gateway's device list in four row kinds (section headers, sub-devices, an add-device
 * entry and a make-device-online entry), chosen by each wrapper's item type. Binding a device row
 * starts a property fetch. Its result comes back through DevicePropertyListener and
 * PropertyRunnable into showInstantView, which shows either a switch with protection text or an
 * online-status text. Toggling that switch shows a loading bar and reports the change to the
 * ItemClickListener. A handler message two seconds later redraws the whole list, and that rebind
 * hides the bar again. Clicks on all rows except headers go to the same listener.
 */
package com.evrerel.universalapp.smarthome.devices.zigbeegateway;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.XmlProperty;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeIcons;
import com.evrerel.universalapp.util.Logger2;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class SmGatewayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "SmGatewayAdapter";

    private Context context;
    /**
     * The constructor and setData keep the caller's list itself, not a copy, and neither one
     * notifies the RecyclerView of the change.
     */
    private List<DeviceListItemWrapper> mDatas = new ArrayList<>();

    /**
     * Optional; every click and toggle path checks it for null, so rows do nothing until it is
     * set.
     */
    private ItemClickListener mListener;


    public SmGatewayAdapter(Context context) {
        this.context = context;
    }

    public SmGatewayAdapter(Context context, List<DeviceListItemWrapper> data) {
        this.context = context;
        mDatas = data;
    }

    /**
     * 绑定网关的添加设备
     */
    private void bindGatewayAddDeviceHolder(GatewayAddDeviceHolder holder, final DeviceListItemWrapper item
            , final int position) {

        // For this row kind the wrapper's object is a Boolean online flag; unboxing throws if it
        // is null or of another type.
        final boolean online = (boolean) item.getObject();
        Logger2.getLogger(TAG).info("isDeviceOnline---" + online);
        Glide.with(context)
                .asBitmap()
                .load(R.drawable.common_icon_add40px_nor)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.getIcon(holder));

        // Both branches set alpha and both text colours, because a recycled view may come from a
        // row in the other state: offline dims the icon to 0.4, and online restores 1.
        if (!online) {
            holder.getIcon(holder).setAlpha(0.4f);
            holder.getNameText(holder).setTextColor(context.getResources().getColor(R.color.hardware_gray_24_30_alpha));
            holder.getTipsText(holder).setTextColor(context.getResources().getColor(R.color.hardware_gray_24_30_alpha));
        } else {
            holder.getIcon(holder).setAlpha(1f);
            holder.getNameText(holder).setTextColor(context.getResources().getColor(R.color.hardware_gray_24));
            holder.getTipsText(holder).setTextColor(context.getResources().getColor(R.color.hardware_cor4));
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The online flag and position are captured at bind time, so taps on an offline
                // row are dropped.
                if (mListener != null && online) {
                    mListener.onItemClick(v, position, item);
                }
            }
        });
    }

    /**
     * 绑定网关子设备
     */
    private void bindGatewayDeviceHolder(final GatewayDeviceHolder holder, DeviceListItemWrapper wrapper
            , final int position) {

        final SmartHomeDevice device = (SmartHomeDevice) wrapper.getObject();

        // Appending an empty string shows a null description as the text "null" instead of
        // throwing.
        GatewayDeviceHolder.getNameText(holder).setText(device.getDesc() + "");

        String location = device.getRoomName();
        // The room name shows only when it is non-empty and the caching flag in BaseConfig is on;
        // otherwise the view is removed from the layout.
        if (!TextUtils.isEmpty(location) && BaseConfig.enableCache) {
            GatewayDeviceHolder.getLocationText(holder).setText(location);
            GatewayDeviceHolder.getLocationText(holder).setVisibility(View.VISIBLE);
        } else {
            GatewayDeviceHolder.getLocationText(holder).setVisibility(View.GONE);
        }

        SmartHomeIcons.loadTemplateThumb(holder.getPortrait(holder), String.valueOf(device.getDeviceTypeId()));
        // Every bind hides the loading bar, and this is how the delayed redraw after a toggle ends
        // the loading state.
        holder.getLoadingBar(holder).setVisibility(View.GONE);

        // Ids containing the checked prefix skip the fetch, so their status text is left as the
        // recycled view had it; an empty id still fetches.
        if (TextUtils.isEmpty(device.getId()) || !device.getId().contains("Xiaomi-")) {
            // The fetch is keyed by device type; its result is later drawn into this holder by
            // showInstantView on the main thread.
            SmartHomeDeviceManager.getInstance().fetchDeviceProperty(device.getDeviceTypeId(),
                    new DevicePropertyListener(this, device, holder));
        }

        // The listener is replaced on each bind, so it always captures the device and position
        // currently shown in this holder.
        holder.getOperateSwitch(holder).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger2.getLogger(TAG).d("onCheckedChanged" + isChecked);
                // A cached property for the type chooses the text: without one, a generic opened
                // or closed string is shown; with one, the protection text for that property's
                // name.
                XmlProperty property = SmartHomeDeviceManager.getInstance().getCachedProperty(device.getDeviceTypeId());

                String protectionText = property == null ? ResourceUtil.getString(isChecked ?
                        R.string.hardware_devicelist_infrared_already_open : R.string.hardware_devicelist_infrared_already_close) :
                        SmartHomeDeviceUtil.getProtectionText(property.getName(), isChecked);

                holder.getOperateText(holder).setText(protectionText);

                // The switch hides and the loading bar shows until the redraw. With no cached
                // property the listener is not told, yet the redraw still runs.
                holder.getOperateSwitch(holder).setVisibility(View.INVISIBLE);
                holder.getLoadingBar(holder).setVisibility(View.VISIBLE);

                if (property != null) {
                    String property_name = property.getName();

                    if (null != mListener) {
                        mListener.onItemCheckedChanged(buttonView, position, device, property_name, isChecked);
                    }
                }
                // Each toggle queues its own message, so two toggles within two seconds cause two
                // full redraws.
                handler.sendEmptyMessageDelayed(1, 2000);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, position, device);
                }
            }
        });

    }

    /**
     * 绑定网关的让设备上线item
     */
    private void bindGatewayMakeDeviceOnlineHolder(GatewayMakeDeviceOnlineHolder holder, final DeviceListItemWrapper item
            , final int position) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, position, item);
                }
            }
        });

    }

    /**
     * 绑定section
     */
    private void bindGatewaySectionHeadHolder(GatewaySectionHeadHolder holder, DeviceListItemWrapper wrapper
            , final int position) {

        holder.sectionName.setText(wrapper.getObject() + "");

    }

    /**
     * A switch appears only for a connected device whose property is marked instant-protect or
     * instant-switch: its text comes from getProtectionText, and its checked state from
     * isProtectionActive. Any other case, including a null property, hides the switch and shows
     * the online or offline text.
     */
    final void showInstantView(XmlProperty property, final SmartHomeDevice device, final GatewayDeviceHolder holder) {

        if (property != null) {

            final String paraName = property.getName();
            // The current value is looked up by the property's name in the device's parameters,
            // then type, name and value together decide whether protection counts as active.
            final String nodeValue = SmartHomeDeviceUtil.getParameterValue(paraName, device.getParameters());

            boolean isInSpecial = SmartHomeDeviceUtil.isProtectionActive(device.getDeviceTypeId(), paraName,
                    nodeValue);


            Logger2.getLogger(TAG).info("----deviceName:" + device.getDesc() + ",paraName:" + paraName + ",paraValue:" + nodeValue + ",isInSpecial:" + isInSpecial);

            final String protectionText = SmartHomeDeviceUtil.getProtectionText(paraName, isInSpecial);

            if (device.isConnected() && (property.isInstantProtect() || property.isInstantSwitch())) {

                holder.getOperateSwitch(holder).setVisibility(View.VISIBLE);

                holder.getOperateText(holder).setText(protectionText);
                // Sets the state without firing the change listener, so drawing the row does not
                // send a toggle back through it.
                holder.getOperateSwitch(holder).setCheckedImmediatelyNoEvent(isInSpecial);

                return;
            }
        }

        holder.getOperateSwitch(holder).setVisibility(View.GONE);
        holder.getOperateText(holder).setText(SmartHomeDeviceUtil.getOnlineStatusText(device.isConnected()));

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the adapter, and
     * throws if that thread has none; message 1 refreshes every row.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    notifyDataSetChanged();
                    break;

            }
        }
    };

    public List<DeviceListItemWrapper> getData() {
        return mDatas;
    }

    public void setData(List<DeviceListItemWrapper> deviceListItemWrappers) {
        this.mDatas = deviceListItemWrappers;
    }

    public DeviceListItemWrapper getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * 设置设备item点击事件监听
     *
     * @param listener item点击事件
     */
    public void setListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item type picks the layout in onCreateViewHolder, and through the holder class, the
        // bind method too.
        return mDatas.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        View view = null;

        // Only types 48, 42, 40 and 44 have a layout here; any other value returns null.
        switch (viewType) {
            case 48:
                view = LayoutInflater.from(context).inflate(R.layout.hardware_gateway_section_head, parent, false);
                viewHolder = new GatewaySectionHeadHolder(view);
                break;
            case 42:
                view = LayoutInflater.from(context).inflate(R.layout.hardware_gateway_device, parent, false);
                viewHolder = new GatewayDeviceHolder(view);
                break;

            case 40:
                view = LayoutInflater.from(context).inflate(R.layout.hardware_gateway_add_device, parent, false);
                viewHolder = new GatewayAddDeviceHolder(view);
                break;

            case 44:
                view = LayoutInflater.from(context).inflate(R.layout.hardware_gateway_make_device_online, parent, false);
                viewHolder = new GatewayMakeDeviceOnlineHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Logger2.getLogger(TAG).d("onBindViewHolder----" + "》" + position);

        DeviceListItemWrapper wrapper = getItem(position);
        // Dispatch is by holder class, so each wrapper's object must have the type that the chosen
        // bind method casts it to.
        if (holder instanceof GatewayAddDeviceHolder) {
            bindGatewayAddDeviceHolder((GatewayAddDeviceHolder) holder, wrapper, position);
        } else if (holder instanceof GatewayDeviceHolder) {
            Logger2.getLogger(TAG).d("holder instanceof GatewayDeviceHolder onBindViewHolder----" + "》" + position);
            bindGatewayDeviceHolder((GatewayDeviceHolder) holder, wrapper, position);
        } else if (holder instanceof GatewayMakeDeviceOnlineHolder) {
            bindGatewayMakeDeviceOnlineHolder((GatewayMakeDeviceOnlineHolder) holder, wrapper, position);
        } else if (holder instanceof GatewaySectionHeadHolder) {
            bindGatewaySectionHeadHolder((GatewaySectionHeadHolder) holder, wrapper, position);
        }
    }


    /*********************************viewHolder*****************************************/

    public class GatewayDeviceHolder extends RecyclerView.ViewHolder {

        public ImageView portrait;
        public TextView nameText;
        public TextView locationText;
        public TextView operateText;
        public SwitchButton operateSwitch;
        public ProgressBar loadingBar;

        /**
         * Looks up the six child views once per inflated row; later binds reuse them through this
         * holder.
         */
        public GatewayDeviceHolder(View itemView) {
            super(itemView);

            portrait = itemView.findViewById(R.id.sm_gateway_device_portrait_iv);
            nameText = itemView.findViewById(R.id.sm_gateway_device_name_tv);
            locationText = itemView.findViewById(R.id.sm_gateway_device_location_tv);
            operateText = itemView.findViewById(R.id.sm_device_operate_tv);
            operateSwitch = itemView.findViewById(R.id.sm_device_operate_sb);
            loadingBar = itemView.findViewById(R.id.sm_device_pb_loading);

        }

        public static SwitchButton getOperateSwitch(GatewayDeviceHolder holder) {
            return holder.operateSwitch;
        }

        public static TextView getNameText(GatewayDeviceHolder holder) {
            return holder.nameText;
        }

        public static TextView getLocationText(GatewayDeviceHolder holder) {
            return holder.locationText;
        }

        public static ImageView getPortrait(GatewayDeviceHolder holder) {
            return holder.portrait;
        }

        public static ProgressBar getLoadingBar(GatewayDeviceHolder holder) {
            return holder.loadingBar;
        }

        public static TextView getOperateText(GatewayDeviceHolder holder) {
            return holder.operateText;
        }
    }

    public class GatewayAddDeviceHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView nameText;
        public TextView tipsText;

        /**
         * The three views here are what bindGatewayAddDeviceHolder dims or restores by online
         * state.
         */
        public GatewayAddDeviceHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.sm_gateway_device_add_iv);
            nameText = itemView.findViewById(R.id.sm_gateway_device_add_name_tv);
            tipsText = itemView.findViewById(R.id.sm_gateway_device_add_tips_tv);

        }


        public static ImageView getIcon(GatewayAddDeviceHolder holder) {
            return holder.icon;
        }

        public static TextView getNameText(GatewayAddDeviceHolder holder) {
            return holder.nameText;
        }

        public static TextView getTipsText(GatewayAddDeviceHolder holder) {
            return holder.tipsText;
        }
    }

    public class GatewayMakeDeviceOnlineHolder extends RecyclerView.ViewHolder {

        /**
         * Has no child views; the whole row is only a click target.
         */
        public GatewayMakeDeviceOnlineHolder(View itemView) {
            super(itemView);

        }

    }

    public class GatewaySectionHeadHolder extends RecyclerView.ViewHolder {

        public TextView sectionName;

        public GatewaySectionHeadHolder(View itemView) {
            super(itemView);
            sectionName = itemView.findViewById(R.id.sm_gateway_section_name_tv);
        }

    }

    /**
     * item点击监听器
     */
    public interface ItemClickListener {

        /**
         * The object is the wrapper itself for add-device and make-online rows, but the
         * SmartHomeDevice for device rows.
         */
        void onItemClick(View view, int position, Object object);

        /**
         * Called only from device rows whose type has a cached property; key is that property's
         * name, and isCheck is the new switch state.
         */
        void onItemCheckedChanged(View view, int position, Object object, String key,
                                  boolean isCheck);


    }

}
