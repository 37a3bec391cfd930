/*
 * Builds a RecyclerView list of smart home devices from a flat list of wrappers, where each
 * wrapper's integer item type picks both the layout and the holder class. updateData rebuilds the
 * whole list in this order: a header at index 0, the addable-device row kept from before (if there
 * was one), then each direct device followed by its sub-devices, then an add-device row.
 * addActivityOperationNews appends banner rows at the end, and updateAddableDeviceAndNotifyChange
 * inserts, replaces or removes the single type 0 row in place, assuming the header sits at index
 * 0. Clicks go to one OnDeviceItemListener, and switch taps also schedule a full refresh through
 * the handler two seconds later.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.model.DeviceModel;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.XmlProperty;
import com.evrerel.universalapp.smarthome.util.GlobalFlags;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SmDeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "SmDeviceListAdapter";
    /**
     * Rows in display order; each row's item type is also its view type. The two-argument
     * constructor stores the caller's list itself, so addItem, deleteItem and updateData change
     * that same list.
     */
    private List<DeviceListItemWrapper> mDatas = new ArrayList<>();
    /**
     * Cleared and refilled by updateAddableDeviceAndNotifyChange, which wraps this same list
     * object in the type 0 row, so that row sees later refills.
     */
    private ArrayList<IotDevice> mIotDeviceList = new ArrayList<>();

    private Context context;

    private List<SmartHomeDevice> deviceList = new ArrayList<>();
    private OnDeviceItemListener mListener;
    /**
     * A message with what == 1 triggers a full notifyDataSetChanged. The switch tap sends it with
     * a 2000 ms delay so every row is rebound after the switch was hidden.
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

    public SmDeviceListAdapter(Context mContext) {
        context = mContext;
    }

    public SmDeviceListAdapter(Context mContext, List<DeviceListItemWrapper> sortData) {
        context = mContext;
        mDatas = sortData;
    }

    /**
     * Recreates the list only if the field was set to null; it starts non-null, so this normally
     * returns the live list, not a copy.
     */
    public ArrayList<IotDevice> getIotDeviceList() {
        if (mIotDeviceList == null) {
            mIotDeviceList = new ArrayList<>();
        }
        return mIotDeviceList;
    }

    public DeviceListItemWrapper getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Because the item type doubles as the view type, every value stored in a wrapper must have a
     * matching case in onCreateViewHolder.
     */
    @Override public int getItemViewType(int position) {
        return mDatas.get(position).getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Stays null for any type not listed below, so each type placed into mDatas needs a case
        // here.
        RecyclerView.ViewHolder holder = null;

        View view;
        // item types as stored in DeviceListItemWrapper
        switch (type) {
            case -1:
                view = LayoutInflater.from(context).inflate(R.layout.sm_devicelist_header, parent, false);
                holder = new TypeDeviceHeaderHolder(view);
                break;
            case 0:
                view = LayoutInflater.from(context).inflate(R.layout.sm_devicelist_item_addable_device, parent, false);
                holder = new TypeDeviceAddableIotViewHolder(view);
                break;
            // Type 6 holds a gateway or a direct device that has sub-devices; processDeviceData
            // produces it.
            case 6:
                view = LayoutInflater.from(context).inflate(R.layout.sm_devicelist_item_zigbee_coordinator, parent, false);
                holder = new SimpleDeviceHolder(view);
                break;
            case 7:
                view = LayoutInflater.from(context).inflate(R.layout.sm_devicelist_item_zigbee_end, parent, false);
                holder = new DeviceListViewHolder(view);
                break;
            // Type 999 is a direct non-gateway device with no sub-devices, retyped from 6 in
            // processDeviceData.
            case 999:
                view = LayoutInflater.from(context).inflate(R.layout.sm_devicelist_item_wifi, parent, false);
                holder = new XiaomiDeviceHolder(view);
                break;
            case 12:
                view = LayoutInflater.from(context).inflate(R.layout.sm_devicelist_empty_item, parent, false);
                holder = new NoDeviceAddHolder(view);
                break;
            // Type 14 is the placeholder row under a gateway that has no sub-devices.
            case 14:
                view = LayoutInflater.from(context).inflate(R.layout.sm_devicelist_item_add_zigbee_end, parent, false);
                holder = new BlankHolder(view);
                break;
            case 13:
                view = LayoutInflater.from(context).inflate(R.layout.hardware_devicelist_item_add_device, parent, false);
                holder = new EmptyHolder(view);
                break;
            case 20:
                view = LayoutInflater.from(context).inflate(R.layout.hardware_devicelist_item_activity_operation, parent, false);
                holder = new BannerItemHolder(view);
                break;

        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        Logger2.getLogger(TAG).log("onBindViewHolder----》" + position);
        final DeviceListItemWrapper wrapper = getItem(position);

        if (holder instanceof TypeDeviceHeaderHolder) {
            bindHeaderViewHolder((TypeDeviceHeaderHolder) holder, context);
        }

        // Dispatch goes by holder class, which maps one-to-one from the view types created above;
        // the header was handled by its own if.
        if (holder instanceof TypeDeviceAddableIotViewHolder) {
            bindDeviceAddableHolder((TypeDeviceAddableIotViewHolder) holder, wrapper, position);
        } else if (holder instanceof SimpleDeviceHolder) {
            bindDeviceZigbeeCoordinatorHolder((SimpleDeviceHolder) holder, wrapper, position);
        } else if (holder instanceof DeviceListViewHolder) {
            bindDeviceZigbeeEndHolder((DeviceListViewHolder) holder, wrapper, position);
        } else if (holder instanceof XiaomiDeviceHolder) {
            bindDeviceWifiHolder((XiaomiDeviceHolder) holder, wrapper, position);
        } else if (holder instanceof EmptyHolder) {
            bindDeviceAddNewHolder((EmptyHolder) holder, wrapper, position);
        } else if (holder instanceof BannerItemHolder) {
            bindDeviceActivityOperationHolder((BannerItemHolder) holder, wrapper, position);
        } else if (holder instanceof BlankHolder) {
            bindDeviceAddZigbeeEndHolder((BlankHolder) holder, wrapper, position);
        } else if (holder instanceof NoDeviceAddHolder) {
            ((NoDeviceAddHolder) holder).addIcon.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onItemClick(view, position, wrapper);
                    }
                }
            });
        }

    }

    private void bindHeaderViewHolder(final TypeDeviceHeaderHolder holder, final Context context) {
        holder.updateView(context);
    }

    /**
     * The close icon removes the row at the holder's current layout position rather than the
     * captured position, since earlier inserts or removals may have shifted it. An item click
     * passes the wrapper, which wraps the addable device list.
     */
    private void bindDeviceAddableHolder(final TypeDeviceAddableIotViewHolder holder, final DeviceListItemWrapper wrapper, final int position) {
        holder.updateView(wrapper, position, context);
        holder.closeIv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // getLayoutPosition returns -1 (RecyclerView.NO_POSITION) while the holder has no
                // position; deleteItem ignores negative values.
                deleteItem(holder.getLayoutPosition());
                GlobalFlags.getInstance().setEnabled(true);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(view, position, wrapper);
                }
            }
        });
    }

    private void bindDeviceZigbeeCoordinatorHolder(final SimpleDeviceHolder holder, final DeviceListItemWrapper wrapper, final int position) {
        // Type 6 rows are always built from a SmartHomeDevice in processDeviceData, so the cast
        // holds. Listeners get the device, not the wrapper.
        final SmartHomeDevice device = (SmartHomeDevice) wrapper.getObject();
        holder.bind(wrapper, context);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(view, position, device);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View view) {
                if (mListener != null) {
                    mListener.onItemLongClick(view, position, device);
                }
                // Returning true consumes the long press, so releasing the press does not also
                // fire the click listener. The listener gets only onItemLongClick.
                return true;
            }
        });
    }

    private void bindDeviceZigbeeEndHolder(final DeviceListViewHolder holder, final DeviceListItemWrapper wrapper, final int position) {
        final SmartHomeDevice device = (SmartHomeDevice) wrapper.getObject();
        SmartHomeDeviceManager.getInstance().getCachedProperty(device.getDeviceTypeId());
        holder.bindData(wrapper, context);
        holder.operateSwitch.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                // The action name comes from the property cached for this device's type id.
                XmlProperty property = SmartHomeDeviceManager.getInstance().getCachedProperty(device.getDeviceTypeId());
                // The switch is hidden and the progress view shown even when the property or
                // listener is null, and the delayed refresh below still runs.
                holder.operateSwitch.setVisibility(View.INVISIBLE);
                holder.loadingProgress.setVisibility(View.VISIBLE);
                if (property != null) {
                    final String action = property.getName();
                    if (mListener != null) {
                        // The requested state is the opposite of what the switch shows: if its
                        // background matches hardware_kaiguang_on, equals gives true and state is
                        // false (turn off); any other background gives true (turn on).
                        mListener.onSwitchStateChanged(null, position, device, action, !holder.operateSwitch.getBackground().getConstantState()
                                .equals(CommonResource.getInstance().getContext().getResources().getDrawable(R.drawable.hardware_kaiguang_on).getConstantState()));
                    }
                }
                // Each tap queues its own message, so three quick taps cause three full refreshes
                // about two seconds after each tap.
                handler.sendEmptyMessageDelayed(1, 2000);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(view, position, device);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View view) {
                if (mListener != null) {
                    mListener.onItemLongClick(view, position, device);
                }
                return true;
            }
        });
    }

    private void bindDeviceWifiHolder(XiaomiDeviceHolder holder, final DeviceListItemWrapper wrapper, final int position) {
        // Only listeners are set here; the holder is not given the row's data by this method.
        final SmartHomeDevice device = (SmartHomeDevice) wrapper.getObject();

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(view, position, device);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View view) {
                if (mListener != null) {
                    mListener.onItemLongClick(view, position, device);
                }
                return true;
            }
        });
    }

    private void bindDeviceAddNewHolder(EmptyHolder holder, final DeviceListItemWrapper wrapper, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(view, position, wrapper);
                }
            }
        });
    }

    /**
     * Banner rows carry a BannerItem. A click first passes it to the listener and then always
     * navigates to its action URL, whether or not a listener is set.
     */
    private void bindDeviceActivityOperationHolder(BannerItemHolder holder, final DeviceListItemWrapper wrapper, final int position) {
        final BannerItem bannerItem = (BannerItem) wrapper.getObject();
        holder.bind(wrapper, context);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(view, position, wrapper.getObject());
                }
                Router.getInstance().builderForUri(bannerItem.getActionUrl()).navigate(context);

            }
        });

    }

    private void bindDeviceAddZigbeeEndHolder(BlankHolder holder, final DeviceListItemWrapper wrapper, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(view, position, wrapper);
                }
            }
        });
    }

    /**
     * position must lie in 0..size, otherwise List.add throws IndexOutOfBoundsException.
     */
    public void addItem(int position, DeviceListItemWrapper wrapper) {
        mDatas.add(position, wrapper);
        notifyItemInserted(position);
    }

    /**
     * Negative positions, such as NO_POSITION, are ignored; a position at or past size still
     * throws from List.remove.
     */
    public void deleteItem(int position) {
        if (position > -1) {
            mDatas.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * The index must already exist, since List.set cannot append.
     */
    public void updateItem(int position, DeviceListItemWrapper wrapper) {
        mDatas.set(position, wrapper);
        notifyItemChanged(position);
    }

    /**
     * Has three outcomes. An empty or null input removes the existing type 0 row. A non-empty
     * input with no row inserts one at index 1, right after the header. Otherwise the row found is
     * replaced. Example: rows [header, G, A] plus two addable devices gives [header, addable, G,
     * A] and notifyItemInserted(1).
     */
    public void updateAddableDeviceAndNotifyChange(List<IotDevice> addableDeviceList) {

        mIotDeviceList.clear();
        if (addableDeviceList != null) {
            mIotDeviceList.addAll(addableDeviceList);
        }
        Logger2.getLogger(TAG).log("updateAddableDeviceAndNotifyChange");
        final DeviceListItemWrapper wrapper = findDataByType(0);
        final int position = findDeviceFirstPositionByType(0);
        // A fresh wrapper is built on each call, but it wraps the same mIotDeviceList instance.
        final DeviceListItemWrapper dataWrapper = new DeviceListItemWrapper(mIotDeviceList, 0);
        if (mIotDeviceList.size() == 0) {
            if (wrapper != null) {
                Logger2.getLogger(TAG).log("updateAddableDeviceAndNotifyChange remove");
                mDatas.remove(position);
                notifyItemRemoved(position);
            }
        } else {
            if (wrapper == null) {
                Logger2.getLogger(TAG).log("updateAddableDeviceAndNotifyChange insert");
                mDatas.add(1, dataWrapper);
                notifyItemInserted(1);
            } else {
                Logger2.getLogger(TAG).log("updateAddableDeviceAndNotifyChange change");
                mDatas.set(position, dataWrapper);
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Linear scan that returns the first row with the given type, or null.
     */
    private DeviceListItemWrapper findDataByType(int type) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getItemType() == type) {
                return mDatas.get(i);
            }
        }
        return null;
    }

    /**
     * Same scan as findDataByType, but returns the index, or -1 when no row matches.
     */
    private int findDeviceFirstPositionByType(int type) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getItemType() == type) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Synchronized against addActivityOperationNews, yet notifies on the caller's thread. Clearing
     * mDatas also drops any banner rows added earlier, and those are not re-added here.
     */
    public synchronized void updateData(@NonNull List<SmartHomeDevice> sortData) {

        Logger2.getLogger(TAG).log("sortStart---->");

        Logger2.getLogger(TAG).log("sortEnd---->");

        // Taken before the clear so the addable row survives the rebuild and stays at index 1.
        final DeviceListItemWrapper wrapper2 = findDataByType(0);

        mDatas.clear();
        // 添加标签数据
        mDatas.add(new DeviceListItemWrapper("", -1));

        if (wrapper2 != null) {
            mDatas.add(wrapper2);
        }

        processDeviceData(sortData);

        Logger2.getLogger(TAG).log("size is ---->");

        // 添加添加设备
        mDatas.add(new DeviceListItemWrapper("添加智能设备", 13));
        addActivityOperationItem();
        notifyDataSetChanged();
    }

    /**
     * index is read before appending, so the range covers exactly the new rows. Example: with 5
     * rows and 2 banners, they land at 5 and 6 and notifyItemRangeInserted(5, 2) follows. A null
     * or empty list changes nothing.
     */
    public synchronized void addActivityOperationNews(List<BannerItem> bannerList) {
        int index = mDatas.size();
        if (bannerList != null && bannerList.size() > 0) {
            DeviceListItemWrapper operationAddWrapper;
            for (BannerItem bannerItem : bannerList) {
                operationAddWrapper = new DeviceListItemWrapper(bannerItem, 20);
                mDatas.add(operationAddWrapper);
            }
            notifyItemRangeInserted(index, bannerList.size());
        }
    }

    private void addActivityOperationItem() {
    }

    /**
     * A type id with no known model counts as not a parent.
     */
    private boolean isDeviceIsParentDevice(int deviceId) {
        DeviceModel model = SmartHomeDeviceManager.getInstance().getDeviceModelByTypeId(deviceId);
        if (model != null) {
            return model.isParent();
        } else {
            return false;
        }
    }

    /**
     * Sorts the caller's list in place by SmartHomeDevice's natural order, so sub-devices are
     * listed in that order too. Each direct device gets a type 6 row. Its sub-devices follow as
     * type 7 rows, found by a full inner scan whose cost grows with the square of the list size.
     * Example: gateway G whose proxy children are A and B yields G(6, subDeviceNum 2), A(7), B(7).
     */
    private void processDeviceData(List<SmartHomeDevice> sortData) {
        if (sortData == null) {
            return;
        }

        Collections.sort(sortData);
        for (SmartHomeDevice device : sortData) {
            // 先排除已经变成子设备的设备
            if (SmartHomeDeviceUtil.isDirectDevice(device)) {
                //Router设备不显示
                if (SmartHomeDeviceUtil.isRouterDevice(device)) {
                    continue;
                }
                if (SmartHomeDeviceUtil.isGatewayDevice(device.getDeviceTypeId())) {
                    final DeviceListItemWrapper coordinatorDeviceWrapper = new DeviceListItemWrapper(device, 6);
                    mDatas.add(coordinatorDeviceWrapper);

                    int subCount = 0;
                    for (SmartHomeDevice subDevice : sortData) {
                        // TextUtils.isEmpty covers both null and empty, so a device without a
                        // proxy id never matches a parent.
                        if (!TextUtils.isEmpty(subDevice.getProxyId()) && subDevice.getProxyId()
                                .equals(device.getId())) {
                            mDatas.add(new DeviceListItemWrapper(subDevice, 7));
                            subCount++;
                        }
                    }
                    coordinatorDeviceWrapper.setSubDeviceNum(subCount);
                    // The placeholder row carries the gateway device itself, not a sub-device.
                    if (subCount == 0) {
                        mDatas.add(new DeviceListItemWrapper(device, 14));
                    }
                } else {
                    final DeviceListItemWrapper coordinatorDeviceWrapper = new DeviceListItemWrapper(device, 6);
                    mDatas.add(coordinatorDeviceWrapper);
                    int subCount = 0;
                    for (SmartHomeDevice subDevice : sortData) {
                        if (!TextUtils.isEmpty(subDevice.getProxyId()) && subDevice.getProxyId()
                                .equals(device.getId())) {
                            mDatas.add(new DeviceListItemWrapper(subDevice, 7));
                            subCount++;
                        }
                    }
                    if (subCount > 0) {
                        coordinatorDeviceWrapper.setSubDeviceNum(subCount);
                    } else {
                        // Retyping after the row was added still takes effect, because
                        // getItemViewType reads the type at bind time. Example: a non-gateway
                        // device W with no children ends up as W(999).
                        coordinatorDeviceWrapper.setItemType(999);
                    }
                }
            }
        }
    }

    public void setListener(OnDeviceItemListener listener) {
        mListener = listener;
    }

    /**
     * object is the wrapper for the addable, add-device, empty and placeholder rows, the
     * SmartHomeDevice for device rows, and the BannerItem for banner rows. onSwitchStateChanged
     * always receives a null view.
     */
    public interface OnDeviceItemListener {
        void onItemClick(View view, int position, Object object);
        void onSwitchStateChanged(View view, int position, Object object, String action, boolean state);
        void onItemLongClick(View view, int position, Object object);
    }
}
