/*
 * Turns a DeviceListModel into RecyclerView rows. setDeviceListModel rebuilds a list of typed
 * items: one per bound device, plus an optional banner at the end. Each item carries its view
 * type, so onCreateViewHolder can inflate the matching layout and onBindViewHolder can pass the
 * item to the bind method for its kind. The bind methods read status and camera data from the
 * SDIotManager and DeviceManager singletons, choose icons, texts and visible panels, and forward
 * every click or long press to one DeviceActionListener. Preview images go through initImage,
 * which finds its target ImageView in a map keyed by device id that each caller fills just before
 * the call.
 */
package com.evrerel.universalapp.smarthome.hjkh.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.InteractHjkhManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.hjkh.data.AlarmAndLockModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BannerModel;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.CommonNoticeModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceListModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.data.MacType;
import com.evrerel.universalapp.smarthome.hjkh.data.RecentAlarmModel;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.smarthome.util.ViewUtils;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.model.ICameraInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Items and holders must stay paired. Each BaseItem holds the view type that onCreateViewHolder
 * uses to pick a holder, and onBindViewHolder casts the item at a position according to the holder
 * class it receives. A new item kind therefore needs a view type, a holder branch and a bind
 * branch that all agree.
 */
public class BindedDeviceAdapterHjq extends RecyclerView.Adapter {

    //banner
    public class BannerItem2 extends BaseItem {
        /**
         * Banner data drawn by bindBannerHolder; updateAllItems only wraps a banner when the list
         * model's banner is non-null.
         */
        public BannerModel banner;

        /**
         * Setting viewType here ties a banner to VIEW_TYPE_BANNER and so to BannerViewHolder.
         * updateAllItems always appends the banner after every device row.
         */
        public BannerItem2(BannerModel banner) {
            this.banner = banner;
            viewType = VIEW_TYPE_BANNER;
        }
    }

    /**
     * Carries a bound device that updateItem matches by device id like the other device kinds, so
     * its model must be non-null while it sits in the list.
     */
    public class PlainDeviceItem extends BaseItem {
        public BindedDeviceModel model;
    }

    //lock
    public class LockItem extends BaseItem {
        public BindedDeviceModel model;

        /**
         * Built by updateAllItems for LOCK devices whose model is I9_MAX. The view type routes it
         * to LockViewHolder and bindLockHolder, which shows both a lock and a cat-eye battery bar.
         */
        public LockItem(BindedDeviceModel model) {
            this.model = model;
            viewType = VIEW_TYPE_LOCK;
        }
    }

    /**
     * Matched by device id in updateItem, so its model must be non-null whenever the item is in
     * the list.
     */
    public class CatEyeItem extends BaseItem {
        public BindedDeviceModel model;
    }

    //lock without cat eye
    public class LockWithoutCatEyeItem extends BaseItem {
        public BindedDeviceModel model;

        /**
         * Built for LOCK devices whose model is L6_Pro. It is bound by
         * bindLockWithoutCatEyeHolder, which shows a single lock battery bar with a percentage.
         */
        public LockWithoutCatEyeItem(BindedDeviceModel model) {
            this.model = model;
            viewType = VIEW_TYPE_LOCK_WITHOUT_CAT_EYE;
        }
    }

    //hjq device
    public class HjqDeviceItem extends BaseItem {
        public BindedDeviceModel model;

        /**
         * Receives every device whose type matches none of the lock, doorbell or camera branches
         * in updateAllItems; bound by bindHjqDeviceHolder.
         */
        public HjqDeviceItem(BindedDeviceModel model) {
            this.model = model;
            viewType = VIEW_TYPE_HJQ_DEVICE;
        }
    }

    /**
     * 猫眼、门铃
     */
    public class DoorBellItem extends BaseItem {
        public BindedDeviceModel model;

        /**
         * Used for CATEYE and SM_DOORBELL devices. onCreateViewHolder gives this view type the
         * doorbell layout, the same layout it gives VIEW_TYPE_CAT_EYE.
         */
        public DoorBellItem(BindedDeviceModel model) {
            this.model = model;
            viewType = VIEW_TYPE_DOORBELL;
        }
    }

    public class SmCameraItem extends BaseItem {
        public BindedDeviceModel model;

        /**
         * Used for OTHER_CAMERA, CAMERA, SM_CAMERA and SM_CAT_EYE devices; bound by
         * bindSmCameraHolder.
         */
        public SmCameraItem(BindedDeviceModel model) {
            this.model = model;
            viewType = VIEW_TYPE_SM_CAMERA;
        }
    }

    /**
     * Static, so every adapter instance shares it. getItemCount logs through it on every call,
     * which means logging runs on each layout pass.
     */
    private static Logger2 Logger = Logger2.create("com.evrerel.universalapp.smarthome.hjkh");
    /**
     * View types are resource ids, which are distinct ints, so each row kind gets a unique type
     * without a hand-kept numbering. The same value is stored on the item and compared in
     * onCreateViewHolder.
     */
    private static final int VIEW_TYPE_CAMERA = R.id.hekanhu_view_type_camera;
    private static final int VIEW_TYPE_BANNER = R.id.hekanhu_view_type_banner;
    private static final int VIEW_TYPE_LOCK = R.id.hekanhu_view_type_lock;
    private static final int VIEW_TYPE_CAT_EYE = R.id.hekanhu_view_type_cat_eye;
    private static final int VIEW_TYPE_LOCK_WITHOUT_CAT_EYE = R.id.hekanhu_view_type_lock_without_cat_eye;
    private static final int VIEW_TYPE_HJQ_DEVICE = R.id.hekanhu_view_type_hjq_device;
    private static final int VIEW_TYPE_DOORBELL = R.id.hekanhu_view_type_doorbell;
    private static final int VIEW_TYPE_SM_CAMERA = R.id.hekanhu_view_type_sm_camera;
    /**
     * Backing list for the adapter: indexes here are adapter positions. It is only rebuilt in
     * updateAllItems, which clears it, refills it and then calls notifyDataSetChanged.
     */
    private List<BaseItem> items = new ArrayList<>();
    /**
     * Must be set through setDeviceListModel before any rebuild, because updateAllItems reads it
     * without a null check.
     */
    private DeviceListModel deviceListModel;
    /**
     * Target of every click and long press. The listeners attached to rows dereference this field
     * when the user taps, so it has to be set before rows can be used.
     */
    private DeviceActionListener onUserActionListener;
    /**
     * Alarm level that setAlarmLevelPic treats as normal; every other level gets the illegality
     * icon.
     */
    public static final int LEVEL_TYPE_1 = 3;
    /**
     * Last image URL loaded per device id. initImage fills it from snapshot paths and preview
     * URLs, and reads it back to show the remembered URL on a later bind.
     */
    private HashMap<String, String> deviceImgMap = new HashMap<>();
    /**
     * ImageView currently showing each device's preview, keyed by device id. Every caller of
     * initImage puts its holder's view here first, and a later bind for the same id overwrites the
     * entry, so initImage draws into the most recently bound view.
     */
    private HashMap<String, ImageView> deviceImgaeViewMap = new HashMap<>();

    /**
     * getItemViewType reads viewType directly; the subclasses with constructors set it there.
     */
    public static abstract class BaseItem {
        public int viewType;
    }

    /**
     * Rebuilds every row at once. Passing null makes updateAllItems throw when it reads the device
     * list.
     */
    public void setDeviceListModel(DeviceListModel deviceListModel) {
        this.deviceListModel = deviceListModel;
        updateAllItems();
    }

    /**
     * Only stores the listener. Rows that are already bound read this field at click time, so a
     * replacement takes effect for them without rebinding.
     */
    public void setOnUserActionListener(DeviceActionListener onUserActionListener) {
        this.onUserActionListener = onUserActionListener;
    }

