/*
 * Lists the infrared appliances learned by one hub device and lets the user operate TV and
 * air-conditioner rows in place. The base activity's setup runs findView, initData and
 * initListener in that order, so the presenter and adapter exist before the first refresh asks for
 * the list. Results return through settingListData, which builds the rows the adapter shows,
 * including placeholder rows for adding an appliance or for an offline hub. Row taps go to
 * TvDeviceClickEvent or AirConditionerDeviceClickEvent, which show the loading dialog and send one
 * key through the presenter, while MyScrollView drives onScroll to toggle the device name in the
 * title bar.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.view.OfflineResolutionActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.InfraredManager;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.IrCodeManager;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.adapter.MyEquipmentControlAdapter;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter.InfraredControlCallback;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.presenter.InfraredControlPresenter;
import com.evrerel.universalapp.smarthome.devices.multipleswitch.MultipleSwitchActivity;
import com.evrerel.universalapp.smarthome.http.manager.NasCloudLinearLayoutManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.VibratorHelper;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.ToastUtil2;
import com.evrerel.universalapp.util.TraceUtil;
import com.evrerel.universalapp.util.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's DeviceListView, the MyScrollView scroll listener and the
 * pull-to-refresh listener, so all three kinds of callback arrive on this one instance.
 */
