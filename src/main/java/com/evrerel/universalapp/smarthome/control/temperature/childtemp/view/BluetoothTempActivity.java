/*
 * Runs the detail screen for a Bluetooth temperature sensor: scan and connection state, the
 * current reading, battery level, an optional banner, and a one-day line chart of cached readings
 * with a tap-to-inspect tooltip. The activity is the view half of a presenter pair. It calls
 * TempMeasureContract methods such as startScan, loadCacheTemps and disconnectDevice, and the
 * presenter calls back into updateData, showScanView, updateCacheData, updateBattery, updateBanner
 * and showDeviceBroken. onCreate must build the presenter before views are bound, because initView
 * reads text from it. Each onResume registers a Bluetooth state receiver, starts a scan and
 * reloads the chart; onPause disconnects, onStop unregisters the receiver and onDestroy stops
 * measuring.
 */
package com.evrerel.universalapp.smarthome.control.temperature.childtemp.view;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.router.ActionRouter;
import com.evrerel.universalapp.devicelist.model.BannerItem;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.hardware.temp.TempMeasureContract;
import com.evrerel.universalapp.smarthome.control.hardware.temp.TempMeasurePresenter;
import com.evrerel.universalapp.smarthome.control.lexin.LexinWristbandHeartGuideLayout;
import com.evrerel.universalapp.smarthome.hjkh.data.TimePeriod;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SmBaseListener;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.ConfigUtil;
import com.evrerel.universalapp.smarthome.util.PermissionUtils;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.smarthome.widget.HardwareADBanner;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the ChildTempView the presenter drives, as the click handler for the title bar, connect
 * button and info icon, and as the chart's selection listener that places the floating temperature
 * tooltip.
 */
public class BluetoothTempActivity extends ZBaseActivity implements ChildTempView, View.OnClickListener, OnChartValueSelectedListener {
    /**
     * Static, so every instance of this screen shares one list; initTemp clears it and then
     * appends point indexes to it.
     */
    public static List<Integer> whiteColorList = new ArrayList<>();
    /**
     * Replaced in onCreate by the "device.id" extra before any other code reads it.
     */
    private String deviceId = "00:00:5E:00:53:01";
    private int mDeviceTypeId;
    private TextView mTitle;
    /**
     * 返回
     */
    private ImageView mBack;
    /**
     * more
     */
    private ImageView mMore;
    private TextView tvConnect;
    private RelativeLayout rvConnecet;
    private RelativeLayout rvNoDevice;
    private TextView txtTemp;
    private ImageView imageLoading, ivTempExp;
    private RelativeLayout rlHeader;
    private LineChart mChart;
    private RelativeLayout rvTempDis;
    /**
     * Tooltip time with seconds; like timeFormat1 and dateFormat, it formats chart x values only
     * after getStartOfDayMillis is added back.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    /**
     * Hour and minute only, used for the x-axis labels.
     */
    private SimpleDateFormat timeFormat1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    private Dialog mDialog;
    private TempMeasureContract tempPresenter;
    /**
     * Filled by initTemp; the chart itself is drawn from the list handed to updateCacheData.
     */
    private List<TempPoint> dataList = new ArrayList<>();
    private ControlModel controlModel;
    /**
     * The timer that hides the tooltip, paired with timelineTask; each new selection cancels the
     * old timer and stores a new one here.
     */
    private Timer timeLinetimer = null;
    private TimerTask timelineTask;
    /**
     * upLimit is the fixed dashed 37 ℃ line on the y axis; hightLimit is the vertical marker at
     * the selected x value on the x axis, removed and recreated per selection.
     */
    private LimitLine upLimit, hightLimit;
    private TextView tvTemp;
    private ImageView mImageBatteryLevelLeft;
    private TextView tvTempTime, tvTempDate;
    private ServiceBroadcast mServiceBroadcast;
    private Logger2 myLogger = Logger2.getLogger(BluetoothTempActivity.class.getSimpleName());
    /**
     * Together with mServiceBroadcast, this flag tracks whether the Bluetooth receiver is
     * currently registered, so onResume and onStop can pair up without double registering or
     * unregistering.
     */
    private boolean isRegistered = false;
    private TextView tvScanDevice;
    private View mAreaBatteryLevel;
    private SmartHomeDevice mDevice;
    private LexinWristbandHeartGuideLayout rlGestureContainer;
    private Dialog deviceBrokenDialog;
    private Dialog severceConfirmDialog;
    private HardwareADBanner mHardwareADBanner;
    private XAxis xAxis;
    private CustomLineRenderer mCustomLinerRenderer;