    /**
     * Replaces the model of the first item whose device id matches, refreshes only that position,
     * then stops. PlainDeviceItem, LockItem, LockWithoutCatEyeItem, CatEyeItem, DoorBellItem,
     * HjqDeviceItem and SmCameraItem are compared, and items of any other kind are passed over.
     * If nothing matches, no notification is sent. device
     * must be non-null, and so must the model of each item compared.
     */
    public void updateItem(BindedDeviceModel device) {
        for (int i = 0; i < items.size(); i++) {
            BaseItem item = items.get(i);
            if (item instanceof PlainDeviceItem && device.getDeviceId().equals(((PlainDeviceItem) item).model.getDeviceId())) {
                ((PlainDeviceItem) item).model = device;
            } else if (item instanceof LockItem && device.getDeviceId().equals(((LockItem) item).model.getDeviceId())) {
                ((LockItem) item).model = device;
            } else if (item instanceof CatEyeItem && device.getDeviceId().equals(((CatEyeItem) item).model.getDeviceId())) {
                ((CatEyeItem) item).model = device;
            } else if (item instanceof SmCameraItem && device.getDeviceId().equals(((SmCameraItem) item).model.getDeviceId())) {
                ((SmCameraItem) item).model = device;
            } else if (item instanceof LockWithoutCatEyeItem && device.getDeviceId().equals(((LockWithoutCatEyeItem) item).model.getDeviceId())) {
                ((LockWithoutCatEyeItem) item).model = device;
            } else if (item instanceof DoorBellItem && device.getDeviceId().equals(((DoorBellItem) item).model.getDeviceId())) {
                ((DoorBellItem) item).model = device;
            } else if (item instanceof HjqDeviceItem && device.getDeviceId().equals(((HjqDeviceItem) item).model.getDeviceId())) {
                ((HjqDeviceItem) item).model = device;
            } else {
                continue;
            }
            // i is also the adapter position, because items backs the adapter one to one, so only
            // this row rebinds with the new model.
            notifyItemChanged(i);
            return;
        }
    }

