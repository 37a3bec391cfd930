/*
 * Shows the screen that follows a successful smart-home device bind: it names the device, lets the
 * user pick or create a room, and offers buttons to open the device, share it or add sub-devices.
 * launch stores the device id, type id, name and an optional device type in the intent.
 * initViewsAndEvents checks them, picks a presenter by device type, then builds the views, banner,
 * room tags and click handlers in that order, because each later step reads fields the earlier
 * ones set. Rename, room and maintenance-check requests start with the presenter, and a
 * bind-succeeded broadcast goes out through BindPopManager. Closing the screen applies the
 * selected room and clears the device map.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.base.view.TagFlowLayout2;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.devicelist.DeviceRecommendManager;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.listener2.ItemClickListener;
import com.evrerel.universalapp.smarthome.base.device.BindPopManager;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.OpenDeviceControllerActivity;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraPreferenceActivity;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlOldActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.data.manager.DeviceListManager;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.control.IFishEyeBindDonePresenter;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.control.MvpBindDonePresenterSD;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.control.MvpBindDonePresenterZdk;
import com.evrerel.universalapp.smarthome.guide.addsensor.view.AddDeviceSuccessBannerAdapter;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceInfoWrapper;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceListListener;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.camera.manager.SelfCameraManager;
import com.evrerel.universalapp.smarthome.camera.manager.ShareDeviceManager;
import com.evrerel.universalapp.smarthome.http.manager.DeviceGuideHelper;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.FinishEvent;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.HardwareModel;
import com.evrerel.universalapp.smarthome.model.Room;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.smarthome.view.EditTextDialog;
import com.evrerel.universalapp.smarthome.view.flowlayout.TagAdapter;
import com.evrerel.universalapp.smarthome.view.flowlayout.TagFlowLayout;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.Logger2;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves both as click listener for its own buttons and as the IFishEyeBindDoneView given to the
 * presenter, since both presenters are built with this.
 */
public class MvpBindAddSuccessActivity extends ZBaseActivity implements View.OnClickListener, IFishEyeBindDoneView {

    /**
     * 设备信息
     */
    private SmartHomeDevice smartHomeDevice;

    private ImageView mDeviceIcon;

    private Button mButtonCheckDevice;

    private TextView nameTv;

    /**
     * Set only by isDataValid from the id extra, so it is non-empty once the screen gets past that
     * check.
     */
    private String deviceId;

    /**
     * Read from the optional type extra, so it is null when the five-argument launch was used, and
     * every type comparison against it then fails.
     */
    private String deviceType;

    /**
     * Numeric string parsed with Integer.parseInt in many places; only the parse in findViews
     * catches bad input, using -100 instead.
     */
    private String deviceTypeId;

    /**
     * Starts as the name extra and is replaced by the cached type's trimmed default name, or else
     * its plain name, when one is set.
     */
    private String productName;

    /**
     * Chosen in initViewsAndEvents by deviceType: SD and doorbell types get the SD presenter, the
     * zdk type gets the Zdk one.
     */
    private IFishEyeBindDonePresenter bindDonePresenter;

    private LayoutInflater mInflater;

    /**
     * Room tags in the flow layout, indexed by tag position; replaced whole by initRoom with a
     * non-empty list and appended to when a room is created from the add dialog.
     */
    public ArrayList<Room> tabList = new ArrayList<>();

    /**
     * Name of the room the server last accepted for this device; setRoom compares against it by
     * name to skip a request, and sets it only on success.
     */
    public String deviceRoomSetting = "";

    /**
     * Created in initTabLayoutAndEvent, so it stays null until a non-empty room list has loaded.
     */
    public TagAdapter tagAdapter;

    /**
     * Becomes true once the user renames through the dialog, so the check-device button does not
     * send the name a second time.
     */
    private boolean changeNameFlag = false;

    private Button mButtonAddSubDevices;

    private Button mButtonShareDevice;

    /**
     * Tag index last chosen; finish passes it to setRoom, so the selection is sent again when the
     * screen closes even if an earlier request failed.
     */
    private int mCurrentSelectedRoomPosition = 0;

    private TagFlowLayout mFlowLayout;

    private RecyclerView mRecyclerView;

    private AddDeviceSuccessBannerAdapter mAdapter;

    private SlidingUpPanelLayout mySlidingLayout;

    private ScrollView scrollView;

