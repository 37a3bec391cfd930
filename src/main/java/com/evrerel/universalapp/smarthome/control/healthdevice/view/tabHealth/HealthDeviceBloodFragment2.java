/*
 * Fragment screen for one health device (blood pressure monitor, scale, oximeter or glucose meter)
 * that shows the latest reading in a collapsing header and the reading history in a paged list
 * below it, plus BLE connection, battery and banner state. onCreate reads the device arguments
 * through setDeviceInfo; onViewCreated then finishes the host activity if no device was resolved,
 * otherwise runs findViews, initViews and setUpListeners in that order. initViews creates a
 * HistoryPresenter with this fragment as its DeviceHistoryView, and the presenter calls back into
 * the update and connect methods, most of which defer their view work through
 * AppExecutors.postMain. Pull-to-refresh either posts a SyncRequest on EventBus (guide devices) or
 * asks the presenter to refresh, and onDestroy stops the presenter that initViews started.
 */
package com.evrerel.universalapp.smarthome.control.healthdevice.view.tabHealth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.RefreshHeaderView2;
import com.evrerel.universalapp.router.ActionRouter;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.healthhistory.DeviceHistoryView;
import com.evrerel.universalapp.smarthome.control.healthhistory.HistoryPresenter;
import com.evrerel.universalapp.smarthome.control.healthhistory.HistoryView;
import com.evrerel.universalapp.smarthome.control.health.ble.measure.record.SyncRequest;
import com.evrerel.universalapp.smarthome.control.healthdevice.adapter.PublicHealthDeviceHistoryInfoAdapter2;
import com.evrerel.universalapp.smarthome.control.healthdevice.adapter.EmptyDeviceHistoryAdapter;
import com.evrerel.universalapp.smarthome.control.healthdevice.model.DeviceHistoryListItemWrapper;
import com.evrerel.universalapp.smarthome.control.publicdevice.calendar.PublicCalendarActivity;
import com.evrerel.universalapp.smarthome.control.view.PublicHealthDeviceMakeOnLineActivity;
import com.evrerel.universalapp.smarthome.health.EmptyPayload;
import com.evrerel.universalapp.smarthome.health.HealthProtocolUtils;
import com.evrerel.universalapp.smarthome.health.HistoryHeadState;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.HealthDeviceControlParameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.DeviceHistoryHelper;
import com.evrerel.universalapp.smarthome.widget.HardwareADBanner;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Acts as the presenter's DeviceHistoryView, handles clicks on the title bar and calendar, and
 * listens to app-bar offsets to recolor the toolbar as the header collapses.
 */
public class HealthDeviceBloodFragment2 extends HealthBaseStubFragment implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener, DeviceHistoryView {
    /**
     * Request code passed to AboutSensorActivity; it is the only code that onActivityResult acts
     * on.
     */
    public static final int REQUEST_FOR_GATEWAY = 9800;
    public static final int REQUEST_FOR_PersonInfo = 9801;
    public static final int REQUEST_FOR_BodyFat = 9802;
    /**
     * Looked up by updateDeviceUserIcon with indexOf. Nothing in this class adds to it, so an id
     * is found only if something outside fills the list.
     */
    public List<String> userList = new ArrayList<>();
    private static final String TAG = "HealthDevice";
    /**
     * Must be assigned before the switch-user icon is tapped, because showUserListlDialog
     * dereferences it without a null check.
     */
    public Dialog dialog;
    private ImageView titleUserMore;//切换用户
    private ImageView titleUser;
    private ImageView calendarImageView;
    private TextView titleName;
    private ImageView titleBack;
    private ImageView titleMore;
    private RelativeLayout weightLayout;
    private RelativeLayout bloodPressureLayout;
    private TextView weightNumber;
    private TextView weightNumberUnit;
    private TextView weightScore;
    private TextView bloodPressureScore;
    private AppBarLayout mAppBarLayout;
    private View mToolBar;
    private RelativeLayout backGroundBg;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSwipeRefresh;