    /**
     * Row order follows the device list, with the banner last. Example: a list holding an I9_MAX
     * lock, a doorbell and a banner gives LockItem at 0, DoorBellItem at 1 and BannerItem2 at 2.
     */
    private void updateAllItems() {
        items.clear();
        // A null device list skips all device rows but still lets a banner through, so a list
        // model holding only a banner shows one row.
        if (null != deviceListModel.getDeviceList()) {
            Logger.info("updateAllItems size = " + deviceListModel.getDeviceList().size());
            for (BindedDeviceModel item : deviceListModel.getDeviceList()) {
                // Each device must have a non-null mac type, because equals is called on it here
                // first. LOCK devices also need a non-null mac model.
                if (item.getMacType().equals(MacType.LOCK)) {
                    // A LOCK whose model is neither I9_MAX nor L6_Pro gets no row, so getItemCount
                    // can be smaller than the device count.
                    if (item.getMacModel().equals(MacModel.I9_MAX)) {
                        items.add(new LockItem(item));
                    } else if (item.getMacModel().equals(MacModel.L6_Pro)) {
                        items.add(new LockWithoutCatEyeItem(item));
                    }
                } else if(item.getMacType().equals(MacType.CATEYE) || MacType.SM_DOORBELL.equals(item.getMacType())) {
                    items.add(new DoorBellItem(item));
                } else if (item.getMacType().equals(MacType.OTHER_CAMERA)
                        || item.getMacType().equals(MacType.CAMERA)
                        || MacType.SM_CAMERA.equals(item.getMacType())
                        || MacType.SM_CAT_EYE.equals(item.getMacType())) {
                    items.add(new SmCameraItem(item));
                }
                else {
                    // Everything not matched above, OTHER_LOCK included, lands here and is drawn
                    // by bindHjqDeviceHolder.
                    items.add(new HjqDeviceItem(item));
                }
            }
        }
        if(deviceListModel.getBanner() != null){
            BaseItem b = new BannerItem2(deviceListModel.getBanner());
            items.add(b);
        }
        Logger.info("updateAllItems notifyDataSetChanged items size = " + items.size());
        // A full reset is used because the list was rebuilt from scratch, leaving no stable
        // positions to compare against.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        Logger.info("getItemCount = " + items.size());
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The value comes from the item's constructor, so the holder created for it matches the
        // item kind that onBindViewHolder casts to.
        return items.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatch goes by holder class and then casts the item, relying on onCreateViewHolder
        // having built this holder from the item's view type. The doorbell, camera and hjq binders
        // also receive the position for their callbacks.
        if (holder instanceof BannerViewHolder) {
            bindBannerHolder((BannerViewHolder) holder, (BannerItem2) items.get(position));
        } else if (holder instanceof DeviceViewHolderHjq) {
            bindHjqDeviceHolder((DeviceViewHolderHjq) holder, (HjqDeviceItem) items.get(position),position);
        } else if (holder instanceof LockViewHolder) {
            bindLockHolder((LockViewHolder) holder, (LockItem) items.get(position));
        } else if (holder instanceof LockWithoutCatEyeViewHolder) {
            bindLockWithoutCatEyeHolder((LockWithoutCatEyeViewHolder) holder, (LockWithoutCatEyeItem) items.get(position));
        } else if(holder instanceof DoorBellViewHolder) {
            bindDoorBellHolder((DoorBellViewHolder)holder, (DoorBellItem)items.get(position), position);
        }  else if(holder instanceof SmCameraViewHolder) {
            bindSmCameraHolder((SmCameraViewHolder)holder, (SmCameraItem)items.get(position), position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The doorbell and cat-eye types share one layout, as do the two camera types. A view type
        // not listed here leaves holder as null.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_LOCK) {
            holder = new LockViewHolder(inflater.inflate(R.layout.hekanhu_item_lock_preview, parent, false));
        } else if (viewType == VIEW_TYPE_LOCK_WITHOUT_CAT_EYE) {
            holder = new LockWithoutCatEyeViewHolder(inflater.inflate(R.layout.hekanhu_item_lock_without_cat_eye_preview, parent, false));
        } else if (viewType == VIEW_TYPE_HJQ_DEVICE) {
            holder = new DeviceViewHolderHjq(inflater.inflate(R.layout.hekanhu_item_device_preview_hjq, parent, false));
        } else if (viewType == VIEW_TYPE_DOORBELL || viewType == VIEW_TYPE_CAT_EYE) {
            holder = new DoorBellViewHolder(inflater.inflate(R.layout.hardware_item_doorbell_preview, parent, false));
        } else if(viewType == VIEW_TYPE_CAMERA || viewType == VIEW_TYPE_SM_CAMERA) {
            holder = new SmCameraViewHolder(inflater.inflate(R.layout.hardware_item_sm_camera_preview, parent, false));
        } else if (viewType == VIEW_TYPE_BANNER) {
            holder = new BannerViewHolder(inflater.inflate(R.layout.hekanhu_item_banner, parent, false));
        }
        return holder;
    }


    /**
     * Resets the update mask, share tag and preview/alarm visibility on every bind, because
     * holders are recycled between devices. It then styles the row by status. For camera devices
     * that are online or offline, it either shows the no-order panel or starts an alarm query,
     * whose result replaces the preview with a horizontal alarm strip.
     */
    private void bindDoorBellHolder(DoorBellViewHolder holder, DoorBellItem item, int position) {
        final BindedDeviceModel device = item.model;
        holder.tvName.setText(device.getDeviceName());
        holder.ivUpdateMask.setVisibility(View.GONE);

        if(device.isSharedDevice()){
            holder.tvShare.setVisibility(View.VISIBLE);
        }else{
            holder.tvShare.setVisibility(View.GONE);
        }

        holder.rlPreview.setVisibility(View.VISIBLE);
        holder.rvAlarm.setVisibility(View.GONE);
        // Tagging the alarm list with this device id lets the asynchronous alarm callback below
        // check that the holder still shows the same device before it touches the views.
        holder.rvAlarm.setTag(device.getDeviceId());

        Logger.debug("bind device:deviceId is :"+device.getDeviceId() + "/deviceStatus:"+device.getStatus());
        holder.ivIcon.setImageResource(R.drawable.hardware_doorbell_icon_bell);

        final BindedDeviceModel deviceFinal = device;
        // Cloud live is only asked of SDIotManager for camera devices. For any other device it
        // stays false, so the album button stays enabled.
        boolean isCloudLiveNeeded = false;
        if(DeviceManager.getInstance().isCameraDevice(device.getDeviceId())){
            isCloudLiveNeeded = SDIotManager.getInstance().isCloudLiveNeeded(device.getDeviceId());
        }
        // The album button is either disabled with alpha or re-enabled on each bind, so a recycled
        // holder never keeps the previous device's state.
        if(isCloudLiveNeeded){
            ViewUtils.setViewEnabledWithAlpha(holder.ivAlbum, false);
        } else {
            ViewUtils.setViewEnabledWithAlpha(holder.ivAlbum, true);
        }

        // Online hides the status dot and text and then runs the offline branch too. That way both
        // states share the camera panel and alarm logic.
        switch (device.getStatus()){
            case online:
                holder.ivStatus.setVisibility(View.GONE);
                holder.tvStatus.setVisibility(View.GONE);
                //不break，和offline共享代码
            case offline:
                if(DeviceManager.getInstance().isCameraDevice(device.getDeviceId())){
                    CameraInfo camera = SDIotManager.getInstance().getCameraInfo(device.getDeviceId());
                    // Only an offline status gets this styling. An online device that fell through
                    // skips it and keeps the dot and text hidden.
                    if(DeviceStatus.offline == device.getStatus()){
                        holder.ivIcon.setImageResource(R.drawable.hardware_doorbell_icon_bell_disabled);
                        holder.ivStatus.setVisibility(View.VISIBLE);
                        holder.tvStatus.setVisibility(View.VISIBLE);
                        // The save-energy look needs three things: an SM_DOORBELL, known camera
                        // info, and SDIotManager reporting the recent state as matched for its
                        // serial number. Every other offline camera gets the plain offline dot and
                        // text.
                        if(MacType.SM_DOORBELL == device.getMacType() && camera != null && SDIotManager.getInstance().isRecentStateMatched(camera.getSerialNumber())){
                            holder.ivStatus.setImageResource(R.drawable.hekanhu_safedot);
                            holder.tvStatus.setText(holder.itemView.getResources().getString(R.string.hekanhu_device_status_save_energy));
                            holder.tvStatus.setTextColor(holder.tvStatus.getContext().getResources().getColor(R.color.hekanhu_color_grey_2));
                        } else {
                            holder.ivStatus.setImageResource(R.drawable.hekanhu_dot_offline);
                            holder.tvStatus.setText(holder.itemView.getResources().getString(R.string.hekanhu_device_status_offline));
                            holder.tvStatus.setTextColor(holder.tvStatus.getContext().getResources().getColor(R.color.hekanhu_color_grey_2));
                        }
                    }
                    // A service status of 4 or 3 shows the no-order panel instead of the alarm
                    // strip and skips the alarm query. A null camera takes the alarm branch.
                    if(null != camera && (4 == camera.getServiceStatusNew() || 3 == camera.getServiceStatusNew())){
                        holder.llNoOrder.setVisibility(View.VISIBLE);
                        // The go-to-order link is hidden for private shares and whenever
                        // BaseConfig.isLoggedIn is set.
                        if(camera.isPrivateShare() || BaseConfig.isLoggedIn){
                            holder.tvGotoOrder.setVisibility(View.GONE);
                        }
                    } else {
                        holder.llNoOrder.setVisibility(View.GONE);
                        // A new layout manager and adapter are built on every bind, so a recycled
                        // holder never keeps the previous device's alarm adapter.
                        holder.rvAlarm.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                        final BindedDoorBellAdapterHjq alarmAdapter = new BindedDoorBellAdapterHjq();
                        // Maps the nested adapter's three actions onto this adapter's listener: a
                        // notice goes to onNoticeClick, show-all to onDeviceAlarmClick, and the
                        // no-notice case to onPreviewClick, each for this device.
                        alarmAdapter.setOnUserActionListener(new BindedDoorBellAdapterHjq.UserActionListener() {
                            @Override
                            public void onNoticeClick(CommonNoticeModel notice) {
                                onUserActionListener.onNoticeClick(notice);
                            }

                            @Override
                            public void onShowAllClick() {
                                onUserActionListener.onDeviceAlarmClick(deviceFinal);
                            }

                            @Override
                            public void onNoNoticeClick() {
                                onUserActionListener.onPreviewClick(deviceFinal);
                            }
                        });
                        holder.rvAlarm.setAdapter(alarmAdapter);
                        // The query receives a model rebuilt from the camera info, not the row's
                        // own model. Its callback can arrive after the holder was rebound, which
                        // the tag check below handles.
                        DeviceManager.getInstance().queryAlarms(SDIotManager.getInstance().toBindedDeviceModel(camera), new SDIotManager.ListCallback() {
                            @Override
                            public void onResult(List<Object> list) {
                                // If the holder now shows another device, its tag differs and the
                                // stale result is dropped without any view changes.
                                if (!deviceFinal.getDeviceId().equals(holder.rvAlarm.getTag())) return;
                                // On a result, the static preview gives way to the alarm strip.
                                // Until then, the preview made visible at the top of the method
                                // stays in place.
                                holder.rlPreview.setVisibility(View.GONE);
                                holder.rvAlarm.setVisibility(View.VISIBLE);
                                alarmAdapter.updateDatas(list);
                            }
                        });
                    }
                }
                break;
            // Updating shows the red upgrade dot, hides the no-order panel and lays the update
            // mask over the row.
            case deviceUpdating:
                holder.ivStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.ivStatus.setImageResource(R.drawable.hekanhu_dot_forceupgrade);
                holder.tvStatus.setText(holder.itemView.getResources().getString(R.string.hekanhu_device_status_upgrade));
                holder.tvStatus.setTextColor(holder.tvStatus.getContext().getResources().getColor(R.color.hekanhu_color_red_dot));
                holder.llNoOrder.setVisibility(View.GONE);
                holder.ivUpdateMask.setVisibility(View.VISIBLE);
                break;
        }

        // Every long press from the row or its inner panels reports the whole itemView to the
        // listener. Each handler returns false, so the event is not consumed.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onUserActionListener.onDeviceLongPress(deviceFinal, holder.itemView);
                return false;
            }
        });

        holder.rlPreview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onUserActionListener.onDeviceLongPress(deviceFinal, holder.itemView);
                return false;
            }
        });
        holder.llNoOrder.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onUserActionListener.onDeviceLongPress(deviceFinal, holder.itemView);
                return false;
            }
        });
        holder.rvAlarm.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onUserActionListener.onDeviceLongPress(deviceFinal, holder.itemView);
                return false;
            }
        });
        // The preview area, the no-order panel and the play text all open the preview for this
        // device.
        holder.rlPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserActionListener.onPreviewClick(deviceFinal);
            }
        });

        holder.llNoOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserActionListener.onPreviewClick(deviceFinal);
            }
        });

        holder.tvGotoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserActionListener.onPreviewClick(deviceFinal);
            }
        });

        holder.ivAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserActionListener.onAlbumClick(deviceFinal);
            }
        });

        holder.llCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserActionListener.onCallClick(deviceFinal);
            }
        });

        holder.tvGotoOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserActionListener.onOrderClick(deviceFinal);
            }
        });
    }

    /**
     * Starts a snapshot load and points the preview map at this holder's image view before
     * initImage, so the image lands in this row. It hides the camera-switch and contact-owner
     * panels, gives the other and SM_ device types their detailed styling, and wires every button
     * to the listener with this device's model.
     */
    private void bindHjqDeviceHolder(DeviceViewHolderHjq holder, HjqDeviceItem item, final int position) {
        final BindedDeviceModel device = item.model;

        InteractHjkhManager.getInstance().loadSdSnapshot(device);

        // Must come before initImage, which looks up its target view in this map by device id.
        deviceImgaeViewMap.put(device.getDeviceId(), holder.ivPreview);
        initImage(holder.itemView.getContext(),device);

        holder.tvName.setText(device.getDeviceName());
        // Reset first because bindSmartwareViewHolder only turns these panels on for an online but
        // closed OTHER_CAMERA. Without the reset, a recycled holder would keep them.
        holder.llCameraSwitch.setVisibility(View.GONE);
        holder.llConnectOwnerOpen.setVisibility(View.GONE);

        // Only these four types get the type and status styling of bindSmartwareViewHolder.
        if(device.getMacType().equals(MacType.OTHER_CAMERA) || device.getMacType().equals(MacType.OTHER_LOCK)
                || MacType.SM_CAT_EYE.equals(device.getMacType())
                || MacType.SM_CAMERA.equals(device.getMacType())) {
            bindSmartwareViewHolder(holder, device);
        }

        holder.rlPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserActionListener.onPreviewClick(device);
            }
        });
        holder.ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserActionListener.onSettingClick(device);
            }
        });
        holder.llMsgInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserActionListener.onMsgInfoClick(device);
            }
        });
        holder.ivExitShared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserActionListener.onExitSharedClick(device);
            }
        });
        holder.ivCloudEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserActionListener.onCloudEnterClick(device);
            }
        });

        holder.tvName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onUserActionListener.onNameLongPress(device);
                return false;
            }
        });

        holder.ivAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserActionListener.onAlbumClick(device);
            }
        });
        holder.ivOpenCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is passed along with the device.
                onUserActionListener.onOpenCameraClick(device, position);
            }
        });
        holder.tvSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserActionListener.onSeeMoreClick(device);
            }
        });

    }

    /**
     * Chooses between two looks. When SDIotManager says cloud live is needed, it shows a tip.
     * Otherwise it shows a status-driven preview with either a play button or a tip panel. After
     * either look, owned camera devices get a location lookup. Every bind first resets the update
     * mask and the share-dependent open switch, because holders are recycled.
     */
    private void bindSmCameraHolder(SmCameraViewHolder holder, SmCameraItem item, final int position) {
        final BindedDeviceModel device = item.model;

        InteractHjkhManager.getInstance().loadSdSnapshot(device);
        holder.tvName.setText(device.getDeviceName());
        holder.ivUpdateMask.setVisibility(View.GONE);
        // Shared devices show the share tag and lose the open/close switch. Owned devices start
        // with it visible, though later branches can hide it again.
        if(device.isSharedDevice()){
            holder.tvShare.setVisibility(View.VISIBLE);
            holder.ivOpen.setVisibility(View.GONE);
        } else {
            holder.tvShare.setVisibility(View.GONE);
            holder.ivOpen.setVisibility(View.VISIBLE);
        }
        boolean isCloudLiveNeeded = false;
        if(DeviceManager.getInstance().isCameraDevice(device.getDeviceId())){
            isCloudLiveNeeded = SDIotManager.getInstance().isCloudLiveNeeded(device.getDeviceId());
        }
            // With cloud live needed, no preview image is loaded, and the album, unusual and cloud
            // buttons are disabled with alpha through ViewUtils.
            if(isCloudLiveNeeded){
                holder.ivPlay.setVisibility(View.GONE);
                holder.llNoOrder.setVisibility(View.VISIBLE);
                holder.tvGotoDevice.setVisibility(View.GONE);
                holder.tvTipsTitle.setText(holder.itemView.getResources().getString(R.string.hardware_hemu_share_user_tip_2));
                holder.tvTipsSub.setVisibility(View.GONE);
                if(device.isSharedDevice() || BaseConfig.isLoggedIn){
                    holder.tvGotoOrder.setVisibility(View.GONE);
                }
                holder.ivOpen.setVisibility(View.GONE);
                ViewUtils.setViewEnabledWithAlpha(holder.ivAlbum, false);
                ViewUtils.setViewEnabledWithAlpha(holder.ivUnusual, false);
                ViewUtils.setViewEnabledWithAlpha(holder.ivCloud, false);
            } else {
                ViewUtils.setViewEnabledWithAlpha(holder.ivAlbum, true);
                ViewUtils.setViewEnabledWithAlpha(holder.ivUnusual, true);
                ViewUtils.setViewEnabledWithAlpha(holder.ivCloud, true);
                // The map entry is set just before initImage, which draws into whichever view this
                // map holds for the device id.
                deviceImgaeViewMap.put(device.getDeviceId(), holder.ivPreview);
                initImage(holder.itemView.getContext(),device);
                // Online and monitoring share one branch.
                switch (device.getStatus()){
                    case online:
                    case monitoring:
                        // Camera devices read their state from SDIotManager's camera info, while
                        // other devices use the model's camera-closed flag. Both paths choose
                        // between the same sleep tip and the play button.
                        if(DeviceManager.getInstance().isCameraDevice(device.getDeviceId())){
                            CameraInfo camera = SDIotManager.getInstance().getCameraInfo(device.getDeviceId());
                            if(null != camera) {
                                // A device status of 4 shows the sleep tip and the closed switch
                                // icon; any other value shows the play button and the open icon.
                                if (4 == camera.getDeviceStatus()) {
                                    holder.ivPlay.setVisibility(View.GONE);
                                    holder.llNoOrder.setVisibility(View.VISIBLE);
                                    holder.tvTipsTitle.setText(holder.itemView.getResources().getString(R.string.hekanhu_camera_is_sleep));
                                    holder.tvTipsSub.setText(holder.itemView.getResources().getString(R.string.hardware_hemu_realplay_status_sleep_text));
                                    holder.tvGotoOrder.setVisibility(View.GONE);
                                    holder.tvGotoDevice.setVisibility(View.GONE);
                                    holder.ivOpen.setImageResource(R.drawable.hekanhu_button_close);
                                } else {
                                    holder.ivPlay.setVisibility(View.VISIBLE);
                                    holder.llNoOrder.setVisibility(View.GONE);
                                    holder.ivOpen.setImageResource(R.drawable.hekanhu_button_open);
                                }
                                // Private shares never get the switch, whatever the device status.
                                if(camera.isPrivateShare()){
                                    holder.ivOpen.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            if(device.isCameraClosed()){
                                holder.ivPlay.setVisibility(View.GONE);
                                holder.llNoOrder.setVisibility(View.VISIBLE);
                                holder.tvTipsTitle.setText(holder.itemView.getResources().getString(R.string.hekanhu_camera_is_sleep));
                                holder.tvTipsSub.setText(holder.itemView.getResources().getString(R.string.hardware_hemu_realplay_status_sleep_text));
                                holder.tvGotoOrder.setVisibility(View.GONE);
                                holder.tvGotoDevice.setVisibility(View.GONE);
                                holder.ivOpen.setImageResource(R.drawable.hekanhu_button_close);
                            } else {
                                holder.ivPlay.setVisibility(View.VISIBLE);
                                holder.llNoOrder.setVisibility(View.GONE);
                                holder.ivOpen.setImageResource(R.drawable.hekanhu_button_open);
                            }
                        }
                        break;
                    // Offline shows the offline tip icon, which triggers onOfflineTipClick when
                    // tapped, and hides every action in the tip panel along with the open switch.
                    case offline:
                        holder.ivPlay.setVisibility(View.GONE);
                        holder.llNoOrder.setVisibility(View.VISIBLE);
                        holder.tvTipsTitle.setText(holder.itemView.getResources().getString(R.string.hardware_device_already_offline));
                        holder.ivOfflineTip.setVisibility(View.VISIBLE);
                        holder.tvTipsSub.setVisibility(View.GONE);
                        holder.tvGotoOrder.setVisibility(View.GONE);
                        holder.tvGotoDevice.setVisibility(View.GONE);
                        holder.ivOpen.setVisibility(View.GONE);
                        break;
                    // Updating covers the preview with the update mask and hides both the play
                    // button and the tip panel.
                    case deviceUpdating:
                        holder.ivUpdateMask.setVisibility(View.VISIBLE);
                        holder.ivPlay.setVisibility(View.GONE);
                        holder.llNoOrder.setVisibility(View.GONE);
                        break;
                }
            }


            // The location lookup runs only for OTHER_CAMERA or camera devices the user owns.
            // Every other device type loses the open switch.
            if(MacType.OTHER_CAMERA == device.getMacType() || DeviceManager.getInstance().isCameraDevice(device.getDeviceId())){
                if(!device.isSharedDevice()) {
                    holder.tvLocation.setVisibility(View.GONE);
                    // findDeviceBySn reports through a callback, so the result is posted to the
                    // main thread before the location view is touched. A null result or a failure
                    // leaves the view as it is.
                    SmartHomeDeviceManager.getInstance().findDeviceBySn(device.getDeviceId(), new SmCallBackListener() {
                        @Override
                        public void onSuccess(String message, final Object result) {
                            AppExecutors.postMain(new Runnable() {
                                @Override
                                public void run() {
                                    if (result == null) return;
                                    holder.tvLocation.setText("");
                                }
                            });
                        }

                        @Override
                        public void onFailure(String message, Object result) {

                        }
                    });
                }
            } else {
                holder.ivOpen.setVisibility(View.GONE);
            }

        final BindedDeviceModel deviceFinal = device;
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onUserActionListener.onDeviceLongPress(deviceFinal, holder.itemView);
                return false;
            }
        });
        holder.rlPreview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onUserActionListener.onDeviceLongPress(deviceFinal, holder.itemView);
                return false;
            }
        });
        holder.rlPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUserActionListener.onPreviewClick(deviceFinal);
            }
        });
        holder.ivAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUserActionListener.onAlbumClick(deviceFinal);
            }
        });
        holder.ivUnusual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUserActionListener.onUnusualClick(deviceFinal);
            }
        });
        holder.ivCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUserActionListener.onCloudClick(deviceFinal);
            }
        });
        holder.ivOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUserActionListener.onOpenCameraClick(deviceFinal, position);
            }
        });
        holder.ivOfflineTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUserActionListener.onOfflineTipClick(deviceFinal);
            }
        });
    }

    /**
     * Loads the banner picture with Glide only when the banner says to show, using the intro
     * banner drawable both while loading and when the load fails. The click listener is attached
     * in both cases.
     */
    private void bindBannerHolder(BannerViewHolder holder, BannerItem2 item) {
        final BannerModel banner = item.banner;
        if(banner.isShow()){
            RequestOptions options = new RequestOptions();
            int id = R.drawable.hekanhu_pic_intro_banner;
            options = options.placeholder(id).error(id);//设置占位图和加载出错时显示的图
            Glide.with(holder.itemView.getContext()).load(banner.getBannerPic()).apply(options).into(holder.ivBanner);
        } else {
            holder.ivBanner.setVisibility(View.GONE);
        }
        holder.ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserActionListener.onBannerClick(banner);
            }
        });
    }

    /**
     * Fills the name, preview image, two battery bars and status, then a vertical list of cached
     * alarm entries. Each battery value drives both the bar drawable and the bar background.
     * Example: a lock at 25 gets the middle drawable from getElectDrawable but the high
     * background, since only 10 or below counts as low.
     */
    private void bindLockHolder(LockViewHolder holder, LockItem item) {
        final BindedDeviceModel device = item.model;
        holder.tvName.setText(device.getDeviceName());

        // Registered before initImage, which draws into the view stored under this device id.
        deviceImgaeViewMap.put(device.getDeviceId(), holder.ivPreview);
        initImage(holder.itemView.getContext(),device);

        holder.progressBarLockElect.setProgress(device.getLockElect());
        holder.progressBarLockElect.setProgressDrawable(getElectDrawable(device.getLockElect()));
        holder.progressBarLockElect.setBackgroundResource(device.getLockElect() <= 10 ? R.drawable.hekanhu_bg_elect_low : R.drawable.hekanhu_bg_elect_high);
        holder.progressBarCatEyeElect.setProgress(device.getCatEyeElect());
        holder.progressBarCatEyeElect.setProgressDrawable(getElectDrawable(device.getCatEyeElect()));
        holder.progressBarCatEyeElect.setBackgroundResource(device.getCatEyeElect() <= 10 ? R.drawable.hekanhu_bg_elect_low : R.drawable.hekanhu_bg_elect_high);

        // Each listed status sets the icon, dot, text, both masks and the play button, so a
        // recycled holder is fully restyled. Online and monitoring look the same, and sleep keeps
        // the online lock icon with a sleep dot.
        switch (device.getStatus()) {
            case online:
            case monitoring:
                holder.ivLockIcon.setImageResource(R.drawable.hekanhu_icon_online_lock);
                holder.ivStatus.setImageResource(R.drawable.hekanhu_dot_online);
                holder.tvStatus.setText(holder.itemView.getResources().getString(R.string.hekanhu_device_status_online));
                holder.ivOfflineMask.setVisibility(View.GONE);
                holder.ivUpdateMask.setVisibility(View.GONE);
                holder.ivPlay.setVisibility(View.VISIBLE);
                break;
            case sleep:
                holder.ivLockIcon.setImageResource(R.drawable.hekanhu_icon_online_lock);
                holder.ivStatus.setImageResource(R.drawable.hekanhu_dot_sleep);
                holder.tvStatus.setText(holder.itemView.getResources().getString(R.string.hekanhu_device_status_sleep));
                holder.ivOfflineMask.setVisibility(View.GONE);
                holder.ivUpdateMask.setVisibility(View.GONE);
                holder.ivPlay.setVisibility(View.VISIBLE);
                break;
            case offline:
                holder.ivLockIcon.setImageResource(R.drawable.hekanhu_icon_offline_lock);
                holder.ivStatus.setImageResource(R.drawable.hekanhu_dot_offline);
                holder.tvStatus.setText(holder.itemView.getResources().getString(R.string.hekanhu_device_status_offline));
                holder.ivOfflineMask.setVisibility(View.VISIBLE);
                holder.ivUpdateMask.setVisibility(View.GONE);
                holder.ivPlay.setVisibility(View.GONE);
                break;
            case deviceUpdating:
                holder.ivLockIcon.setImageResource(R.drawable.hekanhu_icon_upgrade_lock);
                holder.ivStatus.setImageResource(R.drawable.hekanhu_dot_upgrade);
                holder.tvStatus.setText(holder.itemView.getResources().getString(R.string.hekanhu_device_status_upgrade));
                holder.ivOfflineMask.setVisibility(View.GONE);
                holder.ivUpdateMask.setVisibility(View.VISIBLE);
                holder.ivPlay.setVisibility(View.GONE);
                break;
        }

        // The message adapter is set even when the cached list is null or empty; only the
        // visibility of the message area depends on the count.
        List<AlarmAndLockModel> mUnlockModelList = device.getCache_alarm_list();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.itemView.getContext());
        holder.rvMsg.setLayoutManager(linearLayoutManager);
        holder.rvMsg.setAdapter(new DeviceListMsgAdapter(mUnlockModelList, new DeviceListMsgAdapter.OnUserActionListener() {
            @Override
            public void onItemClick(AlarmAndLockModel model) {
                onUserActionListener.onAlarmItemClick(device, model);
            }
        }, device.getMacType()));

        // One to three entries show the message area without see-more, four or more also show
        // see-more, and none hides the area. Example: 3 cached alarms hide see-more, 4 show it.
        if (null != mUnlockModelList && mUnlockModelList.size() >= 1) {
            if (mUnlockModelList.size() < 4) {
                holder.llMsgInfo.setVisibility(View.VISIBLE);
                holder.tvSeeMore.setVisibility(View.GONE);

            } else {
                holder.llMsgInfo.setVisibility(View.VISIBLE);
                holder.tvSeeMore.setVisibility(View.VISIBLE);
            }
        } else {
            holder.llMsgInfo.setVisibility(View.GONE);
        }

        holder.ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserActionListener.onSettingClick(device);
            }
        });
        // Tapping the message area reports onMsgDetailClick, whereas the same area in hjq rows
        // reports onMsgInfoClick.
        holder.llMsgInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserActionListener.onMsgDetailClick(device);
            }
        });

        holder.ivAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserActionListener.onAlbumClick(device);
            }
        });
        holder.ivPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserActionListener.onPreviewClick(device);
            }
        });
        holder.tvSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserActionListener.onSeeMoreClick(device);
            }
        });
    }

    /**
     * Shows one battery bar with its percentage, a status icon, and either the cached alarm list
     * or a no-message panel. Unlike bindLockHolder, it builds the message adapter only when there
     * are entries.
     */
    private void bindLockWithoutCatEyeHolder(LockWithoutCatEyeViewHolder holder, LockWithoutCatEyeItem item) {
        final BindedDeviceModel device = item.model;
        holder.tvName.setText(device.getDeviceName());

        holder.progressBarLockElect.setProgress(device.getLockElect());
        holder.progressBarLockElect.setProgressDrawable(getElectDrawable(device.getLockElect()));
        holder.progressBarLockElect.setBackgroundResource(device.getLockElect() <= 10 ? R.drawable.hekanhu_bg_elect_low : R.drawable.hekanhu_bg_elect_high);
        // The level is printed with a literal percent sign, so 85 becomes 85%.
        holder.tvLockBattery.setText(String.format("%s%%", String.valueOf(device.getLockElect())));

        // Online and monitoring share the online look, and sleep keeps the online lock icon with a
        // sleep dot.
        switch (device.getStatus()) {
            case online:
            case monitoring:
                holder.ivLockIcon.setImageResource(R.drawable.hekanhu_icon_online_lock);
                holder.ivStatus.setImageResource(R.drawable.hekanhu_dot_online);
                holder.tvStatus.setText(holder.itemView.getResources().getString(R.string.hekanhu_device_status_online));
                break;
            case offline:
                holder.ivLockIcon.setImageResource(R.drawable.hekanhu_icon_offline_lock);
                holder.ivStatus.setImageResource(R.drawable.hekanhu_dot_offline);
                holder.tvStatus.setText(holder.itemView.getResources().getString(R.string.hekanhu_device_status_offline));
                break;
            case deviceUpdating:
                holder.ivLockIcon.setImageResource(R.drawable.hekanhu_icon_upgrade_lock);
                holder.ivStatus.setImageResource(R.drawable.hekanhu_dot_upgrade);
                holder.tvStatus.setText(holder.itemView.getResources().getString(R.string.hekanhu_device_status_upgrade));
                break;
            case sleep:
                holder.ivLockIcon.setImageResource(R.drawable.hekanhu_icon_online_lock);
                holder.ivStatus.setImageResource(R.drawable.hekanhu_dot_sleep);
                holder.tvStatus.setText(holder.itemView.getResources().getString(R.string.hekanhu_device_status_sleep));
                break;
        }

        List<AlarmAndLockModel> mUnlockModelList = device.getCache_alarm_list();
        if (null != mUnlockModelList && mUnlockModelList.size() >= 1) {
            holder.rlNoMsg.setVisibility(View.GONE);
            holder.llMsgInfo.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.itemView.getContext());
            holder.rvMsg.setLayoutManager(linearLayoutManager);
            holder.rvMsg.setAdapter(new DeviceListMsgAdapter(mUnlockModelList, new DeviceListMsgAdapter.OnUserActionListener() {
                @Override
                public void onItemClick(AlarmAndLockModel model) {
                    onUserActionListener.onAlarmItemClick(device, model);
                }
            }, device.getMacType()));

            // Four or more entries reveal see-more and fewer hide it; for example, 2 entries hide
            // it.
            if (mUnlockModelList.size() < 4) {
                holder.tvSeeMore.setVisibility(View.GONE);
            } else {
                holder.tvSeeMore.setVisibility(View.VISIBLE);
            }
        } else {
            holder.rlNoMsg.setVisibility(View.VISIBLE);
            holder.llMsgInfo.setVisibility(View.GONE);
        }

        holder.ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserActionListener.onSettingClick(device);
            }
        });
        holder.llMsgInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserActionListener.onMsgDetailClick(device);
            }
        });
        holder.tvSeeMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserActionListener.onSeeMoreClick(device);
            }
        });

        // The empty panel fires the same onSeeMoreClick as the see-more link, so a row with no
        // cached messages can still reach it.
        holder.rlNoMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserActionListener.onSeeMoreClick(device);
            }
        });
    }

    /**
     * Styles an hjq row by type first and by status second. OTHER_LOCK gets either recent alarms
     * or a default lock preview, while OTHER_CAMERA and the SM_ camera types get the camera
     * function bar. Online and offline then adjust icons, status text, play button and masks.
     * deviceUpdating and any unlisted status change nothing in the status step.
     */
    private void bindSmartwareViewHolder(DeviceViewHolderHjq holder, BindedDeviceModel device) {
        holder.functionMsgDivider.setVisibility(View.VISIBLE);
        if (device.getMacType().equals(MacType.OTHER_LOCK)) {
            holder.llFunctionEntry.setVisibility(View.GONE);
            holder.ivPlay.setVisibility(View.GONE);
            // Access types "1", "3" and "4" show up to three recent alarms through setMsgInfo
            // instead of the preview. Any other value, null included, shows the default lock
            // picture and hides the divider.
            if ("1".equals(device.getAccessType()) || "3".equals(device.getAccessType()) || "4".equals(device.getAccessType())) {
                holder.llMsgInfo.setVisibility(View.VISIBLE);
                holder.rlPreview.setVisibility(View.GONE);
                setMsgInfo(holder, device);
            } else {
                holder.llMsgInfo.setVisibility(View.GONE);
                holder.functionMsgDivider.setVisibility(View.GONE);
                holder.rlPreview.setVisibility(View.VISIBLE);
                holder.ivPreview.setImageResource(R.drawable.hekanhu_lock_default_preview);
            }

        } else if (device.getMacType().equals(MacType.OTHER_CAMERA)) {
            holder.ivPlay.setVisibility(View.VISIBLE);
            holder.llFunctionEntry.setVisibility(View.VISIBLE);
            holder.rlPreview.setVisibility(View.VISIBLE);
            holder.llMsgInfo.setVisibility(View.GONE);
            holder.llHjkhFuction.setVisibility(View.GONE);
            holder.llHemuFuction.setVisibility(View.VISIBLE);

            // Owned cameras show the open switch with an icon that follows the closed flag; shared
            // ones show the from-share tag and hide the switch.
            if(!device.isSharedDevice()){
                holder.tvFromShare.setVisibility(View.GONE);
                    holder.ivOpenCamera.setVisibility(View.VISIBLE);
                if (device.isCameraClosed()) {
                    holder.ivOpenCamera.setImageResource(R.drawable.hekanhu_button_close);
                } else {
                    holder.ivOpenCamera.setImageResource(R.drawable.hekanhu_button_open);
                }
            } else {
                holder.tvFromShare.setVisibility(View.VISIBLE);
                holder.ivOpenCamera.setVisibility(View.GONE);
            }
        } else if (MacType.SM_CAT_EYE.equals(device.getMacType()) || MacType.SM_CAMERA.equals(device.getMacType())) {
            // Registers the view before initImage, as the other callers do.
            deviceImgaeViewMap.put(device.getDeviceId(), holder.ivPreview);
            initImage(holder.itemView.getContext(),device);
            holder.ivPlay.setVisibility(View.VISIBLE);
            holder.llFunctionEntry.setVisibility(View.VISIBLE);
            holder.rlPreview.setVisibility(View.VISIBLE);
            holder.llMsgInfo.setVisibility(View.GONE);
            holder.llHjkhFuction.setVisibility(View.GONE);
            holder.llHemuFuction.setVisibility(View.VISIBLE);

            if (!device.isSharedDevice()) {
                holder.ivOpenCamera.setVisibility(View.GONE);
                holder.tvFromShare.setVisibility(View.GONE);
            }
            else {
                holder.tvFromShare.setVisibility(View.VISIBLE);
                holder.ivOpenCamera.setVisibility(View.GONE);
            }
        }

        // Status is applied after the type styling, so for closed or offline devices it overrides
        // the play button that the type branch turned on.
        switch (device.getStatus()) {
            case online:
                // A closed camera that is online is shown as closed: offline dot, closed text, no
                // play button and the closed mask.
                if (device.isCameraClosed()) {
                    if (device.getMacType().equals(MacType.OTHER_LOCK)) {
                        holder.ivCameraIcon.setImageResource(R.drawable.icon_door_lock_off);
                    } else {
                        holder.ivCameraIcon.setImageResource(R.drawable.hekanhu_icon_standby_camera);
                    }
                    holder.ivStatus.setImageResource(R.drawable.hekanhu_dot_offline);
                    holder.tvStatus.setText("已关闭");
                    //视频活鲜监控 设备摄像头关闭  将视频监控设置为不可点击
                    holder.ivPlay.setVisibility(View.GONE);
                    holder.ivOfflineMask.setImageResource(R.drawable.hekanhu_bg_camera_closed);
                    holder.ivOfflineMask.setVisibility(View.VISIBLE);
                    //设备摄像头关闭
                    if (device.getMacType().equals(MacType.OTHER_CAMERA)) {
                        holder.llCameraSwitch.setVisibility(View.VISIBLE);// 显示摄像头已经关闭
                        holder.tvCameraSwitchHint.setText(device.isSharedDevice() ? "" : holder.tvCameraSwitchHint.getResources().getString(R.string.hekanhu_camera_is_closed));// 设置描述内容
                        holder.ivCameraSwitch.setVisibility(device.isSharedDevice() ? View.VISIBLE : View.GONE);// 共享的设备显示 好友分享给你，不是共享的提示是自己关闭了视频
                        holder.llConnectOwnerOpen.setVisibility(device.isSharedDevice() ? View.VISIBLE : View.GONE);// 共享的设备显示联系机主开启按钮
                    }
                } else {
                    holder.ivPlay.setVisibility(View.VISIBLE);
                    if (device.getMacType().equals(MacType.OTHER_LOCK)) {
                        holder.ivCameraIcon.setImageResource(R.drawable.hekanhu_icon_online_lock);
                    } else {
                        holder.ivCameraIcon.setImageResource(R.drawable.hekanhu_ic_camera_mini);
                    }
                    holder.ivStatus.setImageResource(R.drawable.hekanhu_dot_online);
                    holder.tvStatus.setText(holder.itemView.getResources().getString(R.string.hekanhu_device_status_online));
                    holder.ivOfflineMask.setVisibility(View.GONE);
                }
                // Both online looks end with the grey text colour, set once after the branch.
                holder.tvStatus.setTextColor(holder.tvStatus.getContext().getResources().getColor(R.color.hekanhu_color_grey_2));
                break;
            case offline:
                // Offline sets its own mask drawable, just as the closed case sets the closed
                // mask. Because the mask image is chosen every time before it is shown, a recycled
                // holder shows the right one.
                if (device.getMacType().equals(MacType.OTHER_LOCK)) {
                    holder.ivCameraIcon.setImageResource(R.drawable.icon_door_lock_off);
                } else {
                    holder.ivCameraIcon.setImageResource(R.drawable.hekanhu_icon_standby_camera);
                }
                holder.ivStatus.setImageResource(R.drawable.hekanhu_dot_offline);
                holder.tvStatus.setText(holder.itemView.getResources().getString(R.string.hekanhu_device_status_offline));
                holder.tvStatus.setTextColor(holder.tvStatus.getContext().getResources().getColor(R.color.hekanhu_color_grey_2));
                holder.ivPlay.setVisibility(View.GONE);
                holder.ivOfflineMask.setImageResource(R.drawable.hekanhu_device_offline_mask);
                holder.ivOfflineMask.setVisibility(View.VISIBLE);
                break;
            case deviceUpdating:
                break;
        }
    }

    /**
     * Shows at most three of the device's recent alarms in fixed rows. Row 1 stays visible, and
     * rows 2 and 3 appear only when enough alarms exist. Example: two alarms fill rows 1 and 2,
     * hide row 3 and show see-more. No alarms put the no-message picture and text in row 1 and
     * leave see-more hidden. getRecentAlarms must be non-null.
     */
    private void setMsgInfo(DeviceViewHolderHjq holder, BindedDeviceModel device) {
        List<RecentAlarmModel> mRecentList = device.getRecentAlarms();
        holder.tvSeeMore.setVisibility(View.GONE);
        //默认设置为一条消息
        holder.rlMsg1.setVisibility(View.VISIBLE);
        holder.rlMsg2.setVisibility(View.GONE);
        holder.rlMsg3.setVisibility(View.GONE);
        //没有异常信息时，显示提示文字
        if(device.getRecentAlarms().size() == 0) {
            Glide.with(holder.itemView.getContext()).load(R.mipmap.hekanhu_pic_no_message).into(holder.ivMsgType1);
            holder.tvMsg1.setText("暂无消息");
            holder.tvTime1.setText("查看更多");
        }
        if(device.getRecentAlarms().size() > 0) {
            // Each row's level picks its icon through setAlarmLevelPic, and its time passes
            // through TimeFormatUtil.formatHourMinuteSecond.
            setAlarmLevelPic(holder, holder.ivMsgType1, mRecentList.get(0).getAlarmLevel());
            holder.tvMsg1.setText(mRecentList.get(0).getAlarmContent());
            holder.tvTime1.setText(TimeFormatUtil.formatHourMinuteSecond(mRecentList.get(0).getTime()));
        }
        if(device.getRecentAlarms().size() > 1) {
            holder.rlMsg2.setVisibility(View.VISIBLE);
            setAlarmLevelPic(holder, holder.ivMsgType2, mRecentList.get(1).getAlarmLevel());
            holder.tvMsg2.setText(mRecentList.get(1).getAlarmContent());
            holder.tvTime2.setText(TimeFormatUtil.formatHourMinuteSecond(mRecentList.get(1).getTime()));
        }
        if(device.getRecentAlarms().size() > 2) {
            holder.rlMsg3.setVisibility(View.VISIBLE);
            setAlarmLevelPic(holder, holder.ivMsgType3, mRecentList.get(2).getAlarmLevel());
            holder.tvMsg3.setText(mRecentList.get(2).getAlarmContent());
            holder.tvTime3.setText(TimeFormatUtil.formatHourMinuteSecond(mRecentList.get(2).getTime()));
        }

        // See-more is shown for any non-empty list, even one with fewer than three alarms;
        // otherwise it stays hidden from the start of the method.
        if(device.getRecentAlarms().size() > 0) {
            holder.tvSeeMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Level 3, which is LEVEL_TYPE_1, loads the normal icon and any other value loads the
     * illegality icon. The icon goes into target, the message row's own type view.
     */
    private void setAlarmLevelPic(DeviceViewHolderHjq holder, ImageView target, int level){
        if(level != LEVEL_TYPE_1){
            Glide.with(holder.itemView.getContext()).load(R.mipmap.hekanhu_icon_door_warn_illegality).into(target);
        } else {
            Glide.with(holder.itemView.getContext()).load(R.mipmap.hekanhu_icon_door_warn_normal).into(target);
        }
    }

    /**
     * Picks the preview for one device and draws it into the view that deviceImgaeViewMap holds
     * for its id, so callers must register that view first. Online camera devices with camera info
     * use SDIotManager's snapshot path and return early. All others fall back to the model's
     * preview URL or a default drawable, which is the lock drawable for LOCK devices. Any
     * exception inside is caught and printed, so it does not stop the bind.
     */
    private void initImage(Context context,BindedDeviceModel device) {

        try {
            //显示默认图片
            int resId = R.drawable.hardware_pic_preview_default;
            if(device.getMacType() == MacType.LOCK){
                resId = R.drawable.hekanhu_lock_default_preview;
            }
            ICameraInfo cameraInfo;
            // Only an online camera device with known camera info takes the snapshot path. An
            // offline one, or one without info, goes to the preview URL below.
            if(DeviceStatus.online == device.getStatus() && DeviceManager.getInstance().isCameraDevice(device.getDeviceId())){
                cameraInfo = SDIotManager.getInstance().getCameraInfo(device.getDeviceId());
                if(null != cameraInfo) {
                    String url = SDIotManager.getInstance().getSnapshotPath(cameraInfo.getSrcId());
                    if(!TextUtils.isEmpty(url)) {
                        // Memory and disk caches are both skipped, so each bind reads the snapshot
                        // afresh instead of a cached copy.
                        RequestOptions options = new RequestOptions()
                                .placeholder(resId) //加载成功之前占位图
                                .error(resId) //加载错误之后的错误图
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE);
                        Glide.with(context).load(url).apply(options).
                                into(deviceImgaeViewMap.get(device.getDeviceId()));
                        // The snapshot path is remembered, so a later bind that falls back to the
                        // preview URL can request it first.
                        deviceImgMap.put(device.getDeviceId(),url);
                    }else {
                        // An empty snapshot path sets the default drawable and still returns,
                        // skipping the preview URL.
                        deviceImgaeViewMap.get(device.getDeviceId()).setImageResource(resId);
                    }
                    //显示图片后，直接返回
                    return;
                }
            }

            if(TextUtils.isEmpty(device.getPreviewImg())) {
                deviceImgaeViewMap.get(device.getDeviceId()).setImageResource(resId);
            }else{
                RequestOptions options;
                // When a URL was remembered for this device, it is requested first. Otherwise the
                // default drawable is set before the preview URL load below.
                if(deviceImgMap.containsKey(device.getDeviceId())){
                    options = new RequestOptions()
                            .placeholder(resId) //加载成功之前占位图
                            .error(resId); //加载错误之后的错误图
                    Glide.with(context).load(deviceImgMap.get(device.getDeviceId())).apply(options).
                            into(deviceImgaeViewMap.get(device.getDeviceId()));
                    Logger.info("device id is:" + device.getDeviceId() + "/url is :" + deviceImgMap.get(device.getDeviceId()));
                } else {
                    deviceImgaeViewMap.get(device.getDeviceId()).setImageResource(resId);
                }

                if(!TextUtils.isEmpty(device.getPreviewImg())) {
                    options = new RequestOptions()
                            .placeholder(resId) //加载成功之前占位图
                            .error(resId); //加载错误之后的错误图
                    Glide.with(context).load(device.getPreviewImg()).apply(options).
                            into(deviceImgaeViewMap.get(device.getDeviceId()));
                    // The preview URL replaces any remembered snapshot path for this id.
                    deviceImgMap.put(device.getDeviceId(), device.getPreviewImg());
                } else {
                    deviceImgaeViewMap.get(device.getDeviceId()).setImageResource(resId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three bands: 10 or below is low, 11 to 30 is middle, above 30 is high. So 10 gives low, 11
     * middle and 31 high. Drawables are resolved through the app-wide context from CommonResource,
     * not a view's context.
     */
    private Drawable getElectDrawable(int level) {
        if (level <= 10) {
            return CommonResource.getInstance().getContext().getResources().getDrawable(R.drawable.hekanhu_bg_progress_elect_low);
        } else if (level <= 30) {
            return CommonResource.getInstance().getContext().getResources().getDrawable(R.drawable.hekanhu_bg_progress_elect_middle);
        } else {
            return CommonResource.getInstance().getContext().getResources().getDrawable(R.drawable.hekanhu_bg_progress_elect_high);
        }
    }

    /**
     * One implementation receives every action from every row kind. Each method gets the model
     * captured when the row was bound, not one looked up again at click time.
     */
    public interface DeviceActionListener {
        void onNameLongPress(BindedDeviceModel device);

        void onExitSharedClick(BindedDeviceModel device);

        void onCloudEnterClick(BindedDeviceModel device);

        /**
         * Sent by doorbell and SM camera rows from the row and its inner panels, always with the
         * whole itemView.
         */
        void onDeviceLongPress(BindedDeviceModel device, View view);

        /**
         * Comes from the message area of hjq rows; lock rows report the same area through
         * onMsgDetailClick.
         */
        void onMsgInfoClick(BindedDeviceModel device);

        /**
         * pos is the adapter position at bind time.
         */
        void onOpenCameraClick(BindedDeviceModel device, int pos);

        void onAlbumClick(BindedDeviceModel device);

        void onBannerClick(BannerModel banner);

        void onSettingClick(BindedDeviceModel device);

        void onAlarmItemClick(BindedDeviceModel device, AlarmAndLockModel model);

        void onMsgDetailClick(BindedDeviceModel device);

        /**
         * Also fired by the empty-message panel of locks without cat eye.
         */
        void onSeeMoreClick(BindedDeviceModel device);

        /**
         * Fired by the preview areas of most row kinds, and by the doorbell alarm strip when it
         * has no notices.
         */
        void onPreviewClick(BindedDeviceModel device);

        void onCloudClick(BindedDeviceModel device);

        void onUnusualClick(BindedDeviceModel device);

        void onOfflineTipClick(BindedDeviceModel device);

        void onCallClick(BindedDeviceModel device);

        void onOrderClick(BindedDeviceModel device);

        /**
         * Both come from the doorbell's nested alarm adapter: one for a single notice, the other
         * for its show-all action.
         */
        void onNoticeClick(CommonNoticeModel model);
        void onDeviceAlarmClick(BindedDeviceModel device);
    }
}