    /**
     * 跳转
     */
    public static void launch(Context context, String deviceName, String deviceId, String deviceNetDefaultName, String deviceTypeId) {
        // A null context makes the call a no-op: no intent is built and no FinishEvent is posted.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, MvpBindAddSuccessActivity.class);
        intent.putExtra("intent_key_device_name", deviceName);
        intent.putExtra("intent_key_device_id", deviceId);
        intent.putExtra("intent_key_default_name", deviceNetDefaultName);
        intent.putExtra("intent_key_device_type_id", deviceTypeId);
        // The FinishEvent is posted before startActivity. This overload adds no device type extra,
        // so the opened screen has a null deviceType.
        EventBus.getDefault().post(new FinishEvent(deviceTypeId, true));
        context.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void launch(Context context, String deviceName, String deviceId, String deviceNetDefaultName, String deviceTypeId, String deviceType) {
        // Same as the shorter overload, plus the device type extra that decides the presenter and
        // the share button's visibility.
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, MvpBindAddSuccessActivity.class);
        intent.putExtra("intent_key_device_name", deviceName);
        intent.putExtra("intent_key_device_id", deviceId);
        intent.putExtra("intent_key_default_name", deviceNetDefaultName);
        intent.putExtra("intent_key_device_type_id", deviceTypeId);
        intent.putExtra("intent_key_device_type", deviceType);
        EventBus.getDefault().post(new FinishEvent(deviceTypeId, true));
        context.startActivity(intent);
    }

    /**
     * 添加房间
     */
    private void addRoom(String name, String icon, RoomDevicesManager.RoomActionCallback callback) {
        // Passes an empty device id to the presenter, while the four-argument overload, used by
        // the add dialog and setRoom, passes this device's id.
        bindDonePresenter.addDeviceRoom("", name, icon, callback);
    }

    private void addRoom(String deviceId, String name, String icon, RoomDevicesManager.RoomActionCallback callback) {
        bindDonePresenter.addDeviceRoom(deviceId, name, icon, callback);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // do nothing
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_add_device_success;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        // Uses the base class's BOTTOM transition mode.
        return BaseAppCompatActivity.TransitionMode.BOTTOM;
    }