public class MyInfraredDevicesListActivity extends ZBaseActivity implements DeviceListView, MyScrollView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "MyDevicesControlListActivity";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mOnLineTv;
    private String mDeviceId;
    private TextView mTitleTv;
    private TextView mTitleDeviceName;
    private String mDeviceTypeId;
    private List<SmartHomeDevice> mHomeDeviceList;
    private ImageView mMoreIm;
    /**
     * Whether the "more" icon leading to AboutSensorActivity is shown; read from the launch extras
     * and false when the extra is absent.
     */
    private Boolean mIsShowMore = false;
    private RecyclerView mListDeviceControlRv;
    private ImageView mTitleBarBack;
    private MyEquipmentControlAdapter mMyEquipmentControlAdapter;
    /**
     * Created lazily by showLoading and set back to null by hideLoading, so every show that
     * follows a hide builds a new dialog.
     */
    private DialogFragment loadingDlg;
    /**
     * Created in initData; the null checks in onResume, onRefresh and onActivityResult guard calls
     * made before that point.
     */
    private InfraredControlCallback mDevicesControlListPresenter;
    private ImageView mAddDevicesIm;
    private int mVolume = 16;
    private int mYado = 0;
    /**
     * Set on each onResume; onPause subtracts it to report how long the screen stayed visible.
     */
    private long startTime = -1;
    private LinearLayout mScrollTabLl;
    /**
     * Bottom edge of the tab row in pixels relative to its parent, captured when the window gains
     * focus; it stays 0 until then, which turns off the title toggle in onScroll.
     */
    private int llTabBottom;
    private MyScrollView mScrollView;
    private LinearLayout mLinearLayout;

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_my_devices_control_list;
    }

    @Override
    public void getBundleExtras(final Bundle extras) {
        // Keys match those written by startActivity; a missing isShowMore reads as false and a
        // missing deviceType leaves mDeviceTypeId null.
        mDeviceId = extras.getString("deviceId");
        mDeviceTypeId = extras.getString("deviceType");
        mIsShowMore = extras.getBoolean("isShowMore");
    }

    @Override
    public void initViewsAndEvents() {
        // Order matters: initData creates the presenter and adapter that the immediate onRefresh
        // inside initListener relies on.
        findView();
        initData();
        initListener();
    }

    private void findView() {
        mListDeviceControlRv = findViewById(R.id.hardware_list_device_control);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh);
        mAddDevicesIm = findViewById(R.id.im_add);
        mTitleBarBack = findViewById(R.id.image_view_common_title_bar_back);
        mMoreIm = findViewById(R.id.im_more);
        mTitleTv = findViewById(R.id.text_view_common_title_bar_title);
        mOnLineTv = findViewById(R.id.text_online);
        mTitleDeviceName = findViewById(R.id.tv_title_devices_name);
        mScrollTabLl = findViewById(R.id.linear_scroll_tab);
        mScrollTabLl.setFocusableInTouchMode(true);
        mScrollTabLl.requestFocus();

        mScrollView = findViewById(R.id.mScrollView);
        mScrollView.setOnScrollListener(this);
        mLinearLayout = findViewById(R.id.ll_main);
        // Re-runs the scroll check after every layout pass, so the title-name visibility is
        // corrected when content height changes without any scrolling.
        mLinearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScroll(mScrollView.getScrollY());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mDevicesControlListPresenter != null) {
            // Reloads the list each time the screen comes back to the foreground, for example
            // after returning from the appliance selection screen.
            mDevicesControlListPresenter.loadDeviceList(mDeviceId);
        }
        startTime = System.currentTimeMillis();
    }

    private void initData() {
        // Without the "more" icon, the add icon is pinned to the parent's right edge with a
        // 20-pixel right margin so it takes the freed spot.
        if (mIsShowMore) {
            mMoreIm.setVisibility(View.VISIBLE);
        } else {
            mMoreIm.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAddDevicesIm.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,R.id.infrared_rl);
            layoutParams.setMargins(0,0,20,0);
            mAddDevicesIm.setLayoutParams(layoutParams);
        }
        // Starts empty and is later replaced by whichever list settingListData hands to the
        // adapter.
        mHomeDeviceList = new ArrayList<>();
        int deviceType = 0;
        // A null or non-numeric type id leaves deviceType at 0, and the adapter receives that 0;
        // "21305" parses to 21305, "abc" gives 0.
        try {
            deviceType = Integer.parseInt(mDeviceTypeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (deviceType == 21303 || deviceType == 21305 || deviceType == 21306) {
            mDevicesControlListPresenter = new InfraredControlPresenter(this, this);
        } else {
            mDevicesControlListPresenter = new InfraredControlPresenter(this,this);
        }
        mTitleBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter receives this activity twice, as context and as the list view, plus the
        // parsed type.
        mMyEquipmentControlAdapter = new MyEquipmentControlAdapter(this,this,deviceType);
        mListDeviceControlRv.setAdapter(mMyEquipmentControlAdapter);
        mListDeviceControlRv.setLayoutManager(new NasCloudLinearLayoutManager(this));
        mMyEquipmentControlAdapter.setOnItemClickListener(new MyEquipmentControlAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(final SmartHomeDevice smartHomeDevice, final View view, final int position) {
                // The value the adapter passes picks the action: 0 and 5 open appliance selection,
                // 2 goes to the air-conditioner handler, 3 to the TV handler, 6 opens the offline
                // help page, and any other value does nothing. Cases 2 and 3 first trigger a short
                // vibration with argument 50.
                switch (position) {
                    case 0:
                    case 5:
                        SelectionEquipmentTypeActivity.startSelectionEquipment(MyInfraredDevicesListActivity.this,mDeviceTypeId,mDeviceId);
                        break;
                    case 2:
                        VibratorHelper.vibrate2(MyInfraredDevicesListActivity.this,50);
                        AirConditionerDeviceClickEvent(smartHomeDevice,view);
                        break;
                    case 3:
                        VibratorHelper.vibrate2(MyInfraredDevicesListActivity.this,50);
                        TvDeviceClickEvent(smartHomeDevice,view);
                        break;
                    case 6:
                        String offlineInfo = getResources().getString(R.string.hardware_how_to_ensure_online_prompt);
                        OfflineResolutionActivity.startActivity(MyInfraredDevicesListActivity.this,offlineInfo);
                        break;
                }

            }
        });
    }

    private void initListener() {
        mAddDevicesIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // For hub type 21305 the add flow starts only when SmartHomeDeviceManager knows
                // the hub and reports it connected; otherwise a toast says it is offline. Every
                // other type opens selection without that check.
                if (mDeviceTypeId.equals(String.valueOf(21305))) {
                    SmartHomeDeviceManager deviceManager = SmartHomeDeviceManager.getInstance();
                    SmartHomeDevice homeDevice = deviceManager.findDeviceById(mDeviceId);
                    if (homeDevice == null || !homeDevice.isConnected()) {
                        ToastUtil2.showInfo(getString(R.string.hardware_device_already_offline));
                    } else {
                        SelectionEquipmentTypeActivity.startSelectionEquipment(MyInfraredDevicesListActivity.this,mDeviceTypeId,mDeviceId);
                    }
                } else {
                    SelectionEquipmentTypeActivity.startSelectionEquipment(MyInfraredDevicesListActivity.this,mDeviceTypeId,mDeviceId);
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Triggers the first load at startup and shows the spinner as if the user had pulled to
        // refresh.
        if (!mSwipeRefreshLayout.isRefreshing()) {
            onRefresh();
        }
        mMoreIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Request code 1622 is matched in onActivityResult, which closes this screen when
                // the hub was deleted there.
                AboutSensorActivity.startActivityForResult(MyInfraredDevicesListActivity.this, mDeviceId, 1622);
            }
        });
    }

    @Override
    public void onRefresh() {
        // The spinner stays on until settingListData turns it off.
        setRefreshing(true);
        if (mDevicesControlListPresenter != null) {
            mDevicesControlListPresenter.loadDeviceList(mDeviceId);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for all three request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1622) {
            String xu = data.getStringExtra("delete");
            // Finishes only when the returned "delete" extra equals "delete"; any other or missing
            // value keeps the screen open.
            if (xu != null && xu.equals("delete")) {
                finish();
            }
        }else if (requestCode == 1623 || requestCode == 16234){
            if(mDevicesControlListPresenter != null){
                mDevicesControlListPresenter.loadDeviceList(mDeviceId);
            }
        }
    }

    /**
     * Builds the launch intent with the three extras that getBundleExtras reads back.
     */
    public static void startActivity(Activity activity, String deviceId, String deviceTypeId, boolean isShowMore) {
        Intent intent = new Intent(activity, MyInfraredDevicesListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        bundle.putString("deviceType", deviceTypeId);
        bundle.putBoolean("isShowMore", isShowMore);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void settingListData(List<SmartHomeDevice> smartHomeDevice) {
        // After the first result pull-to-refresh is disabled, so later reloads come only from
        // onResume and onActivityResult.
        setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(false);

        SmartHomeDeviceManager deviceManager = SmartHomeDeviceManager.getInstance();
        // The hub's description titles both the title bar and the title-name view; a hub unknown
        // to SmartHomeDeviceManager leaves both unchanged.
        SmartHomeDevice homeDevice = deviceManager.findDeviceById(mDeviceId);
        if (homeDevice != null) {
            mTitleTv.setText(homeDevice.getDesc());
            mTitleDeviceName.setText(homeDevice.getDesc());
        }
        // Non-21305 hubs show their appliances whatever the connection state. With 3 appliances
        // the header is formatted with 3 before an "add device" placeholder built with value 1 is
        // appended to the passed list, so the adapter gets 4 entries. An empty list becomes a
        // single placeholder built with 111, and a null list changes nothing but the title.
        if (!mDeviceTypeId.equals(String.valueOf(21305))) {
            if (smartHomeDevice != null && smartHomeDevice.size() > 0) {
                mOnLineTv.setText(String.format(getString(R.string.hardware_infrared_device_list),smartHomeDevice.size()));
                smartHomeDevice.add(new SmartHomeDevice("",1,getString(R.string.hardware_title_bar_add_device_main),false));
                mMyEquipmentControlAdapter.setData(smartHomeDevice,homeDevice != null && homeDevice.isConnected());
                mMyEquipmentControlAdapter.notifyDataSetChanged();
                mHomeDeviceList = smartHomeDevice;
            } else if (smartHomeDevice != null && smartHomeDevice.size() == 0) {
                List<SmartHomeDevice> smartHomeDeviceList = new ArrayList<>();
                smartHomeDeviceList.add(new SmartHomeDevice("",111,getString(R.string.hardware_title_bar_add_device_main),false));
                mMyEquipmentControlAdapter.setData(smartHomeDeviceList,homeDevice != null && homeDevice.isConnected());
                mMyEquipmentControlAdapter.notifyDataSetChanged();
                mHomeDeviceList = smartHomeDeviceList;
                mOnLineTv.setText(getString(R.string.hardware_infrared_no_device_list_connect));
            }
        } else {
            // Type 21305 shows appliances plus the add row only while the hub is connected. A
            // known but disconnected hub gets an offline row built with 0 first, followed by any
            // appliances, and no add row. A connected hub with no appliances, or an unknown hub
            // with none, gets the single 111 placeholder; an unknown hub with appliances leaves
            // the list as it was.
            if (smartHomeDevice != null && smartHomeDevice.size() > 0 && homeDevice != null && homeDevice.isConnected()) {
                mOnLineTv.setText(String.format(getString(R.string.hardware_infrared_device_list),smartHomeDevice.size()));
                smartHomeDevice.add(new SmartHomeDevice("",1,getString(R.string.hardware_title_bar_add_device_main),false));
                mMyEquipmentControlAdapter.setData(smartHomeDevice,homeDevice.isConnected());
                mMyEquipmentControlAdapter.notifyDataSetChanged();
                mHomeDeviceList = smartHomeDevice;
            } else {
                if (smartHomeDevice != null && homeDevice != null && !homeDevice.isConnected()) {
                    mOnLineTv.setText(getString(R.string.hardware_device_already_offline));
                    SmartHomeDevice offlineDevice = new SmartHomeDevice("",0,getString(R.string.hardware_device_already_offline),false);
                    List<SmartHomeDevice> list = new ArrayList<>();
                    list.add(offlineDevice);
                    if (smartHomeDevice.size() > 0) {
                        list.addAll(smartHomeDevice);
                    }
                    // isConnected is false on this path, so the adapter is told the hub is
                    // offline.
                    mMyEquipmentControlAdapter.setData(list,homeDevice.isConnected());
                    mMyEquipmentControlAdapter.notifyDataSetChanged();
                    mHomeDeviceList = list;
                } else if (smartHomeDevice != null && smartHomeDevice.size() == 0) {
                    List<SmartHomeDevice> list = new ArrayList<>();
                    list.add(new SmartHomeDevice("",111,getString(R.string.hardware_title_bar_add_device_main),false));
                    mMyEquipmentControlAdapter.setData(list,homeDevice != null && homeDevice.isConnected());
                    mMyEquipmentControlAdapter.notifyDataSetChanged();
                    mHomeDeviceList = list;
                    mOnLineTv.setText(getString(R.string.hardware_infrared_no_device_list_connect));
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Duration is sent in whole seconds through integer division, so 125400 ms becomes
            // "125"; any failure while tracing is caught so pausing goes on.
            long endTime = System.currentTimeMillis();
            long timeLen = endTime - startTime;
            Map<String,String> map = new HashMap<>();
            map.put("duration_time",String.valueOf(timeLen / 1000));
            map.put("os","android");
            TraceUtil.traceWithParams(this, "DeviceTab_Duration_Time_Main_board", map);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showLoading() {
        // Posted to the main thread so it may be called from any thread; the isAdded check keeps
        // the same dialog fragment from being shown again while it is still attached.
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (loadingDlg == null) {
                    loadingDlg = MultipleSwitchActivity.createProcessDialog(true, getString(R.string.hardware_air_condition_wait_a_moment));
                }
                if (!loadingDlg.isAdded()) {
                    loadingDlg.show(getFragmentManager(), "loading");
                }
            }
        });
    }

    @Override
    public void hideLoading() {
        AppExecutors.postMain(new Runnable() {
            @Override
            public void run() {
                if (loadingDlg != null && getFragmentManager() != null) {
                    // Dismissing while allowing state loss lets this run after the activity state
                    // was saved; clearing the field makes the next showLoading create a fresh
                    // dialog.
                    loadingDlg.dismissAllowingStateLoss();
                    loadingDlg = null;
                }
            }
        });
    }

    @Override
    public void onScroll(final int scrollY) {
        // Skipped while llTabBottom is 0, that is before the window first gains focus. With the
        // tab row's bottom at 240 px, scrollY 250 shows the name and 200 hides it.
        if (llTabBottom > 0) {
            // Show the device name in the title bar once the tab row has scrolled out of view
            if (llTabBottom < scrollY) {
                mTitleDeviceName.setVisibility(View.VISIBLE);
            } else {
                mTitleDeviceName.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Refreshed every time focus returns, so the threshold follows later layout changes.
            llTabBottom = mScrollTabLl.getBottom();
        }
    }

    public void setRefreshing(boolean refreshing) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * Dispatches on the id of the tapped view inside a TV row. Each control with a device id shows
     * the loading dialog and then sends one command through the presenter; hideLoading, from the
     * view interface, is its counterpart. Volume and channel buttons pass a step of +1 or -1.
     */
    private void TvDeviceClickEvent(SmartHomeDevice device, View view) {
        if (view == null || device == null) {
            return;
        }
        int id = view.getId();
        Logger2.getLogger(TAG).log("onClickNext onClick" + id + " ---- " + device.getId());
        if (id == R.id.relative_jump) {
            if (device.getId() != null) {
                // Request code 1623 makes onActivityResult reload the list on return.
                TVInfraredControlActivity.startTVInfraredControlActivity(this,device.getId(),device.getDeviceTypeId(),1623);
            }
        } else if (id == R.id.im_switch_power) {
            if (device.getId() != null) {
                showLoading();
                mDevicesControlListPresenter.switchTvPower(device.getId());
            }
        } else if (id == R.id.im_sound) {
            if (device.getId() != null) {
                showLoading();
                mDevicesControlListPresenter.switchTvMute(device.getId());
            }
        } else if (id == R.id.im_volume_add) {
            if (device.getId() != null) {
                showLoading();
                mVolume = mVolume + 1;
                mDevicesControlListPresenter.changeVolume(1, device.getId());
            }
        } else if (id == R.id.im_channel_plus) {
            if (device.getId() != null) {
                showLoading();
                mYado = mYado + 10;
                mDevicesControlListPresenter.changeChannel(1, device.getId());
            }
        } else if (id == R.id.im_back) {
            if (device.getId() != null) {
                showLoading();
                mDevicesControlListPresenter.sendTvControl(IrCodeManager.TvControl.BACK,device.getId());
            }
        } else if (id == R.id.im_menu) {
            if (device.getId() != null) {
                showLoading();
                mDevicesControlListPresenter.sendTvControl(IrCodeManager.TvControl.MENU,device.getId());
            }
        } else if (id == R.id.im_channel_reduction) {
            if (device.getId() != null) {
                showLoading();
                mYado = mYado - 10;
                mDevicesControlListPresenter.changeChannel(-1, device.getId());
            }
        } else if (id == R.id.im_volume_less) {
            if (device.getId() != null) {
                showLoading();
                mVolume = mVolume - 1;
                mDevicesControlListPresenter.changeVolume(-1, device.getId());
            }
        } else if (id == R.id.im_last) {
            if (device.getId() != null) {
                showLoading();
                mDevicesControlListPresenter.sendTvControl(IrCodeManager.TvControl.PREVIOUS,device.getId());
            }
        } else if (id == R.id.im_fast_reverse) {
            if (device.getId() != null) {
                showLoading();
                mDevicesControlListPresenter.sendTvControl(IrCodeManager.TvControl.REWIND,device.getId());
            }
        } else if (id == R.id.im_fast_forward) {
            if (device.getId() != null) {
                showLoading();
                mDevicesControlListPresenter.sendTvControl(IrCodeManager.TvControl.FASTFORWARD,device.getId());
            }
        } else if (id == R.id.im_next) {
            if (device.getId() != null) {
                showLoading();
                mDevicesControlListPresenter.sendTvControl(IrCodeManager.TvControl.NEXT,device.getId());
            }
        }
    }

    /**
     * Same dispatch for air-conditioner rows: the row body opens the detail screen with request
     * code 16234 so its result reloads the list, and the temperature buttons send the TempPlus and
     * TempMinus keys from InfraredManager.
     */
    private void AirConditionerDeviceClickEvent(SmartHomeDevice device, View view) {
        if (view == null || device == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.relative_jump) {
            if (device.getId() != null) {
                AirConditionerInfraredControlActivity.startAirConditionerInfraredControlActivity(this,device.getId(),device.getDeviceTypeId(),16234);
            }
        } else if (id == R.id.air_conditioner_wind_speed_im) {
            if (device.getId() != null) {
                showLoading();
                mDevicesControlListPresenter.switchWindSpeed(device.getId());
            }
        } else if (id == R.id.air_conditioner_mode_refrigeration_im) {
            if (device.getId() != null) {
                showLoading();
                mDevicesControlListPresenter.setMode(device.getId());
            }
        } else if (id == R.id.air_conditioner_temperature_add) {
            showLoading();
            mDevicesControlListPresenter.sendAirConditionerKey(InfraredManager.AirConditionerKey.TempPlus,device.getId());
        } else if (id == R.id.air_conditioner_temperature_less) {
            showLoading();
            mDevicesControlListPresenter.sendAirConditionerKey(InfraredManager.AirConditionerKey.TempMinus,device.getId());
        } else if (id == R.id.air_conditioner_switch_power_im) {
            if (device.getId() != null) {
                showLoading();
                mDevicesControlListPresenter.switchAirConditionerPower(device.getId());
            }
        }
    }
}
