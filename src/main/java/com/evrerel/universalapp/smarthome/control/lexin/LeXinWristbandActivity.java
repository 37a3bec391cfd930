/*
 * Shows a wristband's step count, a heart reading and the battery level, and drives its BLE
 * connection through a LeXinBleController created in initData. initView binds the views and
 * registers with EventBus. initData then sets the title, asks the controller for history and step
 * history, and starts an automatic connect on a background executor. The controller reports back
 * through the LeXinView methods, while EventBus delivers measurement data and connection states on
 * the main thread. When CONNECTED arrives, the screen shows the stored heart value, starts the
 * controller and turns the background blue. onDestroy dismisses the dialog, destroys the
 * controller and unregisters from EventBus.
 */
package com.evrerel.universalapp.smarthome.control.lexin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.http.model.base.DeviceHistoryInfo;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.ConfigUtil;
import com.evrerel.universalapp.smarthome.devices.hemu.widgets.BatteryView;
import com.evrerel.universalapp.smarthome.widget.HardwareADBanner;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.calrovia.android.ble.core.application.model.BatteryInfo;
import com.calrovia.android.ble.core.application.model.enums.ConnectionState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 乐心手环控制页
 *
 */
public class LeXinWristbandActivity extends ZBaseActivity implements LeXinView, View.OnClickListener, OnChartValueSelectedListener {

    /**
     * Request code handed to AboutSensorActivity and matched in onActivityResult.
     */
    public static final int REQUEST_ABOUT_BACK = 0x3E9;
    private Logger2 myLogger = Logger2.getLogger("LeXinWristbandActivity");

    private RelativeLayout rlTop, rlStepContainer, rlHeartContainer;
    private ScrollView svContainer;

    private ImageView imBack, imMore;
    private TextView tvTitle;
    private BatteryView mBatteryView;
    private TextView tvBatteryCount;

    private String deviceId;
    private LeXinWristbandControl leXinWristbandPresenter;
    // 设备连接状态
    private ConnectionState mDeviceConnectState;

    private HardwareADBanner mHardwareADBanner;
    // 连接失败提示View
    private View mReconnectBleDevice;
    private boolean isRequestData;

    private Dialog mDialog;

    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private SimpleDateFormat timeFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    private TextView tvStepTime, tvStepCount;
    private TextView tvHeartTime, tvHeartCount;
    private TextView tipView;
    private LinearLayout linearDialog;

    /**
     * Reused on each updateCacheData call: it is cleared first, then filled with the steps of
     * every cache item.
     */
    private List<Integer> integerList = new ArrayList<>();


    public static List<Integer> whiteColorList = new ArrayList<>();

