/*
 * Builds and maintains the flat list of rows shown on a smart-home device page and maps each row's
 * integer item type to a view holder. updateData is the main entry: it sorts the devices, caches a
 * copy, clears mDatas and rebuilds it as banners, a scene section, optional headers, a camera row
 * and a single row wrapping per-device wrappers. The rebuild follows one of two paths depending on
 * whether the account is special, and ends with a full notifyDataSetChanged. The remaining public
 * methods patch mDatas in place (insert, replace, delete, refresh the scene row) and send matching
 * fine-grained notifications. Every row's view type is the item type of its DeviceListItemWrapper,
 * so the numbers used when building rows must match the cases in onCreateViewHolder.
 */
package com.evrerel.universalapp.devicelist.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.devicelist.model.DeviceStatus2;
import com.evrerel.universalapp.devicelist.model.PlaceDataModel;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.http.manager.GuangdongAnfangManager;
import com.evrerel.universalapp.smarthome.http.manager.HomeDataManager;
import com.evrerel.universalapp.smarthome.http.model.DeviceAnFangYeWuModel;
import com.evrerel.universalapp.smarthome.http.model.HardwareBannerModel;
import com.evrerel.universalapp.smarthome.model.IotDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.room.view.RoomMainActivity;
import com.evrerel.universalapp.smarthome.rule.activity.RuleMainActivity;
import com.evrerel.universalapp.smarthome.rule.model.RuleSp;
import com.evrerel.universalapp.smarthome.rule.repository.RulesManagerSp;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.smarthome.util.SmartHomeState;
import com.evrerel.universalapp.util.Logger2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SmDeviceListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "SmDeviceListAdapter";

    /**
     * Used for layout inflation and holder binding; mActivity is used only to launch the room and
     * rule screens and stays null when the list-based constructor is used.
     */
    private Context context;
    private Activity mActivity;
    /**
     * Top-level rows in display order; getItemViewType, getItemCount and onBindViewHolder all read
     * from this list, so any change to it must be followed by a matching notify call.
     */
    private List<DeviceListItemWrapper> mDatas = new ArrayList<DeviceListItemWrapper>();
    private ItemClickListener mListener;
    private GatewayClickListener gatewayClickListener;
    private ArrayList<IotDevice> mIotDeviceList = new ArrayList<>();
    /**
     * One map instance is handed to every TypeDeviceListHolder created, so all of those holders
     * share its contents.
     */
    private HashMap<String, DeviceStatus2> instantProtect = new HashMap<>();
    /**
     * Sorted copy of the devices from the last updateData call, which updateDeviceList reuses when
     * it is given null.
     */
    private List<SmartHomeDevice> deviceList = new ArrayList<>();
    private List<WeakReference<LifecycleListener>> mBannerViewList = new ArrayList<>();

    public SmDeviceListAdapter2(Context context, Activity activity) {
        this.context = context;
        this.mActivity = activity;
    }

    /**
     * The given list is kept by reference, so clearData and every rebuild also change the caller's
     * list.
     */
    public SmDeviceListAdapter2(Context context, List<DeviceListItemWrapper> datas) {
        this.context = context;
        this.mDatas = datas;
    }

    public synchronized void updateData(@NonNull List<SmartHomeDevice> datas) {
        updateData(datas, false);
    }

    /**
     * A message with what equal to 1 triggers a full rebind of all rows; any other what value is
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Logger2.getLogger(TAG).debug("update data----------->");
                    notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    };

    public interface ItemClickListener {
        void onItemClick(View view, int position, Object object);

        void onItemCheckedChange(View view, int position, Object object, String key, boolean checked,
                                 boolean isFamilyMultiDevice);


        void onItemLongClick(View view, int position, Object object);
    }

    public interface GatewayClickListener {
    }

    /**
     * Row order for a normal account: scene section and scene row, optional head row (type 28),
     * optional camera row, then either the no-devices row or one type-255 row holding all device
     * wrappers.
     */
    private void insertItems(List<SmartHomeDevice> datas) {
        // 切换场景
        addSwitchScene();
        if (BaseConfig.showDeviceHead) {
            DeviceListItemWrapper wrapper = new DeviceListItemWrapper(false, 28);
            mDatas.add(wrapper);
        }
        // updateCamera runs first on every call and adds its row as a side effect. With the camera
        // module on and no devices, the else branch runs, processDeviceData returns null and no
        // type-255 row is added. With the module off and no devices, the type-261 row appears only
        // if the head flag is set.
        if (!updateCamera() && (datas == null || datas.size() == 0)) {
            if (BaseConfig.showDeviceHead) {
                DeviceListItemWrapper wrapper = new DeviceListItemWrapper(null, 261);
                mDatas.add(wrapper);
            }
        } else {
            List<DeviceListItemWrapper> deviceRoomWrappers = processDeviceData(datas);
            if (deviceRoomWrappers != null) {
                DeviceListItemWrapper deviceRoomWrapper =
                        new DeviceListItemWrapper(deviceRoomWrappers, 255);
                mDatas.add(deviceRoomWrapper);
            }
        }
    }


    /**
     * Same sequence as insertItems, but the head row is built with true, and a type-259 row for
     * hardware banners is inserted before the devices when that list is non-empty.
     */
    private void insertGuangzhouItems(List<SmartHomeDevice> datas) {
        // 场景
        addSwitchScene();

        if (BaseConfig.showDeviceHead) {
            DeviceListItemWrapper wrapper = new DeviceListItemWrapper(true, 28);
            mDatas.add(wrapper);
        }

        List<HardwareBannerModel> bannerModels = GuangdongAnfangManager.getInstance().getHardwareBanners();
        if (bannerModels != null && bannerModels.size() != 0) {
            DeviceListItemWrapper wrapper = new DeviceListItemWrapper(bannerModels, 259);
            mDatas.add(wrapper);
        }

        if (!updateCamera() && (datas == null || datas.size() == 0)) {
            if (BaseConfig.showDeviceHead) {
                DeviceListItemWrapper wrapper = new DeviceListItemWrapper(null, 261);
                mDatas.add(wrapper);
            }
        } else {
            List<DeviceListItemWrapper> deviceRoomWrappers = processDeviceData(datas);
            if (deviceRoomWrappers != null) {
                DeviceListItemWrapper deviceRoomWrapper =
                        new DeviceListItemWrapper(deviceRoomWrappers, 255);
                mDatas.add(deviceRoomWrapper);
            }
        }
    }

    /**
     * 将设备列表包装为列表项，分组设备合并为一项
     */
    private List<DeviceListItemWrapper> processDeviceData(List<SmartHomeDevice> datas) {
        if (datas == null || datas.size() == 0) {
            return null;
        }

        List<DeviceListItemWrapper> wrappers = new ArrayList<>();
        List<SmartHomeDevice> groupDevices = new ArrayList<>();
        for (SmartHomeDevice device : datas) {
            if (SmartHomeDeviceUtil.isRouterDevice(device)) {
                groupDevices.add(device);
                continue;
            }
            DeviceListItemWrapper wrapper;
            if (device.isShared()) {
                wrapper = new DeviceListItemWrapper(device, 23);
            } else {
                boolean specialType = SmartHomeDeviceUtil.isGatewayDevice(device.getDeviceTypeId());
                boolean hasAnFangService = false;
                // Service records are looked up only for special accounts, so normal accounts
                // always get type 6 or 8 for unshared devices.
                if (SmartHomeDeviceManager.getInstance().isSpecialAccount()) {
                    DeviceAnFangYeWuModel model = GuangdongAnfangManager.getInstance().findDevice(device.getId());
                    // A record counts only when it exists and at least one of its open or not-open
                    // counts is nonzero. A record with both counts at zero is treated like no
                    // record.
                    hasAnFangService = model != null && (model.getNotOpenCount() != 0 || model.getOpenCount() != 0);
                }
                if (hasAnFangService) {
                    wrapper = new DeviceListItemWrapper(device, specialType ? 256 : 257);
                } else {
                    wrapper = new DeviceListItemWrapper(device, specialType ? 6 : 8);
                }
            }
            wrappers.add(wrapper);
        }
        if (groupDevices.size() != 0) {
            wrappers.add(new DeviceListItemWrapper(groupDevices, 29));
        }
        return wrappers;
    }

    /**
     * 开启对应模块时在列表中加入慧眼设备
     *
     * @return 是否已加入
     */
    private boolean updateCamera() {
        // The camera entry is built locally with fixed id and description constants and category
        // -5, not taken from the device list, so it appears even when the device list is empty.
        if (ResourceUtil.isHuiyanModule()) {
            SmartHomeDevice huiyanDevice = new SmartHomeDevice(SmartHomeConstant.HUIYAN_ID, -5,
                    SmartHomeConstant.HUIYAN_DESC, false);
            mDatas.add(new DeviceListItemWrapper(huiyanDevice, 27));
            return true;
        }
        return false;
    }

    private void addCatEye(List<SmartHomeDevice> datas) {
    }

    private void addBroadband(int modelSat) {
    }


    private void addFamilyBrainRules() {
    }

    /**
     * 添加场景部分
     */
    private void addSwitchScene() {
        List<RuleSp> ruleInfos = RulesManagerSp.getInstance().getVisibleLocalRules();
        // Falls back to the recommended rules only when there are no visible local rules. The size
        // call assumes getVisibleLocalRules returns a list, not null.
        if (ruleInfos.size() == 0) {
            ruleInfos = RulesManagerSp.getInstance().getRecommendedRuleList();
        }

        if (ruleInfos != null && ruleInfos.size() > 0) {

            // The type-260 section header and the type-22 scene row are added together or not at
            // all.
            DeviceListItemWrapper sectionWrapper = new DeviceListItemWrapper(false, 260);
            mDatas.add(sectionWrapper);

            //切换场景和规则
            DeviceListItemWrapper wrapper = new DeviceListItemWrapper(ruleInfos, 22);
            mDatas.add(wrapper);

        }
    }

    private void addHowToStart() {
    }

    private void addCamera(List<SmartHomeDevice> datas) {
    }

    private boolean isCatEye(SmartHomeDevice smartHomeDevice) {
        // True only for type categories -2, -3 and -4.
        return smartHomeDevice.getTypeCategory() == -2
                || smartHomeDevice.getTypeCategory() == -4
                || smartHomeDevice.getTypeCategory() == -3;
    }


    private boolean isCamera(SmartHomeDevice smartHomeDevice) {
        return smartHomeDevice.getTypeCategory() == -100;
    }

    /**
     * Sorts in place, so the caller's list is reordered. Devices whose id is a key in the type-id
     * map first get that value as their sort number. The rest keep their existing one, and
     * Collections.sort then uses SmartHomeDevice's natural ordering.
     */
    private void sortDevice(List<SmartHomeDevice> smartHomeDevices) {
        HashMap<String, Integer> typeIdMap = SmartHomeDeviceManager.getInstance().getTypeIdMap();
        for (SmartHomeDevice smartHomeDevice : smartHomeDevices) {
            if (typeIdMap.containsKey(smartHomeDevice.getId())) {
                smartHomeDevice.setSortNum(typeIdMap.get(smartHomeDevice.getId()));
            }
        }
        Collections.sort(smartHomeDevices);
    }

    /**
     * Rebuilds all rows from scratch and notifies once at the end. synchronized makes concurrent
     * rebuilds through this method or the one-argument overload run one at a time on this adapter.
     */
    public synchronized void updateData(@NonNull List<SmartHomeDevice> datas, boolean needUpdateAll) {
        Logger2.getLogger(TAG).debug("sortStart---->");
        // updateDeviceList already runs addCamera and addCatEye before passing true, so skipping
        // them here keeps them from running twice on the same list.
        if (!needUpdateAll) {
            addCamera(datas);
            addCatEye(datas);
        }
        this.sortDevice(datas);
        // Copied rather than stored by reference, so updateDeviceList can pass a fresh copy of
        // deviceList here without the clear wiping out its own input.
        deviceList.clear();
        deviceList.addAll(datas);
        Logger2.getLogger(TAG).debug("sortEnd---->");
        mDatas.clear();
        addHowToStart();
        addFamilyBrainRules();

        // When there are banner items, they become the first row (type 258), ahead of everything
        // the two insert paths add.
        List<BannerItem> tariffList = HomeDataManager.getInstance().getBanners();
        if (tariffList != null && tariffList.size() != 0) {
            DeviceListItemWrapper wrapper = new DeviceListItemWrapper(tariffList, 258);
            mDatas.add(wrapper);
        }

        if (SmartHomeDeviceManager.getInstance().isSpecialAccount()) {
            insertGuangzhouItems(datas);
        } else {
            insertItems(datas);
        }

        notifyDataSetChanged();
    }

    public void updateFamilyRule() {
    }

    private boolean checkDeviceList(List<SmartHomeDevice> oldData, List<SmartHomeDevice> newData) {
        return false;
    }


    public void clearData() {
        mDatas.clear();
    }

    /**
     * 设置item点击事件
     */
    public void setListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    public GatewayClickListener getGatewayClickListener() {
        return gatewayClickListener;
    }

    public void setGatewayClickListener(GatewayClickListener gatewayClickListener) {
        this.gatewayClickListener = gatewayClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Item types 28 and 260 share a layout and holder. Any type not listed here, including the
        // -2 from getItemViewType, gets a TypeEmptyHolder around an empty LinearLayout, which
        // onBindViewHolder never binds.
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case -1:
                view = LayoutInflater.from(context)
                        .inflate(R.layout.hardware_devicelist_header, parent, false);
                holder = new TypeDeviceHeaderHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(context)
                        .inflate(R.layout.hardware_devicelist_item_know_section_head,
                                parent, false);
                holder = new SectionHeaderHolder(view);
                break;
            case 19:
                view = LayoutInflater.from(context).inflate(
                        R.layout.hardware_devicelist_item_how_to_start, parent, false);
                holder = new BannerHolder(view);
                break;
            case 27:
                //摄像头
                view = LayoutInflater.from(context).inflate(
                        R.layout.hardware_devicelist_item_camera, parent, false);
                holder = new CameraDeviceHolder(view);
                break;
            case 26:
                view = LayoutInflater.from(context)
                        .inflate(R.layout.hardware_devicelist_item_multi_banner, parent, false);
                holder = new TypeMultiBannerHolder(view, context);
                break;
            case 28:
            case 260:
                //房间场景
                view = LayoutInflater.from(context)
                        .inflate(R.layout.hardware_devicelist_device_head, parent, false);
                holder = new TypeDeviceRoomSceneSectionHolder(view);
                break;
            case 255:
                view = LayoutInflater.from(context)
                        .inflate(R.layout.hardware_devicelist_item_devices, parent, false);
                holder = new TypeDeviceListHolder(view, context, mListener,instantProtect);
                break;
            case 22:
                //切换场景 & 规则列表
                view = LayoutInflater.from(context)
                        .inflate(R.layout.hardware_devicelist_switch_scene, parent, false);
                holder = new TypeDeviceSwitchSceneHolder(view, context);
                break;
            case 261:
                view = LayoutInflater.from(context)
                        .inflate(R.layout.hardware_devicelist_item_nodevices, parent, false);
                holder = new TypeDeviceNoDevicesHolder(view);
                break;
            case 259:
                view = LayoutInflater.from(context)
                        .inflate(R.layout.hardware_devicelist_item_anfang_service, parent, false);
                holder = new TypeDeviceAnFangServiceHolder(view);
                break;
            default:
                LinearLayout layout = new LinearLayout(context);
                holder = new TypeEmptyHolder(layout);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Logger2.getLogger(TAG).debug("onBindViewHolder----\u300b" + position);
        final DeviceListItemWrapper wrapper = getItem(position);
        if (holder instanceof TypeDeviceHeaderHolder) {
            this.bindHeaderViewHolder((TypeDeviceHeaderHolder) holder, this.context);
        } else if (holder instanceof BannerHolder) {
            this.bindDeviceHowToStartHolder((BannerHolder) holder, wrapper, position);
        } else if (holder instanceof SectionHeaderHolder) {
            //设备区块
            this.bindDeviceSectionHolder((SectionHeaderHolder) holder, wrapper, position);
        } else if (holder instanceof CameraDeviceHolder) {
            bindDeviceCameraHolder((CameraDeviceHolder) holder, wrapper, position);
        } else if (holder instanceof TypeMultiBannerHolder) {
            bindMultiBannerHolder((TypeMultiBannerHolder) holder, wrapper, position);
        } else if (holder instanceof TypeDeviceSwitchSceneHolder) {
            bindSwitchSceneHolder((TypeDeviceSwitchSceneHolder) holder, wrapper, position);
        } else if (holder instanceof TypeDeviceRoomSceneSectionHolder) {
            bindDeviceRoomSceneSectionHolder((TypeDeviceRoomSceneSectionHolder) holder, wrapper, position);
        } else if (holder instanceof TypeDeviceListHolder) {
            ((TypeDeviceListHolder) holder).update(wrapper);
        } else if (holder instanceof TypeDeviceAnFangServiceHolder) {
            bindAnFangService((TypeDeviceAnFangServiceHolder) holder, wrapper, position);
            //无设备、页面空白
        } else if (holder instanceof TypeDeviceNoDevicesHolder) {
            bindNoDevicesBanner((TypeDeviceNoDevicesHolder) holder, wrapper, position);
        }

    }


    /**
     * The position captured here is fixed at bind time, so listeners report it until the row is
     * rebound. The long-click listener is attached only when the wrapper's item type is 10.
     */
    private void bindDeviceCameraHolder(CameraDeviceHolder deviceHolder, final DeviceListItemWrapper wrapper, final int position) {

        SmartHomeDevice device = (SmartHomeDevice) wrapper.getObject();
        deviceHolder.bind(wrapper, context);
        deviceHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onItemClick(v, position, device);
                }
            }
        });
        if (wrapper.getItemType() == 10) {
            deviceHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (null != mListener) {
                        mListener.onItemLongClick(view, position, device);
                    }
                    return true;
                }
            });
        }

    }

    private void bindDeviceHowToStartHolder(BannerHolder viewHolder, final DeviceListItemWrapper wrapper, final int position) {
        viewHolder.bind(wrapper, context);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerItem item = (BannerItem) wrapper.getObject();
                SmartHomeModuleInterface.getInstance().goToH5Page(context, item.getActionUrl());
            }
        });

        // Uses getLayoutPosition at click time rather than the captured position, so the right row
        // is removed even after earlier inserts or deletes. A -1 result is ignored by deleteItem.
        viewHolder.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmartHomeState.getInstance().setHowToStartShown(false);
                deleteItem(viewHolder.getLayoutPosition());
            }
        });
    }

    private void bindHeaderViewHolder(TypeDeviceHeaderHolder headerHolder, Context context) {
        headerHolder.updateView(context);
    }

    private void bindSwitchSceneHolder(TypeDeviceSwitchSceneHolder typeSwitchHolder, DeviceListItemWrapper wrapper, final int position) {
        Object obj = wrapper.getObject();
        // The cast assumes rows bound to this holder carry a List of RuleSp, which is how
        // addSwitchScene and updateSwitchScene build type-22 rows.
        typeSwitchHolder.updateView((List<RuleSp>) obj);
        if (null != mListener) {
            typeSwitchHolder.setListener(mListener);
        }
    }

    private void bindAnFangService(TypeDeviceAnFangServiceHolder typeAnFangHolder, final DeviceListItemWrapper wrapper, final int position) {
        typeAnFangHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onItemClick(v, position, wrapper);
                }
            }
        });
    }

    private void bindNoDevicesBanner(TypeDeviceNoDevicesHolder typeNoDeviceHolder, final DeviceListItemWrapper wrapper, final int position) {
        typeNoDeviceHolder.mSectionNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    // A null view is passed, so a listener handling this case cannot rely on the
                    // view argument.
                    mListener.onItemClick(null, position, wrapper);
                }
            }
        });
    }

    private boolean isShowGameAccelerated() {
        return false;
    }

    private void bindDeviceRoomSceneSectionHolder(TypeDeviceRoomSceneSectionHolder typeSectionHoler, DeviceListItemWrapper wrapper, final int position) {
        typeSectionHoler.updateView(wrapper);

        typeSectionHoler.mRoomNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // This second registration replaces the one just above, because a view holds a single
        // click listener, so the room name opens the room screen.
        typeSectionHoler.mRoomNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomMainActivity.startActivity(mActivity);
            }
        });

        typeSectionHoler.mSceneNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RuleMainActivity.startActivity(mActivity);

            }
        });
    }

    private void bindDeviceSectionHolder(SectionHeaderHolder sectionHoler, DeviceListItemWrapper wrapper, final int position) {
        sectionHoler.bind(wrapper);
    }

    private void bindMultiBannerHolder(TypeMultiBannerHolder typeMultiBannerHolder, final DeviceListItemWrapper wrapper, final int position) {
        typeMultiBannerHolder.updateView(wrapper);
        typeMultiBannerHolder.mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onItemClick(v, position, wrapper);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end or holding a null wrapper report -2, which falls to the empty
        // holder in onCreateViewHolder.
        if (position < mDatas.size() && mDatas.get(position) != null) {
            return mDatas.get(position).getItemType();
        } else {
            return -2;
        }
    }

    /**
     * 获取设备类型
     */
    private int getDeviceType(Object object) {
        return -1;
    }

    @Override
    public int getItemCount() {
        // Both here and in the return, a null mDatas is treated as zero rows.
        Logger2.getLogger(TAG).debug("getItemCount:" + (mDatas == null ? 0 : mDatas.size()));
        return mDatas != null ? mDatas.size() : 0;
    }

    private DeviceListItemWrapper findDataByType(int deviceType) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i) != null && mDatas.get(i).getItemType() == deviceType) {
                return mDatas.get(i);
            }
        }
        return null;
    }

    /**
     * Walks backwards so removing an element does not shift indices not yet visited. Sends no
     * notification, so the caller must notify and use the returned count.
     */
    private int removeItemsByType(int type) {
        int count = 0;
        for (int i = mDatas.size() - 1; i >= 0; i--) {
            if (mDatas.get(i) != null && mDatas.get(i).getItemType() == type) {
                mDatas.remove(i);
                count++;
            }
        }
        return count;
    }

    /**
     * pos must be between 0 and the current size inclusive, or the list insert throws.
     */
    public void addItem(int pos, DeviceListItemWrapper data) {
        mDatas.add(pos, data);
        notifyItemInserted(pos);
    }

    public void updateItem(int pos, DeviceListItemWrapper data) {
        // The passed wrapper replaces the existing item at pos.
        mDatas.set(pos, data);
        notifyItemChanged(pos);
    }

    /**
     * Only the first type-26 row is touched. The wrapper is changed in place and set back at the
     * same index, then just that row is rebound. Nothing happens when no such row exists.
     */
    public void updateMultiBannerItem(List<PlaceDataModel> list) {
        DeviceListItemWrapper dataByType = findDataByType(26);
        if (null != dataByType) {
            int position = findDeviceFirstPositionByType(26);
            dataByType.setObject(list);
            mDatas.set(position, dataByType);
            notifyItemChanged(position);
        }
    }

    /**
     * Negative positions such as RecyclerView.NO_POSITION are ignored. pos must otherwise be below
     * the row count.
     */
    public void deleteItem(int pos) {
        if (pos > -1) {
            mDatas.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    /**
     * When given null, it rebuilds from a copy of the last sorted device list, and it returns
     * without changes if there is none. The copy is needed because updateData clears deviceList
     * before refilling it from its argument.
     */
    public void updateDeviceList(List<SmartHomeDevice> datas) {
        if (null == datas && (deviceList == null || deviceList.size() == 0)) {
            return;
        }
        if (null == datas) {
            datas = new ArrayList<>(deviceList);
        }
        addCamera(datas);
        addCatEye(datas);
        this.sortDevice(datas);
        updateData(datas, true);
    }

    public void clearSelfFoundDevice() {
        if (mIotDeviceList != null) {
            mIotDeviceList.clear();
        }
    }

    public ArrayList<IotDevice> getIotDeviceList() {
        // Created on first access if null, so callers always get a list back.
        if (mIotDeviceList == null) {
            mIotDeviceList = new ArrayList<>();
        }
        return mIotDeviceList;
    }

    public DeviceListItemWrapper getItem(int pos) {
        if (pos < mDatas.size()) {
            return mDatas.get(pos);
        }
        return null;
    }

    /**
     * Matches only type-2 rows whose object is a String equal to name. Returns -1 when none
     * matches. name must not be null.
     */
    public int findSectionPositionByName(String name) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i) != null && mDatas.get(i).getItemType() == 2) {
                Object object = mDatas.get(i).getObject();
                if (object instanceof String && name.equals(object)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public int findDeviceFirstPositionByType(int type) {
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i) != null && mDatas.get(i).getItemType() == type) {
                return i;
            }
        }
        return -1;
    }

    public void onPause() {
        // References whose listener has been garbage-collected are skipped, so this list never
        // keeps listeners alive.
        for (WeakReference<LifecycleListener> reference : mBannerViewList) {
            if (reference.get() != null) {
                reference.get().onPause();
            }
        }
    }

    public void onResume() {
        for (WeakReference<LifecycleListener> reference : mBannerViewList) {
            if (reference.get() != null) {
                reference.get().onResume();
            }
        }
    }


    /**
     * Refreshes only the type-22 scene row without a full rebuild, and does nothing before the
     * first build. Unlike addSwitchScene, it does not fall back to recommended rules.
     */
    public void updateSwitchScene() {
        if (mDatas.size() == 0) {
            return;
        }

        List<RuleSp> ruleInfos = RulesManagerSp.getInstance().getVisibleLocalRules();
        DeviceListItemWrapper switchSceneItem = findDataByType(22);

        if (ruleInfos == null || ruleInfos.size() <= 0) {
            if (switchSceneItem != null) {
                // The index is read before the remove so the removal notification names the row's
                // old position.
                int switchScenePosition = findDeviceFirstPositionByType(22);
                mDatas.remove(switchSceneItem);
                notifyItemRemoved(switchScenePosition);
            }

        } else {
            if (switchSceneItem != null) {
                int switchScenePosition = findDeviceFirstPositionByType(22);
                switchSceneItem.setObject(ruleInfos);
                mDatas.set(switchScenePosition, switchSceneItem);
                notifyItemChanged(switchScenePosition);
            } else {
                // A new scene row goes directly after the first type-28 head row. When there is no
                // head row it cannot be placed, so the whole list is rebuilt from the device
                // manager's devices.
                int familyBarinPosition = findDeviceFirstPositionByType(28);
                if (familyBarinPosition != -1) {
                    familyBarinPosition = familyBarinPosition + 1;
                    DeviceListItemWrapper mFamilyBrainRulesRealData = new DeviceListItemWrapper(ruleInfos, 22);
                    mDatas.add(familyBarinPosition, mFamilyBrainRulesRealData);
                    notifyItemInserted(familyBarinPosition);
                } else {
                    updateData(SmartHomeDeviceManager.getInstance().getAllDevices());
                }
            }

        }
    }
}