    /**
     * Starts the screen with the three extras that onCreate reads back under the same keys; the
     * ControlModel travels as a Serializable.
     */
    public static void showActivity(Context context,
                                    String deviceId, int deviceTypeId, ControlModel controlModel) {
        Intent intent = new Intent(context,
                BluetoothTempActivity.class);
        intent.putExtra("device.id", deviceId);
        intent.putExtra("device.type.id", deviceTypeId);
        intent.putExtra("device.control.mode", controlModel);
        context.startActivity(intent);
    }

    /**
     * Binds every view the callbacks touch. It also attaches the touch listener that records the
     * finger's x position, which onValueSelected later uses to place the tooltip.
     */
    private void findView() {
        mTitle = (TextView) findViewById(R.id.text_view_common_title_bar_title);
        mBack = (ImageView) findViewById(R.id.image_view_common_title_bar_back);
        mMore = (ImageView) findViewById(R.id.image_view_common_title_bar_more);
        tvConnect = (TextView) findViewById(R.id.tv_connect);
        rvConnecet = (RelativeLayout) findViewById(R.id.rl_tip);
        rvNoDevice = (RelativeLayout) findViewById(R.id.rl_offline_tip);
        txtTemp = (TextView) findViewById(R.id.tv_temp_value);
        imageLoading = (ImageView) findViewById(R.id.image_loading2);
        ivTempExp = (ImageView) findViewById(R.id.iv_temp_exp);
        rlHeader = (RelativeLayout) findViewById(R.id.rl_air_header);
        mChart = (LineChart) findViewById(R.id.lc_chart);
        rvTempDis = (RelativeLayout) findViewById(R.id.rv_temp_des);
        mChart.setOnTouchListener(shopCarSettleTouch);
        tvTempDate = (TextView) findViewById(R.id.tv_date);
        tvTempTime = (TextView) findViewById(R.id.tv_time);
        tvTemp = (TextView) findViewById(R.id.tv_temp);
        tvScanDevice = (TextView) findViewById(R.id.tv_scan_device);
        mAreaBatteryLevel = findViewById(R.id.rl_battery);
        mImageBatteryLevelLeft = (ImageView) findViewById(R.id.image_battery_level_left);
        mHardwareADBanner = (HardwareADBanner) findViewById(R.id.ad_banner_health);
        this.rlGestureContainer = (LexinWristbandHeartGuideLayout) findViewById(R.id.lexin_guide_container);
        // Relies on deviceId already having been read from the intent, which onCreate does before
        // calling findView.
        this.rlGestureContainer.bindDevice(deviceId);
    }

    /**
     * Only a ControlModel whose device type equals "TYPE_KAPAQI_TEMP" yields a presenter;
     * otherwise tempPresenter stays null and onCreate closes the screen.
     */
    private void initPresenter() {
        if ("TYPE_KAPAQI_TEMP".equals(controlModel.getDeviceType())) {
            tempPresenter = new TempMeasurePresenter(this, this, deviceId);
        }
    }

    /**
     * Needs both a non-null presenter and bound views, so it runs only after initPresenter and
     * findView. When the device has a description, it is used as the title and is appended to the
     * scan hint text.
     */
    private void initView() {
        if (!TextUtils.isEmpty(mDevice.getDesc())) {
            mTitle.setText(mDevice.getDesc());
            tvScanDevice.setText(getResources().getString(R.string.hardware_connect_health_temp) + mDevice.getDesc());
        }
        // 返回
        mBack.setOnClickListener(this);
        // more
        mMore.setOnClickListener(this);
        tvConnect.setOnClickListener(this);
        ivTempExp.setOnClickListener(this);
        mChart.setOnChartValueSelectedListener(this);
        // The connect tip text and the "-- "/" --" placeholder reading are both built by the
        // presenter.
        tvConnect.setText(tempPresenter.getNoBluetoothTip());
        txtTemp.setText(tempPresenter.formatTempText("-- ", " --"));
    }