    /**
     * Only the device id travels. getBundleExtras reads it back under the same "device.id" key.
     */
    public static void startActivity(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, LeXinWristbandActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("device.id", deviceId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        deviceId = extras.getString("device.id");
    }


    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_lexin_wristband_new;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void initViewsAndEvents() {
        initView();
    }

    @Override
    public boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /**
     * An empty id closes the screen before the controller exists, which is why initView and
     * onDestroy check the controller for null. An unknown device id still gets a fixed fallback
     * title.
     */
    private void initData() {

        if (TextUtils.isEmpty(deviceId)) {
            finish();
            return;
        }

        SmartHomeDevice device = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        if (device != null) {
            tvTitle.setText(device.getDesc());
        } else {
            tvTitle.setText("乐心手环");
        }

        leXinWristbandPresenter = new LeXinBleController(deviceId, this, this);
        leXinWristbandPresenter.loadHistory(deviceId, Calendar.getInstance());
        //请求步骤数据
        leXinWristbandPresenter.loadStepHistory(deviceId, Calendar.getInstance(), 0);

        // The automatic connect runs off the UI thread and passes false. A tap on the reconnect
        // view passes true instead.
        AppExecutors.execute(new Runnable() {
            @Override
            public void run() {
                //自动连接
                leXinWristbandPresenter.onBleStateChanged(false);
            }
        });

    }

    private void initView() {
        rlTop = findViewById(R.id.rl_top);
        svContainer = findViewById(R.id.sv_container);

        imBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        imMore = findViewById(R.id.iv_more);

        mBatteryView = findViewById(R.id.bv_battery);
        tvBatteryCount = findViewById(R.id.tv_battery_count);

        // The battery view starts at 60 until updateBattery sets the reported percent.
        mBatteryView.setPower(60);

        mReconnectBleDevice = findViewById(R.id.reconnect_ble_device);  //  connect state

        linearDialog = findViewById(R.id.linear_layout_dialog_progress);
        tipView = findViewById(R.id.text_view_dialog_progress);

        mHardwareADBanner = findViewById(R.id.ad_banner_health);

        //步骤
        rlStepContainer = findViewById(R.id.rl_step_container);
        tvStepTime = findViewById(R.id.tv_step_time);
        tvStepCount = findViewById(R.id.tv_step_count);
        //心率
        rlHeartContainer = findViewById(R.id.rl_heart_container);
        tvHeartTime = findViewById(R.id.tv_heart_time);
        tvHeartCount = findViewById(R.id.tv_heart_count);

        imBack.setOnClickListener(this);
        imMore.setOnClickListener(this);
        rlStepContainer.setOnClickListener(this);
        rlHeartContainer.setOnClickListener(this);

        // Registration comes before initData so that connection-state and data events from the
        // connect it starts reach the subscribers below.
        EventBus.getDefault().register(this);

        initData();
        // The controller is null here when initData closed the screen for an empty device id.
        if (leXinWristbandPresenter != null) {
            leXinWristbandPresenter.refresh();
        }
    }


    /**
     * A null or empty name keeps the current title, so a result without "new.name" leaves the
     * title unchanged.
     */
    private void updateTitle(String name) {
        if (!TextUtils.isEmpty(name)) {
            tvTitle.setText(name);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ABOUT_BACK:
                String name = data.getStringExtra("new.name");
                updateTitle(name);
                String delete = data.getStringExtra("delete");
                // A "delete" extra equal to "delete" means the device was removed, so this screen
                // closes.
                if (delete != null && delete.equals("delete")) {
                    finish();
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.iv_more) {
            AboutSensorActivity.startActivityForResult(this, deviceId, REQUEST_ABOUT_BACK);
        } else if (viewId == R.id.reconnect_ble_device) {
            //点击连接
            leXinWristbandPresenter.onBleStateChanged(true);
        } else if (viewId == R.id.rl_step_container) {
            // The step and heart detail pages open with the same device id.
            LeXinWristbandStepActivity.startActivity(this, deviceId);
        } else if (viewId == R.id.rl_heart_container) {
            LeXinWristbandHeartActivity.startActivity(this, deviceId);
        }
    }


    /**
     * 显示dialog
     *
     * @param title
     * @param desc
     * @param imageName
     */
    private void showDialog(String title, String desc, String imageName) {
        // No dialog is built for a finishing activity.
        if (isFinishing()) {
            return;
        }

        // Only one dialog shows at a time. A call that arrives while one is showing is dropped,
        // not used to replace the content.
        if (mDialog != null && mDialog.isShowing()) {

            return;
        }

        mDialog = new Dialog(LeXinWristbandActivity.this, R.style.dialog_noframe);
        mDialog.setContentView(R.layout.hardware_chid_temp_dialog);


        //设置显示动画
        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.anim_bottom_dialog);
        WindowManager.LayoutParams wl = window.getAttributes();
        // The window spans the full screen width, wraps its content in height and sits at the
        // bottom, entering with anim_bottom_dialog.
        wl.width = getResources().getDisplayMetrics().widthPixels;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        //设置显示位置
        mDialog.getWindow().setAttributes(wl);

        TextView tvTitle = mDialog.findViewById(R.id.dialog_title);
        TextView tvDesc = mDialog.findViewById(R.id.tv_desc);
        ImageView imgPic = mDialog.findViewById(R.id.iv_des);
        TextView tvCancle = mDialog.findViewById(R.id.dialog_camera_ensure_cancel);

        // ConfigUtil.getImageUrl turns the image name into a URL under SM_CONTROL. Glide loads it
        // with a 500 ms crossfade and caches it on disk. An empty name hides the image view.
        if (!TextUtils.isEmpty(imageName)) {
            imgPic.setVisibility(View.VISIBLE);
            String elec = ConfigUtil.getImageUrl(mContext, SmartHomeConstant.SM_CONTROL, imageName);
            Glide.with(mContext)
                    .load(elec)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imgPic);
        } else {
            imgPic.setVisibility(View.GONE);
        }


        tvTitle.setText(title);
        tvDesc.setText(desc);

        // Cancel only dismisses the dialog. mDialog keeps the old instance, so the next showDialog
        // sees it is not showing and builds a new one.
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }


    @Override
    public void updateBattery(BatteryInfo batteryInfo) {
        // A null reading is ignored. For example, 85 sets the bar to 85 and the text to "85%".
        if (batteryInfo != null) {
            mBatteryView.setPower(batteryInfo.getBatteryPercent());
            tvBatteryCount.setText(batteryInfo.getBatteryPercent() + "%");
        }
    }

    @Override
    public void checkBleOnFailure(boolean isShowReConnect) {
        // true hides the reconnect view and removes its click listener, as the CONNECTED handler
        // does. false hides the loading overlay and shows the reconnect view with this activity as
        // its listener.
        if (isShowReConnect) {
            mReconnectBleDevice.setVisibility(View.GONE);
            mReconnectBleDevice.setOnClickListener(null);
        } else {
            hideLoading();
            mReconnectBleDevice.setVisibility(View.VISIBLE);
            mReconnectBleDevice.setOnClickListener(this);
        }
    }

    @Override
    public void showScanNoDeviceDialog() {
        showDialog(getResources().getString(R.string.hardware_health_no_device_reason), getResources().getString(R.string.hardware_lexin_wristband_no_device_des), "hardware_jiankang_pic_weisousuodao");
    }