    @Override
    public void initViewsAndEvents() {
        // A missing intent or an empty device id closes the screen before any presenter or view is
        // set up; isDataValid also fills the id, type id, type and name fields.
        if (!isDataValid()) {
            finish();
            return;
        }

        // Null when the manager holds no device with this id; the code below checks for that
        // before reading its description or room.
        smartHomeDevice = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        // Only the SD, doorbell and camera-platform (zdk) types get a presenter here. The HEMU
        // branches assign nothing, and nearly every later step dereferences bindDonePresenter.
        if ("TYPE_SD_DEVICE".equals(deviceType) || "TYPE_DINGLING_DOORBELL".equals(deviceType)) {
            bindDonePresenter = new MvpBindDonePresenterSD(this, deviceId, deviceTypeId);
        } else if ("TYPE_ZDK_DEVICE".equals(deviceType)) {
            bindDonePresenter = new MvpBindDonePresenterZdk(this, deviceTypeId);
        } else if ("TYPE_HEMU_CAMERA".equals(deviceType)) {
            // 无对应的presenter
        } else if ("TYPE_HEMU_GATEWAY".equals(deviceType)) {
            // 无对应的presenter
        }
        // Order matters: the presenter starts first, findViews reads its guide model and creates
        // mRecyclerView, initData puts mAdapter on that list, and initBanner's async callback then
        // fills mAdapter.
        bindDonePresenter.onStart();
        findViews();
        initData();
        initBanner();
        bindUserOperateEvents();

        // This parse has no guard. A cached type's trimmed default name wins over its plain name,
        // and with neither the name from the intent is kept.
        SmartHomeDeviceType type = DeviceTypeCache.getInstance().getDeviceTypeAt(Integer.parseInt(deviceTypeId));
        if (type != null) {
            if (!TextUtils.isEmpty(type.getDefaultName())) {
                this.productName = type.getDefaultName().trim();
            } else if (!TextUtils.isEmpty(type.getName())) {
                this.productName = type.getName();
            }
        }
        // A description already stored on the device becomes its name directly; otherwise the
        // presenter computes a name from productName.
        if (smartHomeDevice != null && !TextUtils.isEmpty(smartHomeDevice.getDesc())) {
            onNameCal(smartHomeDevice.getDesc());
        } else {
            bindDonePresenter.calName(this, productName);
        }

        detectCameraMaintence();

        // Any type containing TYPE_HEMU broadcasts the id with the xxxxS_ prefix removed, so
        // xxxxS_123 is sent as 123; other types try to attach the camera info.
        if (!TextUtils.isEmpty(deviceType) && deviceType.contains("TYPE_HEMU")) {
            Intent intent = new Intent();
            intent.setAction("com.evrerel.universalapp.action.BIND_DEVICE_SUCCEED");
            intent.putExtra("device.id", deviceId.replace("xxxxS_", ""));
            intent.putExtra("device.type.id", Integer.parseInt(deviceTypeId));
            BindPopManager.getInstance().getBroadcastManager().sendBroadcast(intent);
        } else {
            // Cached camera info is sent with an id built by getIotDeviceId from the camera's MAC.
            final CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(deviceId);
            if (cameraInfo != null) {
                DeviceInfoWrapper wrapper = new DeviceInfoWrapper();
                wrapper.setData(cameraInfo);
                Intent intent = new Intent();
                intent.setAction("com.evrerel.universalapp.action.BIND_DEVICE_SUCCEED");
                intent.putExtra("device.id", getIotDeviceId(wrapper.getDeviceMac()));
                intent.putExtra("device.type.id", Integer.parseInt(deviceTypeId));
                intent.putExtra("camera.info", cameraInfo);
                BindPopManager.getInstance().getBroadcastManager().sendBroadcast(intent);
            } else {
                // With no cached info the device list is fetched and the lookup repeated when the
                // listener reports; a null list sends nothing, and a camera still missing sends
                // the raw deviceId without camera info.
                DeviceListManager.getInstance().fetchDeviceList(new DeviceListListener<CameraInfo>() {
                    @Override
                    public void onDeviceListChanged(List<CameraInfo> data) {
                        if (data != null) {
                            final CameraInfo cameraInfo = SDIotManager.getInstance().getCameraInfo(deviceId);
                            if (cameraInfo != null) {
                                DeviceInfoWrapper wrapper = new DeviceInfoWrapper();
                                wrapper.setData(cameraInfo);
                                Intent intent = new Intent();
                                intent.setAction("com.evrerel.universalapp.action.BIND_DEVICE_SUCCEED");
                                intent.putExtra("device.id", getIotDeviceId(wrapper.getDeviceMac()));
                                intent.putExtra("device.type.id", Integer.parseInt(deviceTypeId));
                                intent.putExtra("camera.info", cameraInfo);
                                BindPopManager.getInstance().getBroadcastManager().sendBroadcast(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction("com.evrerel.universalapp.action.BIND_DEVICE_SUCCEED");
                                intent.putExtra("device.id", deviceId);
                                intent.putExtra("device.type.id", Integer.parseInt(deviceTypeId));
                                BindPopManager.getInstance().getBroadcastManager().sendBroadcast(intent);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 检测摄像头维护信息
     */
    private void detectCameraMaintence() {
        // Runs only when a presenter exists. The guide model comes from the presenter, else from
        // the manager by type id, and without either no check is made.
        if (bindDonePresenter != null) {
            GuideModel model = bindDonePresenter.getGuideModel();
            if (model == null) {
                model = SmartHomeDeviceManager.getInstance().getGuideModel(deviceTypeId);
            }
            if (model == null) {
                return;
            }

            // This local type comes from the guide model, not the intent, and hides the deviceType
            // field inside this method.
            String deviceType = model.getDeviceType();
            if ("TYPE_SD_DEVICE".equals(deviceType) ||
                    "TYPE_ZDK_DEVICE".equals(deviceType) ||
                    "TYPE_HEMU_CAMERA".equals(deviceType)) {
                getMaintenanceInfo();
            }
        }
    }

    private void getMaintenanceInfo() {
        // The presenter turns the device id into the station id used by the pop query; a null
        // observable means there is nothing to look up.
        Observable<String> observable = bindDonePresenter.changeDeviceId(deviceId);
        if (observable == null) {
            return;
        }

        // Work runs on the io scheduler and results arrive on the main thread, after the base
        // activity's bindToLifecycle transformer. Errors are dropped, so a failed lookup shows
        // nothing.
        observable.compose(this.<String>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String stationId) {
                getIfPopMaintWindow(stationId);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });

    }

    private void getIfPopMaintWindow(String deviceId) {
        // The parameter holds the station id from getMaintenanceInfo, not the deviceId field; an
        // empty id stops here.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }

        // Asks SelfCameraManager whether the maintenance window should show; only a true result
        // calls popMaintenanceWindow, and errors are dropped.
        SelfCameraManager.getInstance().queryPopStatus(deviceId).compose(this.<Boolean>bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean isShow) {
                if (isShow) {
                    popMaintenanceWindow();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void findViews() {
        nameTv = findViewById(R.id.view_tip);
        mDeviceIcon = findViewById(R.id.view_top_image);

        mButtonAddSubDevices = findViewById(R.id.button_add_sub_devices);

        mButtonShareDevice = findViewById(R.id.button_share_device);
        mButtonCheckDevice = findViewById(R.id.button_check_device);

        mFlowLayout = findViewById(R.id.id_flowlayout);
        scrollView = findViewById(R.id.scrollView);
        mInflater = LayoutInflater.from(this);
        // This device carries only the type id and exists for the no-room check below.
        SmartHomeDevice subDevice = new SmartHomeDevice();
        try {
            subDevice.setDeviceTypeId(Integer.parseInt(deviceTypeId));
        } catch (Exception e) {
            e.printStackTrace();
            // A non-numeric type id gives this device type -100 instead of throwing.
            subDevice.setDeviceTypeId(-100);
        }

        mySlidingLayout = findViewById(R.id.sliding_layout);

        // The banner panel starts hidden with no shadow; initBanner reveals it only once the
        // adapter accepts banner data.
        mySlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        mySlidingLayout.setShadowHeight(0);

        mRecyclerView = findViewById(R.id.sm_banner_list);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);

        // When the guide model lists success buttons, each entry is compared with the localized
        // button text; only check-device and add-sub-devices are recognised, and other entries do
        // nothing. Without such a list, parent device types show add-sub-devices.
        if (bindDonePresenter.getGuideModel() != null && bindDonePresenter.getGuideModel().getSuccessBtnList() != null) {
            //后台配置每个视图按钮
            List<String> onBottomList = bindDonePresenter.getGuideModel().getSuccessBtnList();
            for (String onBottom : onBottomList) {
                if (getResources().getString(R.string.hardware_check_device).equals(onBottom)) {
                    mButtonCheckDevice.setVisibility(View.VISIBLE);
                } else if (getResources().getString(R.string.hardware_add_sub_devices).equals(onBottom)) {
                    mButtonAddSubDevices.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (SmartHomeDeviceUtil.isParentDevice(Integer.parseInt(deviceTypeId))) {
                mButtonAddSubDevices.setVisibility(View.VISIBLE);
            }
        }

        // Share shows for SD, doorbell and zdk types only when ShareDeviceManager reports the type
        // id as shareable, and always for the two HEMU types.
        if ("TYPE_SD_DEVICE".equals(deviceType) ||
                "TYPE_DINGLING_DOORBELL".equals(deviceType)) {
            if (ShareDeviceManager.getInstance().isShareable(Integer.parseInt(deviceTypeId))) {
                mButtonShareDevice.setVisibility(View.VISIBLE);
            }
        } else if ("TYPE_HEMU_CAMERA".equals(deviceType) ||
                "TYPE_HEMU_GATEWAY".equals(deviceType) ) {
            mButtonShareDevice.setVisibility(View.VISIBLE);
        } else if ("TYPE_ZDK_DEVICE".equals(deviceType) &&
                ShareDeviceManager.getInstance().isShareable(Integer.parseInt(deviceTypeId))) {
            mButtonShareDevice.setVisibility(View.VISIBLE);
        }

        // 无房间设备或个人账号不显示位置选择
        if (RoomDevicesManager.getInstance().isNoRoomDevice(subDevice) || UserInfo2.getInstance().isPersonalAccount()) {
            // INVISIBLE keeps the room row's space in the layout, unlike GONE.
            findViewById(R.id.llay_device_room).setVisibility(View.INVISIBLE);
        } else {
            // initRoom loads the rooms asynchronously, so the row is shown before its tags exist.
            initRoom();
            findViewById(R.id.llay_device_room).setVisibility(View.VISIBLE);
        }

    }



    private void initBanner() {
        // Category ids come from the cached type's attributes; with no cached type no banner is
        // requested.
        SmartHomeDeviceType deviceType = DeviceTypeCache.getInstance().getDeviceTypeAt(Integer.parseInt(deviceTypeId));
        if (deviceType != null) {
            String mainCategoryId = DeviceGuideHelper.getAttributeValue(deviceType, "mainCategoryId");
            String subCategoryId = DeviceGuideHelper.getAttributeValue(deviceType, "subCategoryId");

            DeviceRecommendManager.getInstance().getHardwareModel(mainCategoryId, subCategoryId, "" + deviceTypeId, new SmCallBackListener() {

                @Override
                public void onSuccess(String message, Object obj) {
                    // setDatas returning true means the adapter took the data. Only then is the
                    // panel collapsed into view at 223dp with a 5dp shadow, and the scroll view
                    // gets 227dp of bottom padding so its end stays clear of the panel. A failure
                    // leaves the panel hidden.
                    if (mAdapter.setDatas((HardwareModel) obj)) {
                        mAdapter.notifyDataSetChanged();
                        mySlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        mySlidingLayout.setShadowHeight(CommonUtil.dpToPx(getApplicationContext(), 5.0F));
                        mySlidingLayout.setPanelHeight(CommonUtil.dpToPx(getApplicationContext(), 223.0F));
                        scrollView.setPadding(0, 0, 0, CommonUtil.dpToPx(getApplicationContext(), 227.0F));
                    }
                }

                @Override
                public void onFailure(String message, Object obj) {
                }
            });
        }


    }

    private void initData() {
        mAdapter = new AddDeviceSuccessBannerAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int childPosition, Object obj) {
                // Item payloads are cast to route URI strings and opened with the application
                // context.
                Router.getInstance().builderForUri((String) obj).navigate(getApplicationContext());
            }

            @Override
            public void onItemLongClick(View view, int childPosition, Object obj) {
            }
        });
    }

    private void initRoom() {
        // Only a non-empty list replaces tabList and builds the tags, posted to the main thread; a
        // null or empty list leaves tabList empty and tagAdapter null, so no tags appear.
        RoomDevicesManager.getInstance().loadRoomsOrDefaults(new RoomDevicesManager.RoomListCallback() {
            @Override
            public void getMyRooms(ArrayList<Room> defaultRooms) {
                if (defaultRooms != null && defaultRooms.size() > 0) {
                    tabList = defaultRooms;
                    Logger2.getLogger("AddSuccess").log("getMyRoomsAndDefaultRoom  finish and defaultRooms.size" + defaultRooms.size());

                    AppExecutors.postMain(new Runnable() {
                        @Override
                        public void run() {
                            initTabLayoutAndEvent();
                        }
                    });
                    return;
                }
                Logger2.getLogger("AddSuccess").log("getMyRoomsAndDefaultRoom  finish and defaultRooms.size" + (defaultRooms == null ? 0 : defaultRooms.size()));

            }
        }, MvpBindAddSuccessActivity.this);
    }

    private void initTabLayoutAndEvent() {
        // The adapter wraps tabList itself, so rooms added later show after notifyDataChanged.
        tagAdapter = new TagAdapter<Room>(tabList) {

            @Override
            public View getButtonView(TagFlowLayout2 parent) {
                // The trailing add button comes from its own layout, inflated without being
                // attached to mFlowLayout.
                return (Button) mInflater.inflate(R.layout.hardware_flowlayout_item_button, mFlowLayout, false);
            }

            @Override
            public View getView(TagFlowLayout2 parent, int position, Room room) {

                TextView tv = (TextView) mInflater.inflate(R.layout.hardware_flowlayout_item_text,
                        mFlowLayout, false);
                tv.setText(room == null ? "" : room.getRoomName());
                return tv;
            }
        };

        mFlowLayout.setAdapter(tagAdapter);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, TagFlowLayout2 parent) {
                // A tag click returns setRoom's result, which is true for any position inside
                // tabList.
                return setRoom(position);
            }
        });
        mFlowLayout.setOnAddButtonClickListener(new TagFlowLayout.OnAddButtonClickListener() {
            @Override
            public void onAddButtonClick() {
                // Room names are limited to 16 characters. The dialog closes only when the input
                // is non-empty and matches no existing room name exactly; the room is then created
                // with this device in it and its tag added and selected.
                final EditTextDialog selfDialog = new EditTextDialog(MvpBindAddSuccessActivity.this, getResources().getString(R.string.hardware_add_device_success_add_location), "", "", 16, false);
                selfDialog.setYesButton(getResources().getString(R.string.hardware_add_device_success_sure),
                        new EditTextDialog.OnYesClickListener() {
                            @Override
                            public void onYesClick(String inputText) {
                                // Empty input leaves the dialog open with no message.
                                if (selfDialog.getInputText() != null && !"".equals(selfDialog.getInputText())) {
                                    // 排重
                                    if (tabList != null) {
                                        // Duplicates are matched exactly, case included, against
                                        // named rooms. The reserved name 其它 is checked only inside
                                        // this loop, so it is rejected only when tabList holds at
                                        // least one named room.
                                        for (Room room : tabList) {
                                            if (room != null && !TextUtils.isEmpty(room.getRoomName())) {
                                                if (room.getRoomName().equals(selfDialog.getInputText())) {
                                                    ToastUtil2.showToastResAt(MvpBindAddSuccessActivity.this, R.string.hardware_room_name_already_exists);
                                                    return;
                                                } else if ("其它".equals(selfDialog.getInputText())) {
                                                    ToastUtil2.showToastResAt(MvpBindAddSuccessActivity.this, R.string.hardware_room_name_no_allowed);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                    final String name = selfDialog.getInputText();
                                    // The room is created with this device attached and the icon
                                    // key other; the dialog closes as soon as the request is sent,
                                    // before its result arrives.
                                    addRoom(deviceId, name, "other", new RoomDevicesManager.RoomActionCallback() {
                                        @Override
                                        public void onSuccess(int key, String result) {
                                            // The result string is parsed as the new room id with
                                            // no guard.
                                            final Room newRoom = new Room(Integer.parseInt(result), name, "other");
                                            AppExecutors.postMain(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // On the main thread the tag is added, selected and
                                                    // recorded as the device's room, so picking it again
                                                    // only shows the already-located toast.
                                                    tabList.add(newRoom);
                                                    tagAdapter.notifyDataChanged();
                                                    mCurrentSelectedRoomPosition = tabList.size() - 1;
                                                    mFlowLayout.selectTag(mCurrentSelectedRoomPosition);
                                                    deviceRoomSetting = name;
                                                    ToastUtil2.showShortToast(MvpBindAddSuccessActivity.this,
                                                            getResources().getString(R.string.hardware_add_device_success_device_locationed3) + name);
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailed(int key, String errorMessage) {
                                            ToastUtil2.showShortToast(MvpBindAddSuccessActivity.this,
                                                    getResources().getString(R.string.hardware_add_device_success_add_location_failed));
                                        }
                                    });
                                    selfDialog.dismiss();
                                }
                            }
                        }
                );

                selfDialog.setNoButton(getResources().getString(R.string.hardware_add_device_success_cancle),
                        new EditTextDialog.OnNoClickListener() {
                            @Override
                            public void onNoClick() {
                                selfDialog.dismiss();
                            }
                        }

                );
                selfDialog.show();
            }
        });

        // The device's current room must match on both name and id; with no device or no room name
        // the selection stays at 0.
        int selectedPos = 0;

        if (smartHomeDevice != null && !TextUtils.isEmpty(smartHomeDevice.getRoomName())) {
            for (int i = 0; i < tabList.size(); i++) {
                if (!TextUtils.isEmpty(tabList.get(i).getRoomName()) && tabList.get(i).getRoomName().equals(smartHomeDevice.getRoomName()) && tabList.get(i).getRoomId() == smartHomeDevice.getRoomId()) {
                    selectedPos = i;
                    break;
                }
            }
        }

        // A match at index 0 takes the selectDefault path, the same as no match.
        if (selectedPos > 0) {
            mFlowLayout.setSelectedPosition(selectedPos);
        } else {
            mFlowLayout.selectDefault();
        }

        // tabList is not empty here, because initRoom builds the tags only from a non-empty list,
        // so selectedPos is a valid index; this toast sends no request.
        ToastUtil2.showShortToast(MvpBindAddSuccessActivity.this, getResources().getString(R.string.hardware_add_device_success_device_locationed3) + tabList.get(selectedPos).getRoomName());
    }

    private boolean isDataValid() {
        Intent intent = getIntent();

        // Only the device id is required; the type id, type and name may come back null.
        if (intent == null) {
            return false;
        }

        String id = intent.getStringExtra("intent_key_device_id");
        if (TextUtils.isEmpty(id)) {
            return false;
        }

        // The name was stored as a String extra, which is Serializable, so this cast holds.
        productName = (String) intent.getSerializableExtra("intent_key_device_name");
        deviceTypeId = intent.getStringExtra("intent_key_device_type_id");
        deviceType = intent.getStringExtra("intent_key_device_type");

        deviceId = id;

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void showEditCameraNameDialog() {
        // Low-power cameras allow 15 characters and other devices 30; the dialog opens with the
        // current label.
        int maxLimit = 30;
        if (SDIotManager.getInstance().isLowPowerCamera(deviceId)) {
            maxLimit = 15;
        }

        final EditTextDialog selfDialog = new EditTextDialog(this, getResources().getString(R.string.hardware_add_device_success_rename), nameTv.getText().toString(), "", maxLimit, false);
        final int finalMaxLimit = maxLimit;
        selfDialog.setYesButton(getResources().getString(R.string.hardware_add_device_success_sure), new EditTextDialog.OnYesClickListener() {
            @Override
            public void onYesClick(String inputText) {
                // Input over the limit is cut, so 20 characters typed for a low-power camera keep
                // the first 15.
                if (inputText.length() > finalMaxLimit) {
                    inputText = inputText.substring(0, finalMaxLimit);
                }

                // Only a valid name updates the label, marks the rename and sends it; an invalid
                // one keeps the dialog open after isNameAvailable's toast.
                if (isNameAvailable(inputText)) {
                    nameTv.setText(inputText);
                    changeNameFlag = true;
                    changeName();
                    selfDialog.dismiss();
                }
            }
        });

        selfDialog.setNoButton(getResources().getString(R.string.hardware_add_device_success_cancle), new EditTextDialog.OnNoClickListener() {
            @Override
            public void onNoClick() {
            }
        });
        selfDialog.show();
    }

    private boolean isNameAvailable(String name) {
        // Rejects empty names and names containing an ASCII space, each with its own failure
        // toast; other whitespace passes.
        if (TextUtils.isEmpty(name)) {
            ToastUtil2.showFailToastRes(this, R.string.hardware_no_input_tip, 0);
            return false;
        }

        if (name.contains(" ")) {
            ToastUtil2.showFailToastRes(this, R.string.hardware_no_input_space, 0);
            return false;
        }

        return true;
    }

    private void bindUserOperateEvents() {
        // Every target goes to onClick, which dispatches by view id.
        findViewById(R.id.view_top_finish).setOnClickListener(this);
        nameTv.setOnClickListener(this);
        mButtonCheckDevice.setOnClickListener(this);
        mButtonShareDevice.setOnClickListener(this);
        mButtonAddSubDevices.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.view_top_finish) {
            onBackPressed();
        } else if (i == R.id.view_tip) {
            // 点击设备名称
            showEditCameraNameDialog();
        } else if (i == R.id.button_check_device) {
            // 查看设备，由presenter按设备类型处理
            if (!changeNameFlag) {
                // Sends the current label again unless the rename dialog already did.
                changeName();
            }
            // The button stays disabled, since both presenter callbacks finish the screen.
            mButtonCheckDevice.setEnabled(false);
            if (bindDonePresenter != null) {
                bindDonePresenter.launch(deviceId, this, new SmCallBackListener() {
                    @Override
                    public void onSuccess(String message, Object obj) {
                        // The hemu message only closes the screen, the camera message with a
                        // CameraInfo opens a control screen, and any other success message shows
                        // the please-wait toast; finish follows in every case.
                        if ("hemu_bind_successfully".equals(message)) {
                            // 直接关闭页面
                        } else if ("camera_bind_successfully".equals(message)) {
                            if (obj instanceof CameraInfo) {
                                final CameraInfo carmeraInfo = (CameraInfo) obj;
                                if (UserInfo2.getInstance().isPersonalAccount()) {
                                    // Personal accounts open camera preferences for a result with
                                    // request code 1001.
                                    CameraPreferenceActivity.launchForResult(MvpBindAddSuccessActivity.this, carmeraInfo.getSrcId(), deviceTypeId, false, 1001, true);
                                } else {
                                    // Rebuilds the id in the same form as getIotDeviceId, with the
                                    // serial number instead of a MAC, for example prefix-20-S1 for
                                    // type 20 and serial S1, and marks that cached camera online.
                                    final String deviceId = "cmcc-" + deviceTypeId + "-" + carmeraInfo.getSerialNumber();
                                    SDIotManager.getInstance().getCameraInfo(deviceId).setOnline(true);
                                    ControlModel model = SmartHomeDeviceManager.getInstance().getControlModel("" + deviceTypeId);
                                    SmartHomeDevice subDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(carmeraInfo.getSerialNumber());
                                    // Control type 27 opens CameraControlActivity; types 7 and 14,
                                    // and any other type with a known sub-device, open the generic
                                    // controller; with no sub-device the doorbell control opens,
                                    // old or new according to CommonResource's flag.
                                    if (model != null && 27 == model.getControlType()) {
                                        CameraControlActivity.launch(MvpBindAddSuccessActivity.this, Integer.parseInt(deviceTypeId), deviceId);
                                    } else if (model != null && 7 == model.getControlType() && subDevice != null) {
                                        OpenDeviceControllerActivity.start(MvpBindAddSuccessActivity.this, subDevice);
                                    } else if (model != null && 14 == model.getControlType() && subDevice != null) {
                                        OpenDeviceControllerActivity.start(MvpBindAddSuccessActivity.this, subDevice);
                                    } else if(subDevice !=null){
                                        OpenDeviceControllerActivity.start(MvpBindAddSuccessActivity.this, subDevice);
                                    } else if (CommonResource.getInstance().useOldCameraControl) {
                                        CameraControlOldActivity.launchDoorbell(MvpBindAddSuccessActivity.this, Integer.parseInt(deviceTypeId), deviceId, 0);
                                    } else {
                                        CameraControlActivity.launchDoorbell(MvpBindAddSuccessActivity.this, Integer.parseInt(deviceTypeId), deviceId, 0);
                                    }
                                }
                            }
                        } else {
                            ToastUtil2.showShortToast(MvpBindAddSuccessActivity.this, getString(R.string.hardware_initialized_please_wait));
                        }
                        finish();

                    }

                    @Override
                    public void onFailure(String message, Object obj) {
                        ToastUtil2.showShortToast(MvpBindAddSuccessActivity.this, getString(R.string.hardware_initialized_please_wait));
                        finish();
                    }
                });
            }
        } else if (i == R.id.button_share_device) {

            if ("TYPE_SD_DEVICE".equals(deviceType) || "TYPE_DINGLING_DOORBELL".equals(deviceType)) {
                SDIotManager.getInstance().getCameraInfo(deviceId);
            } else if ("TYPE_HEMU_CAMERA".equals(deviceType)) {
                // 暂不处理
            } else if ("TYPE_HEMU_GATEWAY".equals(deviceType)) {
                // 暂不处理
            }

            // Each share branch closes the screen, which also applies the room selection.
            finish();

        }

    }

    /**
     * 改名
     */
    private void changeName() {
        String name = nameTv.getText().toString();
        // An empty label sends nothing.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        bindDonePresenter.changeDeviceName(deviceId, name);
    }

    @Override
    public void finish() {
        // Applies the selected room on every close, including back and after check-device; with no
        // rooms loaded setRoom returns false and sends nothing. The device map is then cleared.
        setRoom(mCurrentSelectedRoomPosition);
        SmartHomeDeviceManager.getInstance().clearDeviceMap();
        super.finish();
    }

    @Override
    public void onNameCal(String name) {// 默认名称流程
        // Shows the name and sends it to the server right away.
        nameTv.setText(name);
        changeName();
    }

    private void postLngAndLatToIOT(String name) {
    }

    private String getIotDeviceId(String contentDeviceId) {
        // Empty input gives an empty string; otherwise the result is the lowercase prefix, then
        // the type id and the given id joined by hyphens, for example prefix-20-AABB for type 20
        // and AABB.
        if (TextUtils.isEmpty(contentDeviceId)) {
            return "";
        }

        return "cmcc-" + deviceTypeId + "-" + contentDeviceId;
    }

    private String getIotDeviceIdWithAPikey(String contentDeviceId) {
        if (TextUtils.isEmpty(contentDeviceId)) {
            return "";
        }

        return "CMCC-" + deviceTypeId + "-" + contentDeviceId;
    }

    /**
     * 设置设备所在房间
     */
    private void roomSet(int roomId, RoomDevicesManager.RoomActionCallback callback) {
        // Moves this device into an existing room id through the presenter.
        bindDonePresenter.changeDeviceRoom(deviceId, roomId, callback);
    }

    /**
     * 设置所选房间
     */
    private boolean setRoom(int position) {
        // Any in-range position is stored as current and returns true, even if the request later
        // fails; a null list or an out-of-range position returns false.
        if (tabList != null && position < tabList.size()) {
            mCurrentSelectedRoomPosition = position;
            final Room room = tabList.get(position);
            // Picking the room already confirmed for the device only shows a toast and sends no
            // request.
            if (room != null && !TextUtils.isEmpty(room.getRoomName()) && room.getRoomName().equals(deviceRoomSetting)) {
                ToastUtil2.showShortToast(MvpBindAddSuccessActivity.this,
                        getResources().getString(R.string.hardware_add_device_success_device_locationed1)
                                + room.getRoomName()
                                + getResources().getString(R.string.hardware_add_device_success_device_locationed2));
                return true;
            }

            // A room id of 0 (a suggested room) or -1 marks a room not yet on the server, so it is
            // created with this device attached. If the returned id does not parse, the room keeps
            // its id and deviceRoomSetting is unchanged, so the next selection tries to create it again.
            if (room != null && room.getRoomId() <= 0) {
                addRoom(deviceId, room.getRoomName(), room.getRoomIcon(), new RoomDevicesManager.RoomActionCallback() {
                    @Override
                    public void onSuccess(int key, String result) {
                        try {
                            room.setRoomId(Integer.parseInt(result));
                            ToastUtil2.showShortToast(MvpBindAddSuccessActivity.this,
                                    getResources().getString(R.string.hardware_add_device_success_device_locationed3) + room.getRoomName());
                            deviceRoomSetting = room.getRoomName();
                        } catch (Exception e) {
                            ToastUtil2.showShortToast(MvpBindAddSuccessActivity.this,
                                    getResources().getString(R.string.hardware_add_device_success_device_locationed_failed));
                        }
                    }

                    @Override
                    public void onFailed(int key, String errorMessage) {
                        ToastUtil2.showShortToast(MvpBindAddSuccessActivity.this,
                                getResources().getString(R.string.hardware_add_device_success_device_locationed_failed));
                    }
                });
            } else if (room != null) {
                // A positive id means the room already exists, so only the device's room changes;
                // deviceRoomSetting changes only on success, so a failed move is sent again on the
                // next selection or at finish.
                roomSet(room.getRoomId(), new RoomDevicesManager.RoomActionCallback() {
                    @Override
                    public void onSuccess(int key, String result) {
                        ToastUtil2.showShortToast(MvpBindAddSuccessActivity.this,
                                getResources().getString(R.string.hardware_add_device_success_device_locationed3) + room.getRoomName());
                        deviceRoomSetting = room.getRoomName();
                    }

                    @Override
                    public void onFailed(int key, String errorMessage) {
                        ToastUtil2.showShortToast(MvpBindAddSuccessActivity.this,
                                getResources().getString(R.string.hardware_add_device_success_device_locationed_failed));
                    }
                });
            }

            return true;
        }

        return false;

    }

    private void popMaintenanceWindow() {
    }
}