    @Override
    public void getBundleExtras(Bundle extras) {

    }


    /**
     * Exits early on a missing id or model, then on an unknown device, then on a missing
     * presenter; views are bound and the banner is requested only when all three are present.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = getIntent().getStringExtra("device.id");
        mDeviceTypeId = getIntent().getIntExtra("device.type.id", 0);
        myLogger.debug("deviceid : " + deviceId + "   devicetypeid： " + mDeviceTypeId);

        controlModel = (ControlModel) getIntent().getSerializableExtra("device.control.mode");
        // Without an id there is no device to look up, and without a model initPresenter cannot
        // choose a presenter.
        if (TextUtils.isEmpty(deviceId) || controlModel == null) {
            finish();
            return;
        }
        // The device must already be known to SmartHomeDeviceManager; initView reads its
        // description.
        mDevice = SmartHomeDeviceManager.getInstance().findDeviceById(deviceId);
        if (mDevice != null && controlModel != null) {
            initPresenter();
            // Only TYPE_KAPAQI_TEMP gets a presenter. For other types the screen closes without
            // binding views.
            if (tempPresenter == null) {
                finish();
                return;
            }
            findView();
            initView();
            tempPresenter.loadAdBanner();
        } else {
            finish();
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
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_child_temp_detector;
    }

    @Override
    public void initViewsAndEvents() {

    }


    /**
     * Cancels any pending tooltip-hide timer so its task cannot touch views after destruction,
     * then stops the presenter's measuring. The presenter check covers screens that finished in
     * onCreate before one was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeLinetimer != null) {
            timeLinetimer.cancel();
        }
        if (tempPresenter != null) {
            tempPresenter.stopMeasure();
            tempPresenter.onStop();
        }
    }


    @Override
    public void updateData(SpannableStringBuilder spannableString) {
        txtTemp.setText(spannableString);
    }

    /**
     * The null checks skip all work when the views were never bound. The scan panel is always
     * hidden here, only the offline panel follows the flag, and the reading resets to "--" with
     * the presenter's maximum algorithm temperature.
     */
    @Override
    public void showScanNoDeviceView(boolean show) {
        if (rvConnecet != null && rvNoDevice != null && imageLoading != null) {
            rvConnecet.setVisibility(View.GONE);
            rvNoDevice.setVisibility(show ? View.VISIBLE : View.GONE);
            imageLoading.clearAnimation();
            updateData(tempPresenter.formatTempText("--", tempPresenter.getMaxAlgorithmTemp() + ""));
        }
    }

    /**
     * Resets the chart's axes and limit line before plotting, so a cache reload redraws from a
     * freshly configured chart.
     */
    @Override
    public void updateCacheData(List<TempPoint> mDatas, List<Integer> cachData) {
        initChart();
        updateChar(mDatas);
    }


    /**
     * Passes a non-zero image argument, so showDialog also tries to show the presenter's no-device
     * image.
     */
    @Override
    public void showScanNoDeviceDialog() {
        showDialog(getResources().getString(R.string.hardware_health_no_device_reason),
                tempPresenter.getNoDeviceDescription(), R.drawable.hardware_camera_offline_bg);
    }

    /**
     * Clearing the animation first means repeated calls with true restart the spinner instead of
     * stacking animations, and a call with false leaves it stopped. The offline panel is always
     * hidden while this view is handled.
     */
    @Override
    public void showScanView(boolean show) {
        if (rvConnecet != null && rvNoDevice != null && imageLoading != null) {
            rvConnecet.setVisibility(show ? View.VISIBLE : View.GONE);
            rvNoDevice.setVisibility(View.GONE);
            imageLoading.clearAnimation();
            if (show) {
                Animation circle_anim = AnimationUtils.loadAnimation(this,
                        R.anim.connect_hy_router_loading2);
                imageLoading.startAnimation(circle_anim);
            }
        }
    }