    @Override
    public void showLoading(String tipText) {
        // When tipText is empty, only the tip text is hidden; the overlay itself still shows.
        if (isFinishing()) {
            return;
        }

        if (TextUtils.isEmpty(tipText)) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(tipText);
        }
        linearDialog.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        linearDialog.setVisibility(View.GONE);
    }

    @Override
    public void updateCacheData(List<LeXinCacheItem> headBandData, ArrayList<LeXinCacheItem> cacheItems, List<Integer> stepList, Calendar calendar) {
        // The loading overlay is hidden only while isRequestData is set, and the flag is then
        // cleared.
        if (isRequestData) {
            hideLoading();
            isRequestData = false;
        }


        integerList.clear();
        // 缓存数据
        if (!headBandData.isEmpty()) {
            //记录步骤数
            for (LeXinCacheItem b : cacheItems) {
                integerList.add(b.getSteps());
            }
            if (!integerList.isEmpty()) {
                long timeStamp = calendar.getTime().getTime();
                boolean today = DateUtils.isToday(timeStamp);
                // Only a calendar that falls on today updates the heart field. It takes the last
                // collected value, for example 980 from steps 120, 450, 980, and the last cache
                // item's timestamp formatted as yyyy-MM-dd HH:mm.
                if (today) {
                    if (!integerList.isEmpty()) {
                        // Concatenating with "" turns the value into text. heard keeps it so the
                        // CONNECTED handler can show it again.
                        heard = integerList.get(integerList.size() - 1) + "";
                        if (!TextUtils.isEmpty(heard)) {
                            tvHeartCount.setText(heard);
                            long timestamp = cacheItems.get(cacheItems.size() - 1).getTimestamp();
                            tvHeartTime.setText(timeFormat1.format(timestamp));

                        }
                    }
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A showing dialog is dismissed here so its window does not outlive the activity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (leXinWristbandPresenter != null) {
            leXinWristbandPresenter.onDestroy();
        }
        // The check avoids unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // 接收数据变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LeXinWristbandReceiveData receiveData) {
        // Null events or events without device data are ignored; anything else goes to the
        // controller's onMeasureData.
        if (receiveData != null && receiveData.getBaseDeviceData() != null) {
            leXinWristbandPresenter.onMeasureData(receiveData.getBaseDeviceData());
        }
    }

    // 单独监听连接状态变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectionState connectionState) {
        // Any state other than CONNECTED is ignored here.
        if (connectionState == ConnectionState.CONNECTED) {  //  连接成功才展示数据,但是监听还是持续的
            // 设备连接成功，请求数据
            mDeviceConnectState = connectionState;
            hideLoading();
            // 蓝牙状态成功后，开始弹窗处理
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            checkBleOnFailure(true);
            //显示上一次的心率
            if (!TextUtils.isEmpty(heard)) {
                tvHeartCount.setText(heard);
            } else {
                tvHeartCount.setText("--");
            }
            // The controller starts only after the loading overlay, dialog and reconnect view have
            // been cleared.
            leXinWristbandPresenter.start();
            svContainer.setBackgroundColor(getResources().getColor(R.color.hardware_control_bg_device_open_blue));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    @Override
    public void updateStepHistoryInfo(List<DeviceHistoryInfo> deviceHistoryInfos) {

        // A null or empty list is ignored. Only the first element's params are checked before
        // sorting.
        if (deviceHistoryInfos != null && deviceHistoryInfos.size() > 0) {
            if (deviceHistoryInfos.get(0).getParams() == null || deviceHistoryInfos.get(0).getParams().size() < 1) {
                return;
            }
            try {
                // Sorts in descending order by the first param parsed as an int, so index 0 holds
                // the largest value. For example, "120", "3000", "45" sort as 3000, 120, 45, and
                // 3000 is shown. Any exception during sorting, such as a non-numeric value or
                // missing params, shows "--" and stops.
                Collections.sort(deviceHistoryInfos, new Comparator<DeviceHistoryInfo>() {  //  降序
                    @Override
                    public int compare(DeviceHistoryInfo o1, DeviceHistoryInfo o2) {
                        return Integer.parseInt(o2.getParams().get(0).getValue()) - Integer.parseInt(o1.getParams().get(0).getValue());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                tvStepCount.setText("--");
                return;
            }
            // If reading or formatting the top entry fails, the count falls back to "--" and the
            // time text is left as it was.
            try {
                String stepStr = deviceHistoryInfos.get(0).getParams().get(0).getValue();
                tvStepCount.setText(stepStr);
                long timeStampMs = deviceHistoryInfos.get(0).getTimeStampMs();
                tvStepTime.setText(timeFormat1.format(timeStampMs));
            } catch (NumberFormatException n) {
                myLogger.d("step page step NumberFormatException -> " + n.getMessage());

                tvStepCount.setText("--");
            } catch (Exception e) {
                myLogger.d("step page step Exception -> " + e.getMessage());

                tvStepCount.setText("--");
            }
        }
    }

    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    private final String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};


    /**
     * Null until updateCacheData runs for today's data. While it is null or empty, the CONNECTED
     * handler shows "--".
     */
    private String heard;

    public void updateBanner(BannerItem bannerItem) {

    }
}
