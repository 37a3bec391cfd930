/*
 * Shows the confirmation screen after a smart-home device has been bound: the device name, an
 * optional extra tip, a room picker and a sliding banner of recommended hardware. The static
 * startActivity entry point opens it only for the device type that BindPopManager holds as
 * pending, skips repeat calls, and announces the bind through EventBus and a broadcast.
 * initViewsAndEvents and onNewIntent read the same intent extras, then fill the name text, the
 * room tags and the banner from DeviceTypeCache, RoomDevicesManager and DeviceRecommendManager.
 * Renames, room changes and room creation go back to the managers, and onStop can save the shown
 * name as the device name.
 */
package com.evrerel.universalapp.smarthome.guide.addsensor.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.listener.SmCallBackListener;
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.base.view.BaseAppCompatActivity;
import com.evrerel.universalapp.base.view.TagFlowLayout2;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.devicelist.DeviceRecommendManager;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.base.device.BindPopManager;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.listener2.ItemClickListener;
import com.evrerel.universalapp.smarthome.model.FinishEvent;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceByParentTypeIdActivity;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.smarthome.http.manager.DeviceGuideHelper;
import com.evrerel.universalapp.smarthome.http.manager.RoomDevicesManager;
import com.evrerel.universalapp.smarthome.model.HardwareModel;
import com.evrerel.universalapp.smarthome.model.Room;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;
import com.evrerel.universalapp.smarthome.view.EditTextDialog;
import com.evrerel.universalapp.smarthome.view.flowlayout.TagAdapter;
import com.evrerel.universalapp.smarthome.view.flowlayout.TagFlowLayout;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.CommonUtil;
import com.evrerel.universalapp.util.ToastUtil2;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddDeviceSuccessActivity extends ZBaseActivity {
    public static final String NEW_SENSOR = "sensor";
    private static final String ARG_EXTRA_TIP = "extra.tip";
    private static final String ARG_EXTRA_CONNECT_TYPE = "connect.type";
    /**
     * Static, so it lasts across launches; with time, it records the device id and time of the
     * last accepted or ignored start, so startActivity can skip repeats.
     */
    public static String addDeviceSuccessDeviceID = "";
    public static long time;
    public ButtonClickListener listener;
    public ArrayList<Room> tabList = new ArrayList<>();
    /**
     * Name of the room this screen last assigned the device to. Tapping that room again only shows
     * a toast, and onNewIntent clears it.
     */
    public String deviceRoomSetting = "";
    public TagAdapter tagAdapter;
    private TextView mTextTip;
    private TextView mTextExtraTip;
    /**
     * Set in initViewsAndEvents or onNewIntent to the managed device, or to a new SmartHomeDevice
     * built from the intent when the manager has none, so later code can use it without a null
     * check.
     */
    private SmartHomeDevice mNewSensor = null;
    private String mDeviceDefaultName;
    private String mDeviceId;
    private LayoutInflater mInflater;
    private TagFlowLayout mFlowLayout;
    private ScrollView scrollView;
    private EditTextDialog selfDialog;
    private String mExtraTip;
    private Button mButtonAddSubDevices, mButtonCheckDevice;
    /**
     * Set by a successful rename, so onStop does not replace the user's alias with the default
     * name.
     */
    private boolean isRenamedOnce = false;
    /**
     * -1 when the intent has no type id.
     */
    private int mDeviceTypeId;
    private AddDeviceSuccessBannerAdapter mAdapter;
    private SlidingUpPanelLayout mySlidingLayout;
    private RecyclerView mRecyclerView;

    /**
     * Falls back to the cached device type's name. A missing type, or any exception from the
     * cache, gives an empty string, so callers always get a non-null value.
     */
    private String getDeviceName() {
        try {
            String name = "";
            SmartHomeDeviceType deviceType = DeviceTypeCache.getInstance().getDeviceTypeAt(mDeviceTypeId);
            if (deviceType != null) {
                name = deviceType.getName();
            }
            return name;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Loads the hardware model for this device type, keyed by the type's main and sub category
     * attributes and its id. The sliding panel stays hidden, as initView leaves it, unless the
     * adapter accepts the data. mAdapter is created in initData, so this must run after it.
     */
    private void initBanner() {
        SmartHomeDeviceType deviceType = DeviceTypeCache.getInstance().getDeviceTypeAt(mDeviceTypeId);
        if (deviceType != null) {
            String mainId = DeviceGuideHelper.getAttributeValue(deviceType, "mainCategoryId");
            String subId = DeviceGuideHelper.getAttributeValue(deviceType, "subCategoryId");
            DeviceRecommendManager.getInstance().getHardwareModel(mainId, subId, "" + mDeviceTypeId, new SmCallBackListener() {
                @Override
                public void onSuccess(String message, Object object) {
                    HardwareModel hardwareModel = (HardwareModel) object;
                    if (mAdapter.setDatas(hardwareModel)) {
                        mAdapter.notifyDataSetChanged();
                        // Shows the panel collapsed, with a 5 dp shadow, only after there is
                        // something to show.
                        mySlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                        mySlidingLayout.setShadowHeight(CommonUtil.dpToPx(getApplicationContext(), 5));
                        // The scroll view's bottom padding is a few dp taller than the panel, so
                        // the panel does not hide the end of the content: 275 dp under a 272 dp
                        // panel for parent devices, and 227 dp under 223 dp for others.
                        if (SmartHomeDeviceUtil.isParentDevice(mDeviceTypeId)) {
                            mySlidingLayout.setPanelHeight(CommonUtil.dpToPx(getApplicationContext(), 272));
                            scrollView.setPadding(0, 0, 0, CommonUtil.dpToPx(getApplicationContext(), 275));
                        } else {
                            mySlidingLayout.setPanelHeight(CommonUtil.dpToPx(getApplicationContext(), 223));
                            scrollView.setPadding(0, 0, 0, CommonUtil.dpToPx(getApplicationContext(), 227));
                        }
                    }
                }

                // On failure the panel stays hidden.
                @Override
                public void onFailure(String message, Object object) {

                }
            });
        }

    }

    /**
     * Chooses the title in this order: the intent's device.name if it is not empty, then the
     * device's description, then the device type name. A device with no name and no description,
     * and with type 12 in the cache, shows that type's name.
     */
    private void initData() {
        String name = "";
        if (TextUtils.isEmpty(mDeviceDefaultName)) {
            if (mNewSensor != null) {
                name = mNewSensor.getDesc();
            }
            if (TextUtils.isEmpty(name)) {
                name = getDeviceName();
            }
        } else {
            name = mDeviceDefaultName;
        }

        mTextTip.setText(name);

        // The extra tip is shown only when it is not empty and differs from the title, so the same
        // text never shows twice.
        if (!TextUtils.isEmpty(mExtraTip) && !mExtraTip.equals(name)) {
            mTextExtraTip.setVisibility(View.VISIBLE);
            mTextExtraTip.setText(mExtraTip);
        } else {
            mTextExtraTip.setVisibility(View.GONE);
        }
        // A new adapter is made on every call, including from onNewIntent, so banner data from the
        // last device is dropped before initBanner loads new data.
        mAdapter = new AddDeviceSuccessBannerAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion, Object o) {
                // Each banner item's object is taken as a URL string and opened through the
                // Router, using the application context.
                String url = (String) o;
                Router.getInstance().builderForUri(url).navigate(getApplicationContext());
            }

            @Override
            public void onItemLongClick(View view, int postion, Object o) {

            }
        });
    }

    /**
     * One listener serves all four clickable views and picks the action by view id.
     */
    private void initEvent() {
        listener = new ButtonClickListener();

        mButtonAddSubDevices.setOnClickListener(listener);
        mButtonCheckDevice.setOnClickListener(listener);
        findViewById(R.id.view_top_finish).setOnClickListener(listener);
        findViewById(R.id.llay_device_name).setOnClickListener(listener);
    }

    /**
     * rooms replaces tabList only when the list is not empty; otherwise tabList keeps its current
     * contents and no tags are built. Building the tags is posted to the main thread because it
     * touches views.
     */
    private void initRoom() {
        RoomDevicesManager.getInstance().loadMyRooms(new RoomDevicesManager.RoomListCallback() {
            @Override
            public void getMyRooms(ArrayList<Room> rooms) {
                if (rooms != null && rooms.size() > 0) {
                    tabList = rooms;
                    AppExecutors.postMain(new Runnable() {
                        @Override
                        public void run() {
                            initTabLayoutAndEvent();
                        }
                    });
                }
            }
        }, this);
    }

    /**
     * The adapter wraps tabList itself, not a copy, so rooms added later in the add-button
     * callback show after notifyDataChanged. mInflater and selfDialog come from initView, which
     * must run first.
     */
    private void initTabLayoutAndEvent() {
        tagAdapter = new TagAdapter<Room>(tabList) {
            @Override
            public View getButtonView(TagFlowLayout2 parent) {
                Button addbutton = (Button) mInflater.inflate(R.layout.hardware_flowlayout_item_button, mFlowLayout, false);
                return addbutton;
            }

            @Override
            public View getView(TagFlowLayout2 parent, int position, Room s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.hardware_flowlayout_item_text, mFlowLayout, false);
                tv.setText(s == null ? "" : s.getRoomName());
                return tv;
            }
        };
        mFlowLayout.setAdapter(tagAdapter);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, TagFlowLayout2 parent) {
                // The position is used as an index into tabList, so the tag order must match the
                // list order.
                final Room selectedRoom = tabList.get(position);

                // Choosing the room the device was just put in shows a 'located' toast and sends
                // no request.
                if (selectedRoom != null && !TextUtils.isEmpty(selectedRoom.getRoomName()) && selectedRoom.getRoomName().equals(deviceRoomSetting)) {
                    ToastUtil2.showShortToast(AddDeviceSuccessActivity.this, getResources().getString(R.string.hardware_add_device_success_device_locationed1) + selectedRoom.getRoomName() + getResources().getString(R.string.hardware_add_device_success_device_locationed2));
                    return true;
                }
                // A room with id 0 is listed but has no id yet. It is created with this device as
                // its only member, and the id returned on success is stored in the shared Room
                // object. Failures and unparsable ids change nothing and show a failure message.
                if (selectedRoom != null && selectedRoom.getRoomId() == 0) {
                    //特殊情况，房间在tab列表显示,但是房间ID是0.
                    List<String> test = new ArrayList<String>();
                    test.add(mDeviceId);
                    RoomDevicesManager.getInstance().addRoom(selectedRoom.getRoomName(), selectedRoom.getRoomIcon(), test, new RoomDevicesManager.RoomActionCallback() {
                        @Override
                        public void onFailed(int resultCode, String msg) {
                            ToastUtil2.showShortToast(AddDeviceSuccessActivity.this, getResources().getString(R.string.hardware_add_device_success_device_locationed_failed));
                        }

                        @Override
                        public void onSuccess(int resultCode, String roomId) {
                            try {
                                selectedRoom.setRoomId(Integer.parseInt(roomId));
                                ToastUtil2.showShortToast(AddDeviceSuccessActivity.this, getResources().getString(R.string.hardware_add_device_success_device_locationed3) + selectedRoom.getRoomName());
                                deviceRoomSetting = selectedRoom.getRoomName();
                            } catch (Exception e) {
                                ToastUtil2.showShortToast(AddDeviceSuccessActivity.this, getResources().getString(R.string.hardware_add_device_success_device_locationed_failed));
                            }
                        }
                    }, AddDeviceSuccessActivity.this);
                } else if (selectedRoom != null) {
                    // A room that already has an id gets the device added to it. On success,
                    // deviceRoomSetting records the room so tapping it again is rejected.
                    RoomDevicesManager.getInstance().addDeviceToRoom(selectedRoom.getRoomId(), mDeviceId, new RoomDevicesManager.RoomActionCallback() {
                        @Override
                        public void onFailed(int resultCode, String msg) {
                            ToastUtil2.showShortToast(AddDeviceSuccessActivity.this, getResources().getString(R.string.hardware_add_device_success_device_locationed_failed));
                        }

                        @Override
                        public void onSuccess(int resultCode, String roomId) {
                            ToastUtil2.showShortToast(AddDeviceSuccessActivity.this, getResources().getString(R.string.hardware_add_device_success_device_locationed3) + selectedRoom.getRoomName());
                            deviceRoomSetting = selectedRoom.getRoomName();
                        }
                    }, AddDeviceSuccessActivity.this);
                }
                return true;
            }
        });
        // The same dialog, made once in initView, is reused, and setYesButton replaces its
        // listener on every tap.
        mFlowLayout.setOnAddButtonClickListener(new TagFlowLayout.OnAddButtonClickListener() {
            @Override
            public void onAddButtonClick() {
                selfDialog.setYesButton(getResources().getString(R.string.hardware_add_device_success_sure), new EditTextDialog.OnYesClickListener() {
                    @Override
                    public void onYesClick(String roomName) {
                        // Empty input does nothing and the dialog stays open, because dismiss is
                        // called only inside this branch.
                        if (selfDialog.getInputText() != null && !"".equals(selfDialog.getInputText())) {
                            if (tabList != null) {
                                // Names must not match an existing room exactly (case-sensitive).
                                // A match shows a toast and leaves the dialog open for a new name.
                                for (Room room : tabList) {
                                    if (room != null && !TextUtils.isEmpty(room.getRoomName()) && room.getRoomName().equals(selfDialog.getInputText())) {
                                        ToastUtil2.showInfoRes(R.string.hardware_room_name_already_exists);
                                        return;
                                    }
                                }
                            }
                            // The new room is created with this device as its only member and the
                            // icon "other".
                            List<String> test = new ArrayList<String>();
                            test.add(mDeviceId);
                            RoomDevicesManager.getInstance().addRoom(selfDialog.getInputText(), "other", test, new RoomDevicesManager.RoomActionCallback() {
                                @Override
                                public void onFailed(int resultCode, String msg) {
                                    ToastUtil2.showShortToast(AddDeviceSuccessActivity.this, getResources().getString(R.string.hardware_add_device_success_add_location_failed));
                                }

                                @Override
                                public void onSuccess(int resultCode, String roomId) {
                                    // The returned id is parsed into a new Room, which is appended
                                    // to the shared tabList before the tag view is refreshed on
                                    // the main thread.
                                    final Room newRoom = new Room(Integer.parseInt(roomId), selfDialog.getInputText(), "other");
                                    tabList.add(newRoom);
                                    AppExecutors.postMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            tagAdapter.notifyDataChanged();
                                            // Errors from selecting the tag or showing the toast
                                            // are caught and ignored, so a bad index does not stop
                                            // the refresh.
                                            try {
                                                mFlowLayout.selectTag(tagAdapter.getCount() - 2);
                                                ToastUtil2.showShortToast(AddDeviceSuccessActivity.this, getResources().getString(R.string.hardware_add_device_success_device_locationed3) + newRoom.getRoomName());
                                            } catch (Exception e) {
                                            }
                                        }
                                    });
                                }
                            }, AddDeviceSuccessActivity.this);
                            // Dismissed as soon as the request is sent, before any reply arrives;
                            // errors show later as toasts.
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
        });
    }

    /**
     * Must run before initEvent and initData, which use the views found here.
     */
    private void initView() {
        mTextTip = findViewById(R.id.view_tip);
        mInflater = LayoutInflater.from(this);
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        selfDialog = new EditTextDialog(this, getResources().getString(R.string.hardware_add_device_success_add_location), "", "", 16);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        mButtonAddSubDevices = (Button) findViewById(R.id.button_add_sub_devices);
        mButtonCheckDevice = (Button) findViewById(R.id.button_check_device);
        mySlidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // The banner panel starts hidden with no shadow, and initBanner shows it only when data
        // arrives.
        mySlidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        mySlidingLayout.setShadowHeight(0);
        mRecyclerView = (RecyclerView) findViewById(R.id.sm_banner_list);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);


        // Parent devices show the add-sub-devices button, and the check button is restyled to
        // match.
        if (SmartHomeDeviceUtil.isParentDevice(mDeviceTypeId)) {
            mButtonAddSubDevices.setVisibility(View.VISIBLE);
            mButtonCheckDevice.setTextColor(getResources().getColor(R.color.text_color1));
            mButtonCheckDevice.setBackgroundResource(R.drawable.hardware_btn_circle_background_with_primary_color);
        }
        mTextExtraTip = findViewById(R.id.text_extra_tip);
    }

    /**
     * Prefills the dialog with the device's current description. Empty input is ignored, but the
     * dialog still closes. A non-empty alias is sent to the manager, shown in the title and marks
     * the device as renamed.
     */
    private void rename() {
        final EditTextDialog editDialog = new EditTextDialog(this, getResources().getString(R.string.hardware_add_device_success_rename), "", mNewSensor.getDesc(), 40);
        editDialog.setYesButton(getResources().getString(R.string.hardware_add_device_success_sure), new EditTextDialog.OnYesClickListener() {
            @Override
            public void onYesClick(String alias) {
                String aliasForDevice = editDialog.getInputText();
                if (!TextUtils.isEmpty(aliasForDevice)) {
                    SmartHomeDeviceManager.getInstance().renameDevice(mNewSensor.getId(), aliasForDevice, false);
                    mTextTip.setText(aliasForDevice);
                    isRenamedOnce = true;
                }

                editDialog.dismiss();
            }
        });

        editDialog.setNoButton(getResources().getString(R.string.hardware_add_device_success_cancle), new EditTextDialog.OnNoClickListener() {
            @Override
            public void onNoClick() {
            }
        });
        editDialog.show();
    }

    /**
     * Shorthand with no name, no extra tip, flag 0 and an empty connect type.
     */
    public static void startActivity(Context context, String deviceId, int deviceTypeId, String triggerType) {
        startActivity(context, deviceId, deviceTypeId, "", 0, null, triggerType, "");
    }

    public static void startActivity(Context context, String deviceId, int deviceTypeId, String extraTip, String triggerType, String connectType) {
        startActivity(context, deviceId, deviceTypeId, "", 0, extraTip, triggerType, connectType);
    }

    public static void startActivity(Context context, String deviceId, int deviceTypeId, String deviceName, int flag, String triggerType, String connectType) {
        startActivity(context, deviceId, deviceTypeId, deviceName, flag, null, triggerType, connectType);
    }

    /**
     * Acts only when the type id, as a string, equals BindPopManager's pending id; any other call
     * does nothing. The pending id is cleared first, so a later call for the same type is ignored
     * until a new pending id is set. The flag argument is not read here.
     */
    public static void startActivity(Context context, String deviceId, int deviceTypeId, String deviceName, int flag, String extraTip, String triggerType, String connectType) {
        if (String.valueOf(deviceTypeId).equals(BindPopManager.getInstance().getPendingDeviceId())) {
            BindPopManager.getInstance().clearPendingDevice();
            // Ignore a repeated start for the same device within 500 ms
            if (addDeviceSuccessDeviceID != null && addDeviceSuccessDeviceID.equals(deviceId) && System.currentTimeMillis() - time < 500) {
                addDeviceSuccessDeviceID = deviceId;
                time = System.currentTimeMillis();
                return;
            }

            addDeviceSuccessDeviceID = deviceId;
            time = System.currentTimeMillis();
            Intent intent = new Intent(context, AddDeviceSuccessActivity.class);
            intent.putExtra("device.id", deviceId);
            intent.putExtra("device.type.id", deviceTypeId);
            intent.putExtra("device.name", deviceName);
            intent.putExtra(ARG_EXTRA_TIP, extraTip);
            intent.putExtra("triggerType", triggerType);
            intent.putExtra("connect.type", connectType);
            // NEW_TASK is needed because context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            //发送添加设备成功消息

            EventBus.getDefault().post(new FinishEvent("" + deviceTypeId));
            Intent bindSucceededIntent = new Intent();
            bindSucceededIntent.setAction("com.evrerel.universalapp.action.BIND_DEVICE_SUCCEED");
            bindSucceededIntent.putExtra("device.id", deviceId);
            bindSucceededIntent.putExtra("device.type.id", deviceTypeId);
            BindPopManager.getInstance().getBroadcastManager().sendBroadcast(bindSucceededIntent);

        }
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
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_add_device_success;
    }

    /**
     * Order matters: views first, then click handlers, then the title and banner adapter, and
     * initBanner last, since its callback uses mAdapter. triggerType and connectType are read but
     * not used.
     */
    @Override
    public void initViewsAndEvents() {
        mDeviceId = getIntent().getStringExtra("device.id");
        mDeviceTypeId = getIntent().getIntExtra("device.type.id", -1);
        mExtraTip = getIntent().getStringExtra(ARG_EXTRA_TIP);
        mDeviceDefaultName = getIntent().getStringExtra("device.name");
        String triggerType = getIntent().getStringExtra("triggerType");
        String connectType = getIntent().getStringExtra(ARG_EXTRA_CONNECT_TYPE);
        mNewSensor = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);

        if (mNewSensor == null) {
            // A device missing from the manager gets a new SmartHomeDevice named after its type,
            // so the rest of the screen still has an id, type and description.
            mNewSensor = new SmartHomeDevice(mDeviceId, mDeviceTypeId, getDeviceName(), true);
        }
        initView();
        initEvent();
        initData();

        // The room section appears only when the device may have a room and BaseConfig.enableCache
        // is set. INVISIBLE keeps its space in the layout, unlike GONE.
        if (!RoomDevicesManager.getInstance().isNoRoomDevice(mNewSensor) && BaseConfig.enableCache) {
            initRoom();
            findViewById(R.id.llay_device_room).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.llay_device_room).setVisibility(View.INVISIBLE);
        }
        initBanner();
        //设备不为新设备
        SmartHomeDeviceManager.getInstance().setNewDeviceFlag(mDeviceId, false);
        SmartHomeDeviceManager.getInstance().markDeviceNotNew(mDeviceId);
        SmartHomeDeviceManager.getInstance().getGuideModel("" + mDeviceTypeId);
    }

    @Override
    public BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return BaseAppCompatActivity.TransitionMode.BOTTOM;
    }

    @Override
    public boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    public void getBundleExtras(Bundle bundle) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reuses the current views and listeners for the device in the new intent. The rename and room
     * state are reset so nothing from the last device carries over. initView and initEvent are not
     * run again, so the dialog and click handlers stay the same.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        isRenamedOnce = false;
        deviceRoomSetting = "";
        mDeviceId = getIntent().getStringExtra("device.id");
        mDeviceTypeId = getIntent().getIntExtra("device.type.id", -1);
        mExtraTip = getIntent().getStringExtra(ARG_EXTRA_TIP);
        mDeviceDefaultName = getIntent().getStringExtra("device.name");
        String triggerType = getIntent().getStringExtra("triggerType");
        String connectType = getIntent().getStringExtra(ARG_EXTRA_CONNECT_TYPE);
        mNewSensor = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);

        if (mNewSensor == null) {
            mNewSensor = new SmartHomeDevice(mDeviceId, mDeviceTypeId, getDeviceName(), true);
        }

        // Only shows the sub-device button for parent devices and does not hide it for other
        // devices.
        if (SmartHomeDeviceUtil.isParentDevice(mDeviceTypeId)) {
            mButtonAddSubDevices.setVisibility(View.VISIBLE);
            mButtonCheckDevice.setTextColor(getResources().getColor(R.color.text_color1));
            mButtonCheckDevice.setBackgroundResource(R.drawable.hardware_btn_circle_background_with_primary_color);
        }

        initData();

        if (!RoomDevicesManager.getInstance().isNoRoomDevice(mNewSensor) && BaseConfig.enableCache) {
            initRoom();
            findViewById(R.id.llay_device_room).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.llay_device_room).setVisibility(View.INVISIBLE);
        }
        initBanner();
        //设备不为新设备
        SmartHomeDeviceManager.getInstance().setNewDeviceFlag(mDeviceId, false);
        SmartHomeDeviceManager.getInstance().markDeviceNotNew(mDeviceId);
        SmartHomeDeviceManager.getInstance().getGuideModel("" + mDeviceTypeId);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Runs on every stop. If the intent gave a default name and the user has not renamed the
     * device, the current title is saved as the device name.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!TextUtils.isEmpty(mDeviceDefaultName) && !isRenamedOnce) {
            SmartHomeDeviceManager.getInstance().renameDevice(mNewSensor.getId(), mTextTip.getText().toString(), false);
        }
    }

    public class ButtonClickListener implements View.OnClickListener {
        public ButtonClickListener() {
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_check_device:
                    // The view URL is KEY_OPEN_URL followed by the encoded device id, the type id
                    // and the encoded description. There is no break, so after starting it the
                    // code goes on to the finish case and closes this screen.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(SmartHomeModuleInterface.KEY_OPEN_URL + "did=" + Uri.encode(mNewSensor.getId()) + "&dType=" + mNewSensor.getDeviceTypeId() + "&dName=" + Uri.encode(mNewSensor.getDesc())));
                    startActivity(intent);
                case R.id.view_top_finish:
                    finish();
                    break;

                case R.id.llay_device_name:
                    // Renaming from the name row works only when BaseConfig.enableStat is set.
                    if (BaseConfig.enableStat) {
                        rename();
                    }
                    break;
                case R.id.button_add_sub_devices:
                    SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
                    if (device != null) {
                        AddDeviceByParentTypeIdActivity.startActivity(AddDeviceSuccessActivity.this, mDeviceTypeId, mDeviceId);
                    }
                    break;
            }
        }
    }
}