    /**
     * A null banner leaves the banner view as it was. Otherwise the view is made visible right
     * away and the image is set once Glide finishes decoding the bitmap.
     */
    @Override
    public void updateBanner(final BannerItem banner) {
        if (banner != null) {
            mHardwareADBanner.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .asBitmap()
                    .load(banner.getImgUrl())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            mHardwareADBanner.setBannerImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
            // Clicking the banner routes its action URL through ActionRouter; the close button
            // only hides the view for this screen instance.
            mHardwareADBanner.setListener(new HardwareADBanner.OnBannerClickListener() {
                @Override
                public void onBannerClick(@NotNull View view) {
                    ActionRouter.getInstance().handleUrl(BluetoothTempActivity.this, banner.getActionUrl());
                }

                @Override
                public void onCloseClick(@NotNull View view) {
                    mHardwareADBanner.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Null or out-of-range values (below 0 or above 100) leave the battery area unchanged. Levels
     * of 10 or less switch the fill to the warning colour.
     */
    @Override
    public void updateBattery(Integer battery) {
        if (battery != null && battery >= 0 && battery <= 100) {
            mAreaBatteryLevel.setVisibility(View.VISIBLE);
            int color = R.color.bg_color6;
            if (battery <= 10) {
                color = R.color.bg_color9_end;
            }
            // The fill width is the border width minus 6 dp of padding. Example: a 60 px border at
            // density 2 gives 60 − 12 = 48 px, and a 25 % battery gives round(48 × 25 / 100) = 12
            // px.
            int maxWidth = getResources().getDimensionPixelSize(R.dimen.hardware_ble_device_battery_level_border_width) - DensityUtil.dip2px(this, 6);
            ViewGroup.LayoutParams params = mImageBatteryLevelLeft.getLayoutParams();
            params.width = Math.round((float) (maxWidth * battery) / 100.0f);
            mImageBatteryLevelLeft.setLayoutParams(params);
            mImageBatteryLevelLeft.setBackgroundColor(getResources().getColor(color));
        }
    }

    /**
     * 重新命名 更新 title
     */
    public void updateTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * 30793 is the request code that onClick passes to AboutSensorActivity. A "delete" result
     * disconnects the device and closes the screen; any other OK result is treated as a rename and
     * uses the "new.name" extra as the title.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (30793 == requestCode && RESULT_OK == resultCode) {
            String result = data.getStringExtra("delete");
            if (result != null && "delete".equals(result)) {
                tempPresenter.disconnectDevice();
                finish();
            } else {
                updateTitle(data.getStringExtra("new.name"));
            }
        }
    }

    /**
     * The connect button passes true to startScan, while onResume passes false; the info icon
     * opens the warm-tip dialog without an image.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_connect) {
            tempPresenter.startScan(true);
        } else if (view.getId() == R.id.image_view_common_title_bar_back) {
            finish();
        } else if (view.getId() == R.id.image_view_common_title_bar_more) {
            AboutSensorActivity.startActivityForResult(this, deviceId, 30793);
        } else if (view.getId() == R.id.iv_temp_exp) {
            showDialog(getResources().getString(R.string.hardware_blutooth_device_warm_tip), tempPresenter.getWarmTip(), 0);
        }
    }

    /**
     * Runs every time the screen returns to the foreground. It registers the Bluetooth receiver,
     * starts a scan, regenerates initTemp's points, resets the chart, then asks the presenter for
     * cached readings, which arrive through updateCacheData.
     */
    @Override
    public void onResume() {
        super.onResume();
        registerBloothRev();
        tempPresenter.startScan(false);
        initTemp();
        initChart();
        tempPresenter.loadCacheTemps();
    }

    @Override
    public void updateTitleColor(int color) {
        rlHeader.setBackgroundResource(color);
    }

    /**
     * 注册蓝牙开关状态广播
     */
    private void registerBloothRev() {
        if (!isRegistered && mServiceBroadcast == null) {
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
                mServiceBroadcast = new ServiceBroadcast();
                registerReceiver(mServiceBroadcast, intentFilter);
                isRegistered = true;
            } catch (Exception e) {
                mServiceBroadcast = null;
                isRegistered = false;
            }
        }
    }

    /**
     * Inner, non-static receiver, so it can call the activity's view methods and presenter
     * directly.
     */
    public class ServiceBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int blueState = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE, -1);
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_OFF:

                        myLogger.debug("STATE_TURNING_OFF 手机蓝牙正在关闭");

                        break;
                    case BluetoothAdapter.STATE_OFF:
                        myLogger.debug("STATE_OFF 手机蓝牙关闭");
                        // When Bluetooth goes off, the header turns to the offline colour and the
                        // offline panel is shown.
                        updateTitleColor(R.color.hardware_offline_color);
                        showScanNoDeviceView(true);
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        myLogger.debug("STATE_TURNING_ON 手机蓝牙正在开启");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        // When Bluetooth comes back on, a scan is started with the same flag the
                        // connect button uses. The turning-off and turning-on states are only
                        // logged.
                        tempPresenter.startScan(true);
                        myLogger.debug("STATE_TURNING_ON 手机蓝牙开启");
                        break;
                }
            }
        }
    }

    /**
     * Unregisters and clears both the receiver and the flag, so the next onResume registers a
     * fresh receiver. Exceptions from unregistering are swallowed.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mServiceBroadcast != null && isRegistered) {
            try {
                unregisterReceiver(mServiceBroadcast);
                mServiceBroadcast = null;
                isRegistered = false;
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Drops the Bluetooth connection whenever the screen leaves the foreground; onResume scans
     * again.
     */
    @Override
    public void onPause() {
        super.onPause();
        tempPresenter.disconnectDevice();
    }

    /**
     * Places and fills the tooltip for a tapped chart point and arranges for it and the vertical
     * marker to disappear 3 s later. Any earlier hide timer is cancelled first, so only the latest
     * selection's timer can hide the tooltip.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (timeLinetimer != null) {
            timeLinetimer.cancel();
        }
        final Timer timer = new Timer();
        timeLinetimer = timer;
        timelineTask = new TimerTask() {
            @Override
            public void run() {
                // The task cancels its own timer after one run. View changes are posted with
                // runOnUiThread because TimerTask runs on the timer's background thread.
                timer.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        xAxis.removeLimitLine(hightLimit);
                        mChart.invalidate();
                        rvTempDis.setVisibility(View.INVISIBLE);
                    }
                });
            }
        };
        // Values below 30 lie under the y-axis minimum, such as the zero-temperature points, so
        // the marker and tooltip are hidden at once and the new timer is discarded unscheduled.
        if (e.getY() < 30) {
            xAxis.removeLimitLine(hightLimit);
            mChart.invalidate();
            rvTempDis.setVisibility(View.INVISIBLE);
            timer.cancel();
            return;
        }
        // The vertical marker is drawn at the entry's x, and the date and time labels turn x back
        // into wall-clock time by adding the presenter's start-of-day milliseconds.
        updateHightLimit(e);
        timeLinetimer.schedule(timelineTask, 3000);
        tvTempDate.setText(dateFormat.format((long) (e.getX() + tempPresenter.getStartOfDayMillis())));
        DecimalFormat decimalFormat = new DecimalFormat(".00");
        tvTempTime.setText(timeFormat.format((long) (e.getX() + tempPresenter.getStartOfDayMillis())));
        tvTemp.setText(decimalFormat.format(e.getY()) + "\u2103");

        myLogger.debug("onValueSelected : time :" + timeFormat.format((long) (e.getX())) + "  temp : " + decimalFormat.format(e.getY()) + "\u2103  locationX : " + locationX);
        // The tooltip is centred on the last touch x, then clamped inside the chart. Example:
        // width 200 px, touch at 50, chart left 0, 40 dp = 80 px gives l = 50 − 100 = −50, which
        // is clamped to l = 80, r = 280.
        int l = locationX - rvTempDis.getWidth() / 2;
        int b = rvTempDis.getBottom();
        int r = locationX + rvTempDis.getWidth() / 2;
        int t = rvTempDis.getTop();
        // The 40 dp left inset keeps the tooltip clear of the y-axis labels.
        if (l < mChart.getLeft() + DensityUtil.dip2px(this, 40)) {
            l = mChart.getLeft() + DensityUtil.dip2px(this, 40);
            r = l + rvTempDis.getWidth();
        }

        // The right clamp runs after the left one, so when the tooltip is wider than the space
        // left, the right edge wins.
        if (r > mChart.getRight()) {
            r = mChart.getRight();
            l = r - rvTempDis.getWidth();

        }

        // Clearing ALIGN_PARENT_LEFT and aligning to the parent top lets the margins alone set the
        // position: left at l, top 8 dp below the chart container's top.
        RelativeLayout.LayoutParams paramt = (RelativeLayout.LayoutParams) rvTempDis.getLayoutParams();//获取当前控件的布局对象
        paramt.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        paramt.leftMargin = l;//设置左外边距
        paramt.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        paramt.topMargin = findViewById(R.id.rv_chat_map).getTop() + DensityUtil.dip2px(this, 8);
        rvTempDis.setLayoutParams(paramt);
        rvTempDis.setVisibility(View.VISIBLE);
        myLogger.debug("onValueSelected : l :" + l + "  r : " + r);
    }

    /**
     * Configures axes, formatters and the 37 ℃ reference line; it runs on every onResume and every
     * updateCacheData. Only horizontal zoom is allowed, capped at 24×, with pinch and double-tap
     * zoom disabled.
     */
    private void initChart() {
        mChart.setDrawBorders(false);
        mChart.setNoDataText(getResources().getString(R.string.hardware_health_no_temp));
        mChart.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        mChart.setPinchZoom(false);
        mChart.setScaleYEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.getViewPortHandler().setMaximumScaleX(24f);
        mChart.getDescription().setEnabled(false);
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);
        mChart.setExtraBottomOffset(5f);

        xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The x values are millisecond offsets from the start of the day, so a granularity of
        // 12000 keeps label steps at least 12 s apart; five labels are forced evenly across the
        // axis.
        xAxis.setGranularity(12000);//1s=1000ms
        xAxis.setLabelCount(5, true);
        final Calendar calendarTime = Calendar.getInstance();
        calendarTime.set(Calendar.HOUR_OF_DAY, 0);
        calendarTime.set(Calendar.MINUTE, 0);
        calendarTime.set(Calendar.SECOND, 0);
        calendarTime.set(Calendar.MILLISECOND, 0);
        //设置数轴的最小值
        xAxis.setAxisMinimum(0);
        myLogger.debug("x轴  min: " + calendarTime.getTimeInMillis() + "  " + timeFormat.format(calendarTime.getTimeInMillis()));
        myLogger.debug("x轴  max: " + (calendarTime.getTimeInMillis() + TimePeriod.TIME_PERIOD_DAY - 1) + "  " + timeFormat.format(calendarTime.getTimeInMillis() + TimePeriod.TIME_PERIOD_DAY - 1));
        //设置数轴的最大值
        xAxis.setAxisMaximum(TimePeriod.TIME_PERIOD_DAY);
        xAxis.setEnabled(true);
        xAxis.setTextColor(getResources().getColor(R.color.hardware_tencent_bottom_tip));
        xAxis.setTextSize(12);
        xAxis.setYOffset(10f);
        //设置线宽。
        xAxis.setAxisLineWidth(10f);
        xAxis.setCenterAxisLabels(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(true);
        //不显示网络线
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(false);
        // Labels add the start-of-day milliseconds back to the offset before formatting it as
        // HH:mm.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                long l = ((long) value + tempPresenter.getStartOfDayMillis());
                return timeFormat1.format(l);
            }
        });
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setEnabled(true);
        //不显示右侧Y轴
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.setLabelCount(6, false);
        rightAxis.setAxisMinimum(30);
        rightAxis.setAxisMaximum(44.9f);
        leftAxis.setGranularity(1.0f);
        // The visible temperature range is fixed at 30 to 44.9 ℃ with whole-degree steps, so
        // onValueSelected treats anything below 30 as off-chart.
        leftAxis.setAxisMinimum(30);
        leftAxis.setAxisMaximum(44.9f);
        leftAxis.setEnabled(true);
        leftAxis.setTextSize(12f);
        leftAxis.setXOffset(10f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(getResources().getColor(R.color.hardware_tencent_bottom_tip));
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return (int) value + "℃";
            }
        });
        // A dashed 37 ℃ line with its label at the top left marks the reference temperature on the
        // left axis.
        upLimit = new LimitLine(37, "37℃");
        upLimit.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        upLimit.setTextColor(getResources().getColor(R.color.bg_color10));
        upLimit.setLineWidth(1f);
        upLimit.enableDashedLine(10f, 10f, 0f);
        upLimit.setTextSize(10f);
        leftAxis.addLimitLine(upLimit);
        leftAxis.setSpaceBottom(0);

        mChart.invalidate();

    }

    /**
     * Rebuilds dataList with 3599 points spaced 24 s apart, starting at local midnight. Points 0
     * to 1199 are 37 ℃, points 1200 to 1900 are 0 ℃, and all later points are random values in
     * [35, 40). Indexes 1200–1900 and 2300–2499 are recorded in whiteColorList.
     */
    private void initTemp() {
        dataList.clear();
        whiteColorList.clear();
        Calendar calendarTime = Calendar.getInstance();
        calendarTime.set(Calendar.HOUR_OF_DAY, 0);
        calendarTime.set(Calendar.MINUTE, 0);
        calendarTime.set(Calendar.SECOND, 0);
        calendarTime.set(Calendar.MILLISECOND, 0);
        Random random = new Random();
        for (int i = 0; i < 3599; i++) {
            TempPoint item = new TempPoint();
            // Example: i = 150 gives midnight + 150 × 24 × 1000 = 3,600,000 ms, that is 01:00; the
            // last point, i = 3598, falls at 23:59:12.
            item.setTime(calendarTime.getTimeInMillis() + (long) i * 24L * 1000);
            float temp;
            if (i < 1200) {
                temp = 37;
            } else if (i >= 1200 && i <= 1900) {
                // whiteColorList is static and is cleared at the start of each call, so the
                // same indexes are not appended twice.
                whiteColorList.add(i);
                temp = 0;
            } else if (i >= 2300 && i < 2500) {
                whiteColorList.add(i);
                temp = 35 + random.nextFloat() * 5;
            } else {
                temp = 35 + random.nextFloat() * 5;
            }
            item.setTemp(temp);
            dataList.add(item);
        }
    }

    /**
     * Does nothing for a null or empty list, which leaves the chart's no-data text in place.
     * Otherwise it builds one dataset, installs a fresh CustomLineRenderer and replaces the chart
     * data.
     */
    public void updateChar(List<TempPoint> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        LineData data = new LineData();
        ILineDataSet set = createSet();
        for (int i = 0; i < dataList.size(); i++) {
            // Converts each absolute timestamp to an offset from the presenter's start of day,
            // matching the x axis and its label formatter.
            float x = dataList.get(i).getTime() - tempPresenter.getStartOfDayMillis();
            set.addEntry(new Entry(x, dataList.get(i).getTemp()));
        }
        data.addDataSet(set);
        mCustomLinerRenderer = new CustomLineRenderer(mChart, mChart.getAnimator(), mChart.getViewPortHandler());
        // The renderer receives the presenter's white-colour indexes only when there are any.
        if (tempPresenter.getWhiteColorIndexes().size() > 0) {
            mCustomLinerRenderer.setWhiteColorIndexes(tempPresenter.getWhiteColorIndexes());
        }
        mChart.setRenderer(mCustomLinerRenderer);
        mChart.setData(data);
        mChart.invalidate();
    }


    /**
     * A single filled curve drawn with horizontal Bézier smoothing, tiny hole-less dots and no
     * value labels or highlight crosshair; the tooltip and vertical marker take the highlight's
     * place.
     */
    private LineDataSet createSet() {
        LineDataSet set = new LineDataSet(null, null);
        set.setDrawFilled(true);
        set.setFillDrawable(getResources().getDrawable(R.drawable.hardware_temp_chat));
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setLineWidth(2f);
        /*筛选焦点指示线*/
        set.setDrawHighlightIndicators(false);
        set.setDrawValues(false);
        set.setDrawCircles(true);
        set.setCircleRadius(1f);
        set.setDrawCircleHole(false);
        set.setCircleColor(getResources().getColor(R.color.brand_color1));
        set.setColor(getResources().getColor(R.color.brand_color1));
        return set;
    }

    /**
     * Shows a full-width bottom dialog. It returns without doing anything when the activity is
     * finishing or a dialog from this method is already showing. The image argument acts only as
     * an on/off switch; the picture itself comes from the presenter's no-device image name.
     */
    private void showDialog(String title, String description, int imageUrl) {
        if (isFinishing()) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        mDialog = new Dialog(this, R.style.dialog_noframe);
        mDialog.setContentView(R.layout.hardware_chid_temp_dialog);
        mDialog.getWindow().setWindowAnimations(R.style.anim_bottom_dialog);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = d.widthPixels;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        mDialog.getWindow().setAttributes(lp);
        TextView dialogTitle = (TextView) mDialog.findViewById(R.id.dialog_title);
        TextView tvDes = (TextView) mDialog.findViewById(R.id.tv_desc);
        ImageView ivDes = (ImageView) mDialog.findViewById(R.id.iv_des);
        TextView dialogEnsure = (TextView) mDialog.findViewById(R.id.dialog_camera_ensure_cancel);
        // The image is shown only when the caller passes non-zero and the presenter has an image
        // name. It is then loaded with Glide from ConfigUtil's URL, cached on disk and cross-faded
        // over 500 ms.
        if (imageUrl != 0 && !TextUtils.isEmpty(tempPresenter.getNoDeviceImageName())) {
            ivDes.setVisibility(View.VISIBLE);
            String url = ConfigUtil.getImageUrl(mContext, SmartHomeConstant.SM_CONTROL, tempPresenter.getNoDeviceImageName());
            Glide.with(mContext)
                    .load(url)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(ivDes);
        } else {
            ivDes.setVisibility(View.GONE);
        }
        dialogTitle.setText(title);
        tvDes.setText(description);
        dialogEnsure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    private int locationX;
    /**
     * Records the finger's screen x on down and move so that onValueSelected can centre the
     * tooltip there. It returns false, so the chart still receives the event and handles selection
     * and scrolling itself.
     */
    private View.OnTouchListener shopCarSettleTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                //按下去记录坐标
                case MotionEvent.ACTION_DOWN:
                    locationX = (int) event.getRawX();
                    locationX = (int) event.getRawX();
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    locationX = (int) event.getRawX();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
            }
            myLogger.debug("onValueSelected shopCarSettleTouch : locationX : " + locationX);
            return false;
        }
    };

    /**
     * Removes the previous marker before adding the new one, so at most one vertical selection
     * line exists on the x axis.
     */
    private void updateHightLimit(Entry e) {
        xAxis.removeLimitLine(hightLimit);
        hightLimit = new LimitLine(e.getX(), "");
        hightLimit.setLineWidth(0.8f);
        hightLimit.setLineColor(getResources().getColor(R.color.brand_color1));
        xAxis.addLimitLine(hightLimit);
        mChart.invalidate();

    }


    @Override
    public View getLoadingTargetView() {
        return null;
    }

    /**
     * Both dialogs are created once and reused on later calls. The broken-device dialog is shown
     * only when neither dialog is already showing, so repeated reports do not stack dialogs.
     */
    @Override
    public void showDeviceBroken() {
        if (deviceBrokenDialog == null) {
            deviceBrokenDialog = SmarthomeDialogs.showConfirmDialog(this,
                    getString(R.string.hardware_temp_device_broken),
                    getString(R.string.hardware_temp_device_severce) + tempPresenter.getServiceNumber(),
                    getString(R.string.hardware_got_it), getString(R.string.hardware_call_phone_num), null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The second button of the broken-device dialog opens the service
                            // confirmation, which is always created in this same call.
                            severceConfirmDialog.show();
                        }
                    });
        }

        if (severceConfirmDialog == null) {
            severceConfirmDialog = SmarthomeDialogs.showHikistorConfirmDialog(this,
                    "", "", "",
                    getString(R.string.hardware_temp_request_severce) + tempPresenter.getServiceNumber(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirmation's call button dials the presenter's service number
                            // via callNativePhone; its other button has no action.
                            callNativePhone(tempPresenter.getServiceNumber());
                        }
                    }, 2);

        }

        if (!deviceBrokenDialog.isShowing() && !severceConfirmDialog.isShowing()) {
            deviceBrokenDialog.show();
        }
    }

    /**
     * Requests CALL_PHONE and, once it is granted, starts ACTION_CALL with a tel: URI built from
     * the number. A refusal does nothing.
     */
    private void callNativePhone(String num) {
        PermissionUtils.requestPermissions("", new SmBaseListener<Object>() {
            @Override
            public void onSuccess(int cgi, Object data) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + num));
                startActivity(intent);
            }

            @Override
            public void onFailure(int cgi, Object data) {
            }
        }, Manifest.permission.CALL_PHONE);
    }
}