    //用户选择adapter
    private  EmptyDeviceHistoryAdapter healthDeviceUserAdapter;
    private PublicHealthDeviceHistoryInfoAdapter2 mAdapter;
    private TextView shousuoyaNumber;
    private TextView shuzhangyaNumber;
    private double weight;
    /**
     * Declared as the HistoryView interface but always created as a HistoryPresenter in initViews;
     * null until then.
     */
    private HistoryView mHistoryPresenter;
    private String mDeviceId;
    private String mDeviceType;
    private HealthDeviceControlParameter mHealthDeviceControlParameter;
    private SmartHomeDevice mDevice;
    private ImageView imTips;
    private View mAreaNoData;
    private ControlModel mControlModel;
    /**
     * Flag from the arguments bundle, handed to the presenter as-is.
     */
    private boolean mIsBleLocalDevice;
    private View mConnectBleDeviceProgress;
    private TextView mTextConnectBleDeviceTip;
    private ImageView mImageConnectBleDeviceProgress;
    private Animation mRotateAnimation;
    private View mReconnectBleDevice;
    private View mAreaBatteryLevel;
    private ImageView mImageBatteryLevelLeft;
    private HardwareADBanner mHardwareADBanner;
    /**
     * Stays -1 when the bundle lacks "device.type.id". It is turned into a string for
     * HealthProtocolUtils.isGuideDevice.
     */
    private int mDeviceTypeId;
    private Dialog mConnectFailedDialog;
    /**
     * Computed in findViews from mDeviceTypeId, separately from mIsBleLocalDevice. It decides
     * whether the connect spinner shows at start and which header-layout overload initViews uses.
     */
    private boolean isBleLocalDevice;


    @Override
    public int getFragmentContentLayout() {
        Logger2.getLogger(TAG).log("getFragmentContentLayout: ");
        return R.layout.hardware_activity_public_health_device2;
    }

    @Override
    public void onViewCreated(View view) {
        Logger2.getLogger(TAG).log("onViewCreated: --->");
        // mDevice is null when the bundle was missing or the id is unknown to
        // SmartHomeDeviceManager; every later setup step reads mDevice, so the screen is closed
        // instead.
        if (mDevice == null) {
            getActivity().finish();
            return;
        }
        // Order matters: initViews and setUpListeners use the views that findViews looks up.
        findViews(view);
        initViews();
        setUpListeners();
    }

    private void findViews(View view) {
        titleBack = view.findViewById(R.id.image_view_common_title_bar_back);
        titleName = view.findViewById(R.id.text_view_common_title_bar_title);
        titleUser = view.findViewById(R.id.image_view_common_title_bar_user);
        titleUserMore = view.findViewById(R.id.image_view_common_title_bar_user2);
        titleMore = view.findViewById(R.id.image_view_common_title_bar_more);

        mAppBarLayout = (AppBarLayout) view.findViewById(R.id.sm_device_abl);
        // Registers this fragment so onOffsetChanged is called on every scroll of the header.
        mAppBarLayout.addOnOffsetChangedListener(this);
        backGroundBg = view.findViewById(R.id.sm_scene_bg_rl);
        mToolBar = view.findViewById(R.id.gateway_tool_bar_rl);

        mHardwareADBanner = view.findViewById(R.id.ad_banner_health);

        mAreaNoData = view.findViewById(R.id.area_no_data);
        weightLayout = (RelativeLayout) view.findViewById(R.id.relayout_weight);
        weightNumber = (TextView) view.findViewById(R.id.text_weight_number);
        weightNumberUnit = (TextView) view.findViewById(R.id.text_weight_unit);
        weightScore = (TextView) view.findViewById(R.id.text_weight_score);

        bloodPressureLayout = (RelativeLayout) view.findViewById(R.id.relayout_blood_pressure);
        shousuoyaNumber = (TextView) view.findViewById(R.id.shousuoya_number);
        shuzhangyaNumber = (TextView) view.findViewById(R.id.shuzhangya_number);
        bloodPressureScore = (TextView) view.findViewById(R.id.text_blood_pressure_score);

        mConnectBleDeviceProgress = view.findViewById(R.id.area_connect_ble_device);
        mTextConnectBleDeviceTip = view.findViewById(R.id.text_connect_ble_device_progress);
        // mDevice is non-null here because onViewCreated returned early otherwise.
        mTextConnectBleDeviceTip.setText(String.format(getString(R.string.hardware_ble_local_connect),
                mDevice.getDesc()));
        mImageConnectBleDeviceProgress = view.findViewById(R.id.image_connect_ble_device_progress);
        // Guide devices show the spinning connect indicator from the start. The rotate animation
        // is loaded only in that branch, and showConnectProgress reuses it later.
        isBleLocalDevice = HealthProtocolUtils.isGuideDevice(String.valueOf(mDeviceTypeId));
        if (isBleLocalDevice) {
            mConnectBleDeviceProgress.setVisibility(View.VISIBLE);
            mRotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.connect_hy_router_loading2);
            mImageConnectBleDeviceProgress.startAnimation(mRotateAnimation);
        } else {
            mConnectBleDeviceProgress.setVisibility(View.GONE);
        }
        mReconnectBleDevice = view.findViewById(R.id.area_reconnect_ble_device);

