/*
 * Shows the detail screen for one Zigbee gateway. onCreate reads the device id and type id from
 * the launching intent and looks the device up in SmartHomeDeviceManager; if either is missing,
 * the activity closes. A presenter built there updates the screen through the SmGatewayView
 * callbacks updateDeviceList, updateAppBar and updateAppBarControlViewVisiblity. Taps on the
 * toolbar, the voice, light and protection buttons, and the sub-device list open dialogs, start
 * other activities or call the presenter. The presenter is started in onStart and stopped in
 * onStop, together with the device manager's timed refresh.
 */
package com.evrerel.universalapp.smarthome.devices.zigbeegateway;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.devicelist.model.DeviceListItemWrapper;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceByParentTypeIdActivity;
import com.evrerel.universalapp.smarthome.http.manager.SmDeviceHttpManager;
import com.evrerel.universalapp.smarthome.http.manager.SmHistoryApi;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.PopupDialogs;
import com.evrerel.universalapp.smarthome.util.ResourceUtil;
import com.evrerel.universalapp.util.Logger;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;

import java.util.List;

/**
 * One instance serves as the click listener, the presenter's view and the app-bar offset listener,
 * so all three kinds of callback arrive here.
 */
public class GatewayDetailActivity extends ZBaseActivity implements View.OnClickListener, SmGatewayView, AppBarLayout.OnOffsetChangedListener {
    private static final String TAG = "GatewayDetailActivity";
    /**
     * Request code passed to AboutSensorActivity; onActivityResult reads the rename and delete
     * extras only for this code.
     */
    public static final int REQUEST_FOR_GATEWAY = 9852;

    /**
     * Holds -1 when the activity is launched through the one-argument startActivity, because
     * onCreate reads "device.type.id" with a default of -1.
     */
    private int mDeviceTypeId;

    private View mToolBar;
    private RelativeLayout backGroundBg;
    private ImageView titleBack;
    private TextView gatewayName;
    private TextView gatewayStatus;
    private TextView titleName;
    private ImageView titleAdd;
    private ImageView titleMore;

    private LinearLayout voiceControlLl;
    private LinearLayout lightControlLl;
    private LinearLayout shieldLl;
    private RelativeLayout shieldOnlyRl;
    private ImageView shieldOnlyPortraitIv;
    private TextView shieldOnlyNameTv;
    private TextView shieldOnlyTipsTv;
    private ImageView voiceIv;
    private ImageView lightIv;
    private ImageView shieldIv;

    private RecyclerView mRecyclerView;
    private SmGatewayAdapter mAdapter;

    private AppBarLayout mAppBarLayout;

    /**
     * Snapshot found once in onCreate; if it was not found the activity finishes, so the later
     * reads in updateGatewayStatus assume it is non-null.
     */
    private SmartHomeDevice mDevice;
    private String mDeviceId;

    /**
     * Built as a ZigbeeGatewayPresenter only when the intent carries a device id, so it can stay
     * null; onStart and onStop check for that.
     */
    private SmDeviceControlView mPresenter;

    private SmHistoryApi mISmDeviceDataManager;
    /**
     * True only when the looked-up device exists and reports isShared; it hides the add button and
     * is handed to the presenter and the sub-device dialog.
     */
    private boolean isDeviceSharedByFriend = false;

    /**
     * The null check lets this run whether or not the add button has been found yet.
     */
    private void initToolBar() {
        if (isDeviceSharedByFriend) {
            if (titleAdd != null) {
                titleAdd.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Opens the sub-device protection dialog through the platform fragment manager, passing the
     * gateway id and the shared flag.
     */
    private void showDialogFragment() {
        ZigbeeSubDeviceDialog newFragment = (ZigbeeSubDeviceDialog) ZigbeeSubDeviceDialog.newInstance(mDeviceId, isDeviceSharedByFriend);
        newFragment.show(getFragmentManager(), "SubDeviceInProtectionDialog");
    }

    public void showOperateResultDialog() {
    }

    /**
     * Docks the light dialog at the bottom edge: zero decor padding and MATCH_PARENT width make it
     * span the screen, while its height wraps its content.
     */
    private void showLightControlDialog() {
        Dialog dialog = PopupDialogs.createLightSettingDialog(this, mDeviceId, mDeviceTypeId);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Same bottom-docked, full-width layout as the light dialog, applied to the volume dialog.
     */
    private void showVoiceControlDialog() {
        Dialog dialog = PopupDialogs.createVolumeDialog(this, mDeviceId, mDeviceTypeId);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);

        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

        dialog.show();
    }

    /**
     * Launches without a type id, so mDeviceTypeId ends up as -1.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent i = new Intent();
        i.setClass(context, GatewayDetailActivity.class);
        i.putExtra("device.id", deviceId);
        context.startActivity(i);
    }

    /**
     * Also passes the type id, which the add-device screen and the light and volume dialogs
     * receive.
     */
    public static void startActivity(Context context, String deviceId, int deviceTypeId) {
        Intent i = new Intent();
        i.setClass(context, GatewayDetailActivity.class);
        i.putExtra("device.id", deviceId);
        i.putExtra("device.type.id", deviceTypeId);
        context.startActivity(i);
    }

    /**
     * Passes 5 to the manager's timed refresh; it is paired with stopTimeRefreshing in onStop.
     */
    private void startTimeRefreshing() {
        SmartHomeDeviceManager.getInstance().startTimingRefresh(mContext, 5);
    }

    private void stopTimeRefreshing() {
        SmartHomeDeviceManager.getInstance().stopTimingRefresh();
    }

    /**
     * Left empty; onCreate reads the extras directly from getIntent.
     */
    @Override
    public void getBundleExtras(Bundle extras) {

    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_gateway_detail;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    /**
     * Binds the views, registers this activity for clicks and app-bar offset changes, and wires
     * the adapter's callbacks before attaching it to the list.
     */
    @Override
    public void initViewsAndEvents() {
        titleBack = (ImageView) findViewById(R.id.image_view_common_title_bar_back);
        titleName = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        titleAdd = (ImageView) findViewById(R.id.image_view_common_title_bar_add);
        titleMore = (ImageView) findViewById(R.id.image_view_common_title_bar_more);
        // Hides the add button when isDeviceSharedByFriend is already true at this point.
        if (isDeviceSharedByFriend) {
            titleAdd.setVisibility(View.GONE);
        }

        mAppBarLayout = (AppBarLayout) findViewById(R.id.sm_device_abl);
        mAppBarLayout.addOnOffsetChangedListener(this);
        backGroundBg = (RelativeLayout) findViewById(R.id.sm_scene_bg_rl);
        mToolBar = findViewById(R.id.gateway_tool_bar_rl);
        gatewayName = (TextView) findViewById(R.id.sm_gateway_name_tv);
        gatewayStatus = (TextView) findViewById(R.id.sm_gateway_status_tv);
        titleBack.setOnClickListener(this);
        titleAdd.setOnClickListener(this);
        titleMore.setOnClickListener(this);

        voiceControlLl = (LinearLayout) findViewById(R.id.sm_gateway_voice_ll);
        lightControlLl = (LinearLayout) findViewById(R.id.sm_gateway_light_ll);
        shieldLl = (LinearLayout) findViewById(R.id.sm_gateway_one_key_protect_ll);
        shieldOnlyRl = (RelativeLayout) findViewById(R.id.sm_gateway_one_key_protect_only_rl);
        shieldOnlyPortraitIv = (ImageView) findViewById(R.id.sm_gateway_one_key_protect_only_iv);
        shieldOnlyNameTv = (TextView) findViewById(R.id.sm_gateway_one_key_protect_only_tv);
        shieldOnlyTipsTv = (TextView) findViewById(R.id.sm_gateway_one_key_protect_tips_only_tv);
        voiceIv = (ImageView) findViewById(R.id.sm_gateway_voice_iv);
        lightIv = (ImageView) findViewById(R.id.sm_gateway_light_iv);
        shieldIv = (ImageView) findViewById(R.id.sm_gateway_one_key_protect_iv);
        shieldOnlyPortraitIv.setOnClickListener(this);
        voiceIv.setOnClickListener(this);
        lightIv.setOnClickListener(this);
        shieldIv.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mAdapter = new SmGatewayAdapter(this);
        mAdapter.setListener(new SmGatewayAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int itemType, Object data) {
                // List wrappers stand for action rows and SmartHomeDevice items stand for real
                // sub-devices; any other data type is ignored.
                if (data instanceof DeviceListItemWrapper) {
                    DeviceListItemWrapper wrapper = (DeviceListItemWrapper) data;
                    int type = wrapper.getItemType();
                    // 40: add-device item, 44: make-device-online item
                    if (type == 40) {
                        AddDeviceByParentTypeIdActivity.startActivity(GatewayDetailActivity.this, mDeviceTypeId, mDeviceId);
                    } else if (type == 44) {
                        SmMakeDeviceOnline.startActivity(GatewayDetailActivity.this);
                    }
                } else if (data instanceof SmartHomeDevice) {
                    Gson gson = new Gson();
                    SmartHomeDevice smartHomeDevice = (SmartHomeDevice) data;
                    gson.toJson(smartHomeDevice);

                    // Opens the sub-device as a view intent on KEY_OPEN_URL followed by "did=" and
                    // the id; an id of "abc" gives a URL ending in "did=abc".
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SmartHomeModuleInterface.KEY_OPEN_URL + "did=" + smartHomeDevice.getId()));
                    GatewayDetailActivity.this.startActivity(intent);
                }
            }

            @Override
            public void onItemCheckedChanged(View view, int itemType, Object data, String type, boolean checked) {
                // A toggle makes two presenter calls in order: the on/off status first, then the
                // property named by type with the same checked value.
                if (data instanceof SmartHomeDevice) {
                    mPresenter.updateDeviceStatus((SmartHomeDevice) data, checked);

                    SmartHomeDevice device = (SmartHomeDevice) data;
                    mPresenter.updateDeviceProperty(device, type, checked);
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent dataC) {
        super.onActivityResult(requestCode, resultCode, dataC);

        // Any result that is not RESULT_OK is ignored, including the rename and delete paths.
        if (resultCode != RESULT_OK) {
            return;
        } else {
            switch (requestCode) {
                case REQUEST_FOR_GATEWAY:
                    // The rename is applied before the delete check; if "new.name" is absent,
                    // setText(null) leaves both title views empty.
                    String newName = dataC.getStringExtra("new.name");
                    updateTitle(newName);
                    String result = dataC.getStringExtra("delete");
                    // The activity closes only when the "delete" extra is exactly "delete".
                    if (result != null && result.equals("delete")) {
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.sm_gateway_voice_iv) {
            showVoiceControlDialog();
        } else if (vId == R.id.sm_gateway_light_iv) {
            showLightControlDialog();
        } else if (vId == R.id.sm_gateway_one_key_protect_iv || vId == R.id.sm_gateway_one_key_protect_only_iv) {
            // One-key protection needs at least one property name from the presenter; with an
            // empty list only a toast is shown and no progress dialog appears.
            final java.util.List<String> list = mPresenter.getPropertyNames();
            Logger.getLogger(TAG).d("OPERATE LIST SIZE: ");
            if (list.size() > 0) {
                showProgress(getString(R.string.hardware_protecting));
                // mPresenter.indexOf runs off the main thread. Its result comes back through
                // runOnUiThread, because hiding the progress dialog, opening the dialog and
                // showing toasts must happen on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final int num = mPresenter.indexOf(list);
                        Logger.getLogger(TAG).log("onClick: NUM :" + num);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                                // Only a positive result opens the protection dialog; zero or a
                                // negative number shows the failure toast.
                                if (num > 0) {
                                    showDialogFragment();
                                } else {
                                    showToast(getString(R.string.hardware_protect_failed));
                                }
                            }
                        });
                    }
                }).start();
            } else {
                showToast(getString(R.string.hardware_no_device_protectable));
            }

            // Runs for every tap on either protection button, whatever the branch above did: the
            // list is redrawn 500 ms later on the Handler of the main thread, where onClick runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }, 500);
        } else if (vId == R.id.image_view_common_title_bar_back) {
            onBackPressed();
        } else if (vId == R.id.image_view_common_title_bar_add) {
            //跳转到添加设备页面
            SmartHomeDevice tempDevice = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
            // The add screen opens only while the gateway is still known to the manager and
            // connected; otherwise the tap does nothing.
            if (tempDevice != null && tempDevice.isConnected()) {
                AddDeviceByParentTypeIdActivity.startActivity(this, mDeviceTypeId, mDeviceId);
            }

        } else if (vId == R.id.image_view_common_title_bar_more) {
            //跳转到关于传感器页面
            AboutSensorActivity.startActivityForResult(this, mDeviceId, REQUEST_FOR_GATEWAY);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.getLogger(TAG).log("onCreate----");
        mISmDeviceDataManager = new SmDeviceHttpManager(this);
        // Without a device id, or when the manager does not know the id, the activity finishes.
        // The presenter is built before the lookup check, so it exists even on the not-found path.
        if (getIntent().hasExtra("device.id")) {
            mDeviceId = getIntent().getStringExtra("device.id");
            mDeviceTypeId = getIntent().getIntExtra("device.type.id", -1);
            mDevice = SmartHomeDeviceManager.getInstance().findDeviceById(mDeviceId);
            isDeviceSharedByFriend = mDevice != null && mDevice.isShared();
            initToolBar();
            mPresenter = new ZigbeeGatewayPresenter(this, this, mDeviceId, mISmDeviceDataManager, isDeviceSharedByFriend);

            if (mDevice != null) {
                // Appending "" turns a null description into the text "null" instead of passing
                // null to setText.
                updateTitle(mDevice.getDesc() + "");
                updateGatewayStatus();
            } else {
                finish();
            }
        } else {
            finish();
        }


    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the app bar is fully expanded, so the toolbar is transparent with
        // white icons and no title. Any scroll, for example an offset of -1, switches to a white
        // toolbar with dark icons and a visible title.
        if (Math.abs(verticalOffset) == 0) {
            mToolBar.setBackgroundColor(getResources().getColor(R.color.transparent));
            titleBack.setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_back_white_nor));
            titleAdd.setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_add_white_nor));
            titleMore.setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_more_white_nor));
            titleName.setVisibility(View.INVISIBLE);
        } else {
            mToolBar.setBackgroundColor(getResources().getColor(R.color.white));
            titleBack.setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_back_black_nor));
            titleAdd.setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_add_black_nor));
            titleMore.setImageDrawable(getResources().getDrawable(R.drawable.nav_icon_more_black_nor));
            titleName.setVisibility(View.VISIBLE);
            titleName.setTextColor(getResources().getColor(R.color.hardware_black));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.getLogger(TAG).log("onResume----");
        // Asks the manager for the complete device list each time the screen resumes, passing a
        // null first argument and false.
        SmartHomeDeviceManager.getInstance().getAllDeviceList(null, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
        startTimeRefreshing();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
        stopTimeRefreshing();
    }

    @Override
    public void showToast(String text) {
        ResourceUtil.showToast(text);
    }

    /**
     * Replaces the adapter's data and redraws the whole list.
     */
    @Override
    public void updateDeviceList(List<DeviceListItemWrapper> list) {
        mAdapter.setData(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The same text goes to the toolbar title, shown when collapsed, and to the header name, shown
     * when expanded.
     */
    public void updateTitle(String title) {
        titleName.setText(title);
        gatewayName.setText(title);
    }

    public void updateGatewayName() {
    }

    /**
     * Reads the connection state from the mDevice snapshot taken in onCreate. updateAppBar instead
     * takes the state as an argument and also recolours the header.
     */
    public void updateGatewayStatus() {
        gatewayStatus.setText(mDevice.isConnected() ? getResources().getString(R.string.hardware_online) : getResources().getString(R.string.hardware_offline));
    }

    @Override
    public void updateAppBar(boolean isOnline) {
        if (isOnline) {
            backGroundBg.setBackgroundResource(R.color.hardware_control_bg_device_open_blue);
            gatewayStatus.setText(R.string.hardware_online);
            voiceIv.setEnabled(true);
            lightIv.setEnabled(true);
            shieldIv.setEnabled(true);
            shieldOnlyPortraitIv.setEnabled(true);
        } else {
            backGroundBg.setBackgroundResource(R.color.hardware_control_bg_device_disconnected);
            gatewayStatus.setText(R.string.hardware_offline);
            voiceIv.setEnabled(false);
            lightIv.setEnabled(false);
            shieldIv.setEnabled(false);
            shieldOnlyPortraitIv.setEnabled(false);
        }

    }

    @Override
    public void updateAppBarControlViewVisiblity(boolean hasVoice) {
        if (hasVoice) {
            voiceControlLl.setVisibility(View.VISIBLE);
            lightControlLl.setVisibility(View.VISIBLE);
            shieldLl.setVisibility(View.VISIBLE);
            shieldOnlyRl.setVisibility(View.GONE);
        } else {
            voiceControlLl.setVisibility(View.GONE);
            lightControlLl.setVisibility(View.GONE);
            shieldLl.setVisibility(View.GONE);
            shieldOnlyRl.setVisibility(View.VISIBLE);
        }
    }

}