        mAreaBatteryLevel = view.findViewById(R.id.area_battery_level);
        mImageBatteryLevelLeft = view.findViewById(R.id.image_battery_level_left);

        calendarImageView = (ImageView) view.findViewById(R.id.calendar);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list's own size does not depend on its adapter contents, so RecyclerView can skip
        // relayout when items change.
        mRecyclerView.setHasFixedSize(true);

        imTips =view.findViewById(R.id.im_tips);
        imTips.setVisibility(View.VISIBLE);
        imTips.setOnClickListener(this);

        mSwipeRefresh = view.findViewById(R.id.sm_device_list_swipe);

        // Load-more is on so the presenter can page history, and over-scroll drag and bounce are
        // off so the list does not pull past its ends.
        mSwipeRefresh.setEnableLoadMore(true);
        mSwipeRefresh.setEnableOverScrollDrag(false);//是否启用越界拖动（仿苹果效果）
        mSwipeRefresh.setEnableOverScrollBounce(false);//是否启用越界回弹
        ClassicsFooter footer = new ClassicsFooter(getContext());
        mSwipeRefresh.setRefreshFooter(footer);

        mSwipeRefresh.setEnableRefresh(true);
        // Custom header for pull-to-refresh; the footer above shows the load-more state.
        RefreshHeaderView2 refreshHeaderView = new RefreshHeaderView2(getContext(), 0);
        mSwipeRefresh.setRefreshHeader(refreshHeaderView);

    }

    /**
     * Shows the blood-pressure block for blood-pressure devices and the single-value block for the
     * other four types; any other type leaves both as they are. A null deviceType throws
     * NullPointerException from the string switch.
     */
    private void initHistoryHeadLayout(String deviceType) {
        switch (deviceType) {
            case "TYPE_BLOODPRESS":
                weightLayout.setVisibility(View.GONE);
                bloodPressureLayout.setVisibility(View.VISIBLE);
                break;
            case "TYPE_WEIGHT_MACHINE":
            case "TYPE_WEIGHT_BODY_FAT_MACHINE":
            case "TYPE_BLOOD_GLUCOSE":
            case "TYPE_BLOODOXY":
                weightLayout.setVisibility(View.VISIBLE);
                bloodPressureLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void initViews() {
        // The presenter must exist before updateHistoryHeadLayout runs below, because that path
        // calls mHistoryPresenter.isDeviceOnline() and getOnlineText().
        mHistoryPresenter = new HistoryPresenter(this, mDeviceId, mDeviceTypeId, mDeviceType, mIsBleLocalDevice, mControlModel, mDevice.isConnected());

        mAdapter = new PublicHealthDeviceHistoryInfoAdapter2(getActivity(), mDeviceType, mControlModel);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnDeviceClickListener(new PublicHealthDeviceHistoryInfoAdapter2.OnDeviceClickListener() {
            @Override
            public void onHistoryItemClick(String time, String weight, String bloodKPa, String deviceType) {

            }

            @Override
            public void onDeviceSelected(String deviceId) {
                // Selecting a device from the list opens the screen for bringing the device
                // online, with the same control model.
                PublicHealthDeviceMakeOnLineActivity.startActivity(getActivity(),mControlModel);
            }
        });

        // Appending "" turns a null description into the text "null" rather than passing null.
        updateTitle(mDevice.getDesc()+"");
        initDeviceUserIconAndDeviceUserAdapter(mHealthDeviceControlParameter);
        // Guide devices start with the disconnected header and a null state, so the reconnect and
        // battery areas are left untouched. Other devices take the one-argument overload, which
        // asks the presenter for the online status.
        if (isBleLocalDevice) {
            updateHistoryHeadLayout(false, null);
        } else {
            updateHistoryHeadLayout(mDevice.isConnected());
        }

        mSwipeRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Guide devices sync through an EventBus SyncRequest instead of the presenter;
                // their list is updated when updateDeviceHistoryList is later called.
                if (HealthProtocolUtils.isGuideDevice(String.valueOf(mDeviceTypeId))) {
                    EventBus.getDefault().post(new SyncRequest());
                } else {
                    mHistoryPresenter.refresh();
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Paging always goes through the presenter; updateDeviceHistoryList stops the
                // footer spinner.
                mHistoryPresenter.loadMore();
            }
        });

        // Initial history load, then onStart; onDestroy makes the matching onStop call.
        mHistoryPresenter.refresh();
        mHistoryPresenter.onStart();

    }


    /**
     * Fills the device fields from the bundle that the base class supplies. Any early return
     * leaves mDevice null, and onViewCreated then finishes the activity.
     */
    private void setDeviceInfo() {

        Bundle bundle = super.getHealthBundleInfo();
        if (bundle == null) {
            return;
        }
        mDeviceId = bundle.getString("device.id");
        mDeviceTypeId = bundle.getInt("device.type.id", -1);
        mDeviceType = bundle.getString("device.type");
        mControlModel = (ControlModel) bundle.getSerializable("device.control.mode");
        // Missing key reads as false.
        mIsBleLocalDevice = bundle.getBoolean("is.ble.local.device");
        mDevice = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
        if (mDevice == null) {
            return;
        }
        // mControlModel must be present whenever the device is found, or this line throws.
        mHealthDeviceControlParameter = mControlModel.getHealthDeviceControlParameter();
    }

    /**
     * In either branch, and for every device type, the user avatar and the switch-user arrow end
     * up hidden.
     */
    public void initDeviceUserIconAndDeviceUserAdapter(HealthDeviceControlParameter parameter) {
        if (!parameter.isMultiUser()||"TYPE_WEIGHT_BODY_FAT_MACHINE".equals(mDeviceType)) {
            titleUser.setVisibility(View.GONE);
        }else{
            titleUser.setVisibility(View.GONE);
        }

        titleUserMore.setVisibility(View.GONE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_FOR_GATEWAY) {
            // AboutSensorActivity may return a new device name; the title follows it.
            updateTitle(data.getStringExtra("new.name"));
            String delete = data.getStringExtra("delete");
            if (delete != null) {
                // The string "delete" in the result means the device was removed, so this screen
                // closes too.
                if (delete.equals("delete")) {
                    getActivity().finish();
                }
            }
        }
    }

    private void setUpListeners() {
        titleBack.setOnClickListener(this);
        titleUser.setOnClickListener(this);
        titleMore.setOnClickListener(this);
        calendarImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
         // Dispatches by view id because one listener serves all four title-bar and calendar
         // views.
         if (id == R.id.image_view_common_title_bar_back) {//返回
            getActivity().onBackPressed();
        } else if (id == R.id.image_view_common_title_bar_user) {//切换用户
             // Body-fat scales never open the user picker.
             if (!"TYPE_WEIGHT_BODY_FAT_MACHINE".equals(mDeviceType)) {
                 showUserListlDialog();
              }
        } else if (id == R.id.image_view_common_title_bar_more) {//至设备信息页面
            AboutSensorActivity.startActivityForResult(this.getActivity(), mDeviceId, REQUEST_FOR_GATEWAY);
        } else if (id == R.id.calendar) {
            // When the presenter holds a non-empty user index, the calendar opens filtered to that
            // user; otherwise the overload without an index is used.
            if (mHistoryPresenter != null) {
                String userIndex = mHistoryPresenter.getUserIndex();
                if (!TextUtils.isEmpty(userIndex)) {
                    PublicCalendarActivity.startActivity(getActivity(), mDeviceId, mDeviceTypeId, mDeviceType, mControlModel, userIndex);
                    return;
                }
            }
            PublicCalendarActivity.startActivity(getActivity(), mDeviceId, mDeviceTypeId, mDeviceType, mControlModel);
        }

    }

    /**
     * Shows the user picker as a full-width dialog pinned to the top, inset 12dp at the sides and
     * 40dp from the top.
     */
    private void showUserListlDialog() {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP);
        View decorView=window.getDecorView();
        decorView.setPadding(DensityUtil.dip2px(getActivity(),12), DensityUtil.dip2px(getActivity(),40),DensityUtil.dip2px(getActivity(),12),0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the view is built so that onViewCreated can check mDevice and findViews can
        // read mDeviceTypeId.
        setDeviceInfo();
    }

    @Override
    public void onDestroy() {
        // The presenter is null when onViewCreated finished the activity before initViews ran.
        if (mHistoryPresenter != null) {
            mHistoryPresenter.onStop();
        }
        super.onDestroy();
        Logger2.getLogger(TAG).log("onDestroy ---");
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // 偏移量发生变化
        if (Math.abs(i) == 0) {
            //完全展开
            mToolBar.setBackgroundColor(getResources().getColor(R.color.transparent));
            titleBack.setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_back_white_nor));
            titleMore.setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_more_white_nor));
            titleName.setTextColor(getResources().getColor(R.color.white));

        } else {

            mToolBar.setBackgroundColor(getResources().getColor(R.color.white));
            titleBack.setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_back_black_nor));
            titleMore.setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_more_black_nor));
            titleName.setTextColor(getResources().getColor(R.color.black));
            titleName.setTextColor(getResources().getColor(R.color.text_color3));

        }
    }

    @Override
    public void updateDeviceHistoryHead(DeviceHistoryListItemWrapper lastOne, String userIndex) {
        final DeviceHistoryListItemWrapper item = lastOne;
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                mHealthDeviceControlParameter.isMultiUser();
                // item type 1: no data
                if (item.getItemType() == 1) {
                    weightLayout.setVisibility(View.GONE);
                    bloodPressureLayout.setVisibility(View.GONE);
                    mAreaNoData.setVisibility(View.VISIBLE);
                    return;
                }
                mAreaNoData.setVisibility(View.GONE);
                // Every other item type is read as a DeviceHistoryInfo holding the reading in its
                // info-params map.
                DeviceHistoryInfo obj = (DeviceHistoryInfo) item.getObject();

                if ("TYPE_WEIGHT_MACHINE".equals(mDeviceType) || "TYPE_WEIGHT_BODY_FAT_MACHINE".equals(mDeviceType)) {
                    weightLayout.setVisibility(View.VISIBLE);
                    bloodPressureLayout.setVisibility(View.GONE);
                    try {
                        // parseDouble(null) throws NullPointerException when the weight key is
                        // missing, and a value such as "abc" throws NumberFormatException. Both
                        // are caught, and the screen falls back to the no-data area.
                        weightNumber.setText(DeviceHistoryHelper.formatDecimal(Double.parseDouble(obj.getInfoParams().get(DeviceHistoryHelper.weightKey(mControlModel)))));
                    } catch (Exception e) {
                        e.printStackTrace();
                        weightLayout.setVisibility(View.GONE);
                        mAreaNoData.setVisibility(View.VISIBLE);
                    }
                }else if ("TYPE_BLOODPRESS".equals(mDeviceType)) {
                    // item type 5: blood oxygen, item type 4: blood pressure
                    if(item.getItemType() == 5){
                        weightLayout.setVisibility(View.VISIBLE);
                        bloodPressureLayout.setVisibility(View.GONE);
                        backGroundBg.setBackgroundResource(R.color.hardware_control_bg_device_open_blue);
                        bloodPressureScore.setText(R.string.hardware_device_online);
                        String bloodOxygen = obj.getInfoParams().get(DeviceHistoryHelper.bloodOxygenKey(mControlModel));
                        weightNumber.setText(bloodOxygen);
                        weightNumberUnit.setText("%");
                        weightScore.setText(DeviceHistoryHelper.getBloodOxygenEvaluationByValue(getContext(), bloodOxygen));
                    }else if(item.getItemType() == 4){
                        bloodPressureLayout.setVisibility(View.VISIBLE);
                        weightLayout.setVisibility(View.GONE);
                        // The high and low values are joined as, for example, "120/80" in the
                        // systolic field, while the heart rate goes into the other number field.
                        String bloodPressureHigh = obj.getInfoParams().get(DeviceHistoryHelper.bloodPressureHighKey(mControlModel));
                        String bloodPressureLow = obj.getInfoParams().get(DeviceHistoryHelper.bloodPressureLowKey(mControlModel));
                        String heartRate = obj.getInfoParams().get(DeviceHistoryHelper.heartRateKey(mControlModel));
                        shuzhangyaNumber.setText(heartRate);
                        shousuoyaNumber.setText(bloodPressureHigh + "/" + bloodPressureLow);
                    }

                } else  if("TYPE_BLOODOXY".equals(mDeviceType)) { //血氧仪
                    // The oximeter value is parsed and reformatted. On a parse failure the block
                    // hides, but the evaluation text below is still computed from the raw string.
                    Logger2.getLogger(getClass().getSimpleName()).log("TYPE_BLOODOXY ");
                        weightLayout.setVisibility(View.VISIBLE);
                        bloodPressureLayout.setVisibility(View.GONE);
                        String bloodOxygen = obj.getInfoParams().get(DeviceHistoryHelper.bloodOxygenKey(mControlModel));
                        try {
                            Logger2.getLogger(getClass().getSimpleName()).log("TYPE_BLOODOXY param = " + bloodOxygen);
                            weightNumber.setText(DeviceHistoryHelper.formatDecimal(Double.parseDouble(bloodOxygen)));
                            weightNumberUnit.setText("%");
                            Logger2.getLogger(getClass().getSimpleName()).log("TYPE_BLOODOXY oxygen = " + weightNumber.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger2.getLogger(getClass().getSimpleName()).log("TYPE_BLOODOXY oxygen = error:" + e.getMessage());
                            weightLayout.setVisibility(View.GONE);
                            mAreaNoData.setVisibility(View.VISIBLE);
                        }
                        weightScore.setText(DeviceHistoryHelper.getBloodOxygenEvaluationByValue(getContext(), bloodOxygen));
                } else if("TYPE_BLOOD_GLUCOSE".equals(mDeviceType)) { //血糖仪
                    // Glucose is shown as the raw string without parsing; a null or empty value
                    // switches to the no-data area. The mmol/L unit is set in both cases.
                    weightLayout.setVisibility(View.VISIBLE);
                    bloodPressureLayout.setVisibility(View.GONE);
                    String glucose = obj.getInfoParams().get(DeviceHistoryHelper.bloodGlucoseKey(mControlModel));
                    if(!TextUtils.isEmpty(glucose)){
                        weightNumber.setText(glucose);
                    }else{
                        weightLayout.setVisibility(View.GONE);
                        mAreaNoData.setVisibility(View.VISIBLE);
                    }
                    weightNumberUnit.setText("mmol/L");
                }
            }
        });
    }

    //下方列表
    @Override
    public void updateDeviceHistoryList(final List<DeviceHistoryListItemWrapper> list) {
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null) {
                    mAdapter.setData(list);
                    mAdapter.notifyDataSetChanged();
                    mSwipeRefresh.finishRefresh();
                    mSwipeRefresh.finishLoadMore();
                }
            }
        });
    }


    @Override
    public void showConnectProgress() {
        if (mConnectBleDeviceProgress != null) {
            mConnectBleDeviceProgress.setVisibility(View.VISIBLE);
        }

        if (mImageConnectBleDeviceProgress != null) {
            mImageConnectBleDeviceProgress.startAnimation(mRotateAnimation);
        }
    }

    @Override
    public void hideConnectProgress() {
        if (mConnectBleDeviceProgress != null) {
            mConnectBleDeviceProgress.setVisibility(View.GONE);
        }

        if (mImageConnectBleDeviceProgress != null) {
            mImageConnectBleDeviceProgress.clearAnimation();
        }
    }

    @Override
    public void showConnectFailedDialog() {
        if (mConnectFailedDialog == null) {
            mConnectFailedDialog = new Dialog(getContext(), R.style.dialog_noframe);
            mConnectFailedDialog.setContentView(R.layout.hardware_connect_ble_device_failed);
            mConnectFailedDialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
            WindowManager.LayoutParams lp = mConnectFailedDialog.getWindow().getAttributes();
            lp.width = getResources().getDisplayMetrics().widthPixels;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            mConnectFailedDialog.getWindow().setAttributes(lp);

            mConnectFailedDialog.findViewById(R.id.text_button_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mConnectFailedDialog.dismiss();
                }
            });
        }

        mConnectFailedDialog.show();
    }

    @Override
    public void updateBatteryLevel(int level) {
        // Levels outside 0..100, or calls while detached from an activity, leave the battery area
        // unchanged.
        if (level >= 0
                && level <= 100
                && getActivity() != null) {
            mAreaBatteryLevel.setVisibility(View.VISIBLE);

            int color;
            // 10 and below use the low color resource, and anything above uses the normal one.
            if (level <= 10) {
                color = R.color.bg_color9_end;
            } else {
                color = R.color.bg_color6;
            }

            // The fill can be at most the border width minus 6dp. For example, with maxWidth 120px
            // and level 45, 120*45 gives 5400, and 5400/100f is 54.0, which rounds to 54px.
            final int maxWidth = getActivity().getResources().getDimensionPixelSize(R.dimen
                    .hardware_ble_device_battery_level_border_width) - DensityUtil.dp2px(getActivity(), 6);
            ViewGroup.LayoutParams layoutParams = mImageBatteryLevelLeft.getLayoutParams();
            layoutParams.width = Math.round(maxWidth * level / 100f);
            mImageBatteryLevelLeft.setLayoutParams(layoutParams);
            mImageBatteryLevelLeft.setBackgroundColor(getResources().getColor(color));
        }
    }

    /**
     * A null item leaves the banner as it was. Otherwise the banner is shown at once, its image
     * arrives later through Glide, and onLoadCleared does nothing.
     */
    public void updateBanner(BannerItem bannerItem) {
        if (bannerItem != null) {
            mHardwareADBanner.setVisibility(View.VISIBLE);

            if (getActivity() != null) {
                Glide.with(getActivity())
                        .asBitmap()
                        .load(bannerItem.getImgUrl())
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super
                                    Bitmap> transition) {
                                mHardwareADBanner.setBannerImageBitmap(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }

            // Tapping the banner routes to the item's action URL through ActionRouter; the close
            // button only hides the banner.
            mHardwareADBanner.setListener(new HardwareADBanner.OnBannerClickListener() {
                @Override
                public void onBannerClick(@NotNull View v) {
                    ActionRouter.getInstance().openUrl(getActivity(), bannerItem.getActionUrl());
                }

                @Override
                public void onCloseClick(@NotNull View v) {
                    mHardwareADBanner.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Overwrites the header value text with the given string, deferred through
     * AppExecutors.postMain; the null check covers calls before findViews.
     */
    public void updateHeadWeight(final String weightNumberStr) {
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (weightNumber != null) {
                    weightNumber.setText(weightNumberStr);
                }
            }
        });
    }

    /**
     * Not posted, so callers must already be on the UI thread, as initViews and onActivityResult
     * are.
     */
    public void updateTitle(String titleStr) {
        titleName.setText(titleStr);
    }

    @Override
    public void updateDeviceUserIcon(String userId) {
        try {
            // indexOf gives -1 for an id not in userList. In Java -1 % 2 is -1, so an unknown id
            // gets the same icon as odd positions, and only indices 0, 2, 4 and so on get the
            // other one.
            int temp = userList.indexOf(userId);
            AppExecutors.postMain(new Runnable() {
                @Override
                public void run() {
                    if (temp % 2 != 0) {
                        titleUser.setImageResource(R.drawable.hardware_icon_head29);
                    } else {
                        titleUser.setImageResource(R.drawable.hardware_icon_head28);
                    }
                    if (null != healthDeviceUserAdapter) {
                        // the user adapter is never assigned in this fragment
                        throw null;
                    }
                }
            });
        } catch (Exception e) {
            Logger2.getLogger("health").log(e.getMessage());
        }
    }

    @Override
    public void updateHistoryHeadLayout(boolean isConnected) {
        updateHistoryHeadLayout(mHistoryPresenter.isDeviceOnline(), null);

    }

    @Override
    public void updateHistoryHeadLayout(boolean isConnected, HistoryHeadState state) {
        Logger2.getLogger("temp").log("ble connecting...... isDeviceOn:" + isConnected);
        if (isConnected ) {
            backGroundBg.setBackgroundResource(R.color.hardware_control_bg_device_open_blue);
            mConnectBleDeviceProgress.setVisibility(View.GONE);
            if (state != null) {
                mReconnectBleDevice.setVisibility(View.GONE);
                mReconnectBleDevice.setOnClickListener(null);
            }
            // Online text comes from the presenter; the disconnected branch clears it.
            bloodPressureScore.setText(mHistoryPresenter.getOnlineText());
        } else {
            backGroundBg.setBackgroundResource(R.color.hardware_control_bg_device_disconnected);
            bloodPressureScore.setText("");
            if (state != null) {
                // Battery is hidden while disconnected; updateBatteryLevel shows it again on the
                // next valid level.
                mAreaBatteryLevel.setVisibility(View.GONE);

                // A connecting state shows the spinner. Otherwise a reconnect button appears, and
                // tapping it hides the button and posts an EmptyPayload on EventBus.
                if (state.connecting) {
                    mConnectBleDeviceProgress.setVisibility(View.VISIBLE);
                    mReconnectBleDevice.setVisibility(View.GONE);
                } else {
                    mConnectBleDeviceProgress.setVisibility(View.GONE);
                    mReconnectBleDevice.setVisibility(View.VISIBLE);
                    mReconnectBleDevice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mReconnectBleDevice.setVisibility(View.GONE);

                            EventBus.getDefault().post(new EmptyPayload());
                        }
                    });
                }
            }
        }
    }
}
