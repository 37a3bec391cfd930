/*
 * Lets the user pick a time window in which a camera does not push alerts, and saves it to the
 * camera's ScheduleNotSendAlerts setting. Each onResume loads that setting and
 * initNotificationClock maps it onto one of five checkbox rows: all-day on, all-day off, two fixed
 * 12-hour windows, or custom. A row click (or the custom time dialog) fills the weekday bit mask
 * weekdayResult, then setNotification updates the row text and createScheduInfo turns the HH:mm
 * strings into absolute start/end times and sends a JSON schedule. A CountDownLatch links the
 * first schedule load to a separate security-service query, so a promotion snackbar only appears
 * once both are known.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.smarthome.base.KanhuPageTimeBaseActivity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraSettingItemCheckBoxAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraSettingItemCheckBoxModel;
import com.evrerel.universalapp.smarthome.control.camera.model.SdCameraMessagePushSchedule;
import com.evrerel.universalapp.smarthome.control.camera.model.SdCameraMessagePushScheduleValue;
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils;
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceAnFangTongModel;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.http.manager.GuangdongAnfangManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.BitFlags;
import com.evrerel.universalapp.smarthome.util.JsonUtil2;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration;
import com.evrerel.universalapp.smarthome.widget.SelectTimeDialogV2;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.TimeUtil;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.settings.bean.ScheduleValue;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.model.CameraInfo;

import io.reactivex.observers.DisposableObserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * Screen for one camera, identified by the "extra_device_id" extra; mData, the weekday mask and
 * the *Extra strings are shared by the click handlers, the schedule loader and the save path.
 */
public class SdMessagePushScheduleActivity extends KanhuPageTimeBaseActivity {

    private Logger2 logger = Logger2.getLogger(SdMessagePushScheduleActivity.class.getSimpleName());

    private ImageView mBackImageView;
    private RecyclerView mScheduleRecycleView;
    private CameraSettingItemCheckBoxAdapter mScheduleAdapter;
    /**
     * Replaced by the five-row list in initData; row order there fixes the positions that
     * onItemClick reads back with mData.get(position).
     */
    private ArrayList<CameraSettingItemCheckBoxModel> mData = new ArrayList<>();
    private String mDeviceId;
    private CameraInfo mCameraInfo;
    private SmartHomeDevice mSmartDevice;

    /**
     * Hour/minute strings of the schedule as last loaded from the device; they start at the
     * 08:00–20:00 window and are overwritten by initNotificationClock, and the background check in
     * requestAnFangTong compares against them.
     */
    private String openTimeStr = "08:00";
    private String closeTimeStr = "20:00";
    /**
     * Human-readable repeat text; starts empty and is only filled by initNotificationClock or
     * setCheckedText.
     */
    private String repeatInfoStr = "";
    /**
     * HH:mm values used to prefill the custom time dialog; cleared whenever a non-custom state is
     * shown, so the dialog then opens without prefilled times.
     */
    private String mOpenTimeExtra = "";
    private String mCloseTimeExtra = "";
    /**
     * Weekday bit mask kept as a decimal string, e.g. "127" for all seven days, parsed back with
     * toIntSafe when the custom dialog opens.
     */
    private String mRepeatInfoExtra = "";

    // 开始时间
    private long openTime;
    // 关闭时间
    private long closeTime;
    // 是否打开定时开关
    private int isOpen;

    private static final String FORMAT_HOUR_MIN = "HH:mm";
    private static final String FORMAT_YEAR_MON_DAY = "yyyy-MM-dd";
    private static final String FORMAT_YEAR_MON_DAY_HOUR_MIN = "yyyy-MM-dd HH:mm";
    /**
     * Bit i is day i counted from Sunday, so Monday–Friday is 2+4+8+16+32 = 62 and every day is
     * 127; it is sent as the wk field when non-zero.
     */
    private int weekdayResult = 0; // 周日->周六  0,1,1,1,1,0,0

    /**
     * Formats the dialog's millisecond times to HH:mm in the device's default time zone, matching
     * the strings passed to setNotification.
     */
    private SimpleDateFormat mHourMinuteSdf = new SimpleDateFormat(FORMAT_HOUR_MIN);
    private boolean isCameraDevice = false;

    private CoordinatorLayout mSnackBarCoordinatorLayout;
    /**
     * First schedule entry read from the device, kept only while the schedule is enabled.
     */
    private SdCameraMessagePushScheduleValue info;

    /**
     * Reads the device id and resolves the camera; the screen closes if the id is empty or no
     * camera matches, since later code dereferences mCameraInfo.
     */
    @Override
    public void getBundleExtras(Bundle extras) {
        mDeviceId = extras.getString("extra_device_id");
        if (TextUtils.isEmpty(mDeviceId)) {
            finish();
            return;
        }
        mCameraInfo = SDIotManager.getInstance().findCameraBySrcId(mDeviceId);
        if (mCameraInfo == null) {
            finish();
            return;
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.hardware_activity_message_push_schedule;
    }

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    /**
     * initView must run first: it resolves mSmartDevice and the RecyclerView, which initData and
     * requestAnFangTong both use.
     */
    @Override
    public void initViewsAndEvents() {
        initView();
        initData();
    }


    private void initData() {
        // Computed before requestAnFangTong, which returns early for low-power cameras.
        isCameraDevice = !SDIotManager.getInstance().isLowPowerCamera(mDeviceId);

        mData = new ArrayList<CameraSettingItemCheckBoxModel>() {{
            // 全天打开
            add(new CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_day_open), "",
                    CameraSettingItemCheckBoxModel.Type.ALL_DAY_OPEN));

            // 全天关闭
            add(new CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_day_close), "",
                    CameraSettingItemCheckBoxModel.Type.ALL_DAY_CLOSE));

            add(new CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_day), getString(R.string.hardware_sd_time_item_2_open),
                    CameraSettingItemCheckBoxModel.Type.NIGHT));

            add(new CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_night), getString(R.string.hardware_sd_time_item_3_open),
                    CameraSettingItemCheckBoxModel.Type.DAY));

            add(new CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_custom), getString(R.string.hardware_sd_time_item_custom),
                    CameraSettingItemCheckBoxModel.Type.CUSTOM));
        }};

        // Adapter receives the same list instance, so later setChecked/setTitle calls on the
        // models show up after notifyDataSetChanged.
        mScheduleAdapter = new CameraSettingItemCheckBoxAdapter(mData, 82, 28, 14);

        mScheduleRecycleView.setAdapter(mScheduleAdapter);

        mScheduleAdapter.setOnItemClickListener(new CameraSettingItemCheckBoxAdapter.OnCheckItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Every preset first sets all seven weekday bits, so weekdayResult becomes 127 and
                // the schedule is sent as weekly repeat on every day.
                CameraSettingItemCheckBoxModel.Type type = mData.get(position).getType();
                SelectTimeDialogV2.Builder builder = new SelectTimeDialogV2.Builder(SdMessagePushScheduleActivity.this);
                if (type == CameraSettingItemCheckBoxModel.Type.CUSTOM) { // 自定义
                    try {
                        // Prefills the dialog only when the device schedule is enabled and a
                        // custom window is known; a malformed "HH:mm" or mask throws into the
                        // empty catch and the dialog opens without those values.
                        if (isOpen != 0 && !TextUtils.isEmpty(mOpenTimeExtra) && !TextUtils.isEmpty(mCloseTimeExtra)) {
                            builder.startTime(CameraDeviceUtils.toIntSafe(mOpenTimeExtra.split(":")[0]), CameraDeviceUtils.toIntSafe(mOpenTimeExtra.split(":")[1]))
                                    .endTime(CameraDeviceUtils.toIntSafe(mCloseTimeExtra.split(":")[0]), CameraDeviceUtils.toIntSafe(mCloseTimeExtra.split(":")[1]))
                                    .repeatWeekdays(CameraDeviceUtils.toIntSafe(mRepeatInfoExtra));
                        }
                    } catch (Exception e) {

                    }

                    // 自定义界面
                    SelectTimeDialogV2 selectTimeDialog = builder.title("自定义关闭推送时间段").build();
                    selectTimeDialog.show();
                    selectTimeDialog.addOnClickListener(new SelectTimeDialogV2.OnTimeSelectListener2() {
                        @Override
                        public void onConfirm(@NotNull View v, long startTimeInMillis, long endTimeInMillis, int repeatWeekdays, @NotNull List<Integer> checkedWeekdays) {
                            // 响应确认按钮
                            String startTime = mHourMinuteSdf.format(new Date(startTimeInMillis));
                            String endTime = mHourMinuteSdf.format(new Date(endTimeInMillis));
                            logger.debug("start = " + startTime + ", end = " + endTime);
                            weekdayResult = repeatWeekdays;
                            mRepeatInfoExtra = repeatWeekdays + "";
                            setNotification(startTime, endTime, true);
                        }

                        @Override
                        public void onCancel(@NotNull View v) {
                            // 取消时恢复上次的选中状态
                            mScheduleAdapter.resetLastCheckedStatus();
                        }
                    });

                    selectTimeDialog.setOnTouchOutsideListener((outside) -> {
                        mScheduleAdapter.resetLastCheckedStatus();
                    });

                    selectTimeDialog.setOnSlideListener(new SelectTimeDialogV2.OnSlideListener() {
                        @Override
                        public void onHidden() {
                            mScheduleAdapter.resetLastCheckedStatus();
                        }

                        @Override
                        public void onSlide2(@NotNull View v, float progress) {

                        }
                    });
                } else if (type == CameraSettingItemCheckBoxModel.Type.DAY) { // 固定 日间
                    // 一周每天都开启
                    for (int i = 0; i < 7; i++) {
                        onWeekCheckChange(i, true);
                    }
                    // 08:00–20:00 every day is also the window that triggers the security-service
                    // snackbar, shown here right after choosing it.
                    setNotification("08:00", "20:00", true);
                    showAnFangTongSnackBar();
                } else if (type == CameraSettingItemCheckBoxModel.Type.NIGHT) { // 夜间
                    // 一周每天都开启
                    for (int i = 0; i < 7; i++) {
                        onWeekCheckChange(i, true);
                    }
                    // Start later than end on the clock, so getColseAndOpenTimeArr places the end
                    // on the following day, giving a 12-hour overnight window.
                    setNotification("20:00", "08:00", true);
                } else if (type == CameraSettingItemCheckBoxModel.Type.ALL_DAY_CLOSE) { // 全天关闭
                    // 一周每天都开启
                    for (int i = 0; i < 7; i++) {
                        onWeekCheckChange(i, true);
                    }
                    // 00:00–23:59 every day is the pattern that setCheckedText and
                    // initNotificationClock recognise as the all-day-off row.
                    setNotification("00:00", "23:59", true);
                } else if (type == CameraSettingItemCheckBoxModel.Type.ALL_DAY_OPEN) { // 全天打开
                    for (int i = 0; i < 7; i++) {
                        onWeekCheckChange(i, true);
                    }
                    // Sent with isOpen false, so createScheduInfo posts an empty schedule with sta
                    // 0; the 4-minute window only has to pass the length check there.
                    setNotification("00:01", "00:05", false);
                }
            }
        });

        // Runs once per screen creation, while the schedule itself is reloaded on each onResume.
        requestAnFangTong();
    }

    /**
     * 安防通查询
     */
    private int mAnFangTongStatus = -1;

    /**
     * Released by the first initNotificationClock call; later calls skip countDown because the
     * count is already zero.
     */
    private CountDownLatch mAftRequestAndScheduleLatch = new CountDownLatch(1); // 安防通查询和摄像头上报的定时器初始化必须同时加载完成

    private void requestAnFangTong() {
        // No query without a resolved smart-home device or for low-power cameras, so the latch
        // wait never starts in those cases.
        if (mSmartDevice == null || !isCameraDevice) {
            return;
        }
        int deviceTypeId = CameraDeviceUtils.getDeviceTypeId(mSmartDevice.getId());
        GuangdongAnfangManager.getInstance().queryDeviceInfo(mSmartDevice.getId(), deviceTypeId + "")
                .subscribe(new DisposableObserver<CommonHttpResult<List<DeviceAnFangTongModel>>>() {
                    @Override
                    public void onNext(@NotNull CommonHttpResult<List<DeviceAnFangTongModel>> listCommonHttpResult) {
                        // Only an answer with exactly one record is used; an empty list, more
                        // records or an error leave the status at -1.
                        if (listCommonHttpResult != null && listCommonHttpResult.getData() != null && listCommonHttpResult.getData().size() == 1) {
                            DeviceAnFangTongModel deviceAnFangTongModel = listCommonHttpResult.getData().get(0);
                            mAnFangTongStatus = deviceAnFangTongModel.getStatus();
                            AppExecutors.execute(() -> {
                                try {
                                    // Waits off the main thread for the first schedule load, for
                                    // at most 15 seconds; after a timeout the check still runs
                                    // against whatever strings are set at that moment.
                                    mAftRequestAndScheduleLatch.await(15000, TimeUnit.MILLISECONDS);
                                    // Shows the snackbar only when the loaded schedule is the
                                    // 08:00–20:00 every-day window.
                                    if (openTimeStr.equals("08:00") && closeTimeStr.equals("20:00") &&
                                            repeatInfoStr.equals(getString(R.string.everyday))) {
                                        showAnFangTongSnackBar();
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sets or clears bit index of weekdayResult; e.g. index 3 with isChecked true ORs in 8.
     */
    private void onWeekCheckChange(int index, boolean isChecked) {
        if (isChecked) {
            weekdayResult |= (1 << index);
        } else {
            weekdayResult &= ~(1 << index);
        }
    }

    /**
     * Turns the settings map returned by the device into row selection and the fields used later
     * by the dialog and the snackbar check.
     */
    private void initNotificationClock(Map<Integer, String> resultMap) {
        // Counted down before parsing, so the waiting security-service thread is released on the
        // first response whatever the schedule holds.
        if (mAftRequestAndScheduleLatch.getCount() > 0) {
            mAftRequestAndScheduleLatch.countDown(); // 上报处理通知
        }
        SdCameraMessagePushSchedule schedule = JsonUtil2.Holder.getGson().fromJson(
                resultMap.get(SettingAttributeModel.AttributeId_ScheduleNotSendAlerts.getId()), SdCameraMessagePushSchedule.class);
        // Treated as enabled only when the top-level sta and the first sch entry's sta are both
        // non-zero; a missing key, null JSON or empty sch list falls to the all-day-on branch.
        if (schedule != null && schedule.getSta() != 0 && (schedule.getSch() != null && schedule.getSch().size() >= 1
                && (schedule.getSch().get(0) != null && schedule.getSch().get(0).getSta() != 0))) {
            isOpen = 1; // 开启的时候
            info = schedule.getSch().get(0);
            repeatInfoStr = CameraDeviceUtils.buildRepeatText(this, info.getRpt(), info.getWk());
            // Device times are in seconds; multiplied to milliseconds before formatting to HH:mm.
            closeTime = info.getEnd() * 1000L;
            openTime = info.getStart() * 1000L;
            openTimeStr = TimeFormatUtil.formatHourMinute(openTime);
            closeTimeStr = TimeFormatUtil.formatHourMinute(closeTime);
            mRepeatInfoExtra = info.getWk() + "";
            // Matching is by exact text, so a stored 08:00–20:00 window repeated on fewer than all
            // days falls through to the custom row.
            if (openTimeStr.equals("08:00") && closeTimeStr.equals("20:00") && repeatInfoStr.equals(getString(R.string.everyday))) { // 固定 日间
                for (CameraSettingItemCheckBoxModel cameraSettingItemCheckBoxModel : mData) {
                    if (cameraSettingItemCheckBoxModel.getType() == CameraSettingItemCheckBoxModel.Type.DAY) {
                        cameraSettingItemCheckBoxModel.setChecked(true);
                    } else {
                        cameraSettingItemCheckBoxModel.setChecked(false);
                    }
                }
            } else if (openTimeStr.equals("20:00") && closeTimeStr.equals("08:00") && repeatInfoStr
                    .equals(getString(R.string.everyday))) { // 夜间开启
                for (CameraSettingItemCheckBoxModel cameraSettingItemCheckBoxModel : mData) {
                    if (cameraSettingItemCheckBoxModel.getType() == CameraSettingItemCheckBoxModel.Type.NIGHT) {
                        cameraSettingItemCheckBoxModel.setChecked(true);
                    } else {
                        cameraSettingItemCheckBoxModel.setChecked(false);
                    }
                }
            } else {
                // Only non-preset windows are kept for the dialog prefill; the two fixed windows
                // leave the old extras in place.
                mCloseTimeExtra = closeTimeStr;
                mOpenTimeExtra = openTimeStr;
                if (mOpenTimeExtra.equals("00:00") && closeTimeStr.equals("23:59") && repeatInfoStr.equals(getString(R.string.everyday))) {
                    for (CameraSettingItemCheckBoxModel cameraSettingItemCheckBoxModel : mData) {
                        if (cameraSettingItemCheckBoxModel.getType() == CameraSettingItemCheckBoxModel.Type.ALL_DAY_CLOSE) {
                            cameraSettingItemCheckBoxModel.setChecked(true);
                        } else {
                            cameraSettingItemCheckBoxModel.setChecked(false);
                        }
                    }
                } else {
                    for (CameraSettingItemCheckBoxModel cameraSettingItemCheckBoxModel : mData) {
                        if (cameraSettingItemCheckBoxModel.getType() == CameraSettingItemCheckBoxModel.Type.CUSTOM) { // 自定义(加上日期)
                            cameraSettingItemCheckBoxModel.setChecked(true);
                            // Zero-padded HH:mm strings compare lexically in time order, so
                            // "22:00" to "06:00" gives a negative result and the title gets the
                            // next-day wording.
                            if (closeTimeStr.compareTo(openTimeStr) > 0) {
                                cameraSettingItemCheckBoxModel.setTitle(openTimeStr + "~" + closeTimeStr + "，关闭");
                            } else {
                                cameraSettingItemCheckBoxModel.setTitle(openTimeStr + "~次日" + closeTimeStr + "，关闭");
                            }
                            cameraSettingItemCheckBoxModel.setSubTitle("自定义，" + repeatInfoStr);
                        } else {
                            cameraSettingItemCheckBoxModel.setChecked(false);
                        }
                    }
                }

            }
        } else {
            // A disabled or absent schedule means alerts are pushed all day, so only the
            // all-day-on row is checked.
            isOpen = 0; // 关闭
            for (CameraSettingItemCheckBoxModel cameraSettingItemCheckBoxModel : mData) {
                if (cameraSettingItemCheckBoxModel.getType() == CameraSettingItemCheckBoxModel.Type.ALL_DAY_OPEN) {
                    cameraSettingItemCheckBoxModel.setChecked(true);
                } else {
                    cameraSettingItemCheckBoxModel.setChecked(false);
                }
            }
        }

        mScheduleAdapter.notifyDataSetChanged();
    }

    /**
     * Returns -1 for empty or non-numeric text, which getTipStr treats as no known repeat type and
     * answers with an empty string.
     */
    private int parseInt(String string) {
        if (TextUtils.isEmpty(string)) return -1;
        try {
            return Integer.parseInt(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    private long parseLong(String string) {
        if (TextUtils.isEmpty(string)) return -1;
        try {
            return Long.parseLong(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Builds a repeat description from a ScheduleValue: type 0 once, 1 every day, 3 monthly, and
     * type 2 decodes the weekday bits Sunday (1) through Saturday (64).
     */
    private String getTipStr(ScheduleValue scheduleValue) {
        int repeatType = parseInt(scheduleValue.getRepeatType());
        int repeat = parseInt(scheduleValue.getRepeat());
        List<String> listString = new ArrayList<>();
        if (repeatType == 0) {
            return getString(R.string.hekanhu_setting_timing_only_once);
        } else if (repeatType == 1) {
            return getString(R.string.everyday);
        } else if (repeatType == 2) {
            StringBuilder builder = new StringBuilder();
            // Marks that at least one day has been appended, so later days are preceded by a space
            // and the "every" prefix is added at the end.
            boolean first = false;
            //星期日
            if (BitFlags.isFlag1Set(repeat)) {
                builder.append(getString(R.string.hekanhu_sunday));
                listString.add("0");
                first = true;
            }
            //星期一
            if (BitFlags.isFlag2Set(repeat)) {
                if (first) {
                    builder.append(" ");
                }
                builder.append(getString(R.string.hekanhu_monday));
                listString.add("1");
                first = true;
            }
            //星期二
            if (BitFlags.isFlag4Set(repeat)) {
                if (first) {
                    builder.append(" ");
                }
                builder.append(getString(R.string.hekanhu_tuesday));
                listString.add("2");
                first = true;
            }
            //星期三
            if (BitFlags.isFlag8Set(repeat)) {
                if (first) {
                    builder.append(" ");
                }
                builder.append(getString(R.string.hekanhu_wednesday));
                listString.add("3");
                first = true;
            }
            //星期四
            if (BitFlags.isFlag16Set(repeat)) {
                if (first) {
                    builder.append(" ");
                }
                builder.append(getString(R.string.hekanhu_thursday));
                listString.add("4");
                first = true;
            }
            //星期五
            if (BitFlags.isFlag32Set(repeat)) {
                if (first) {
                    builder.append(" ");
                }
                builder.append(getString(R.string.hekanhu_friday));
                listString.add("5");
                first = true;
            }
            //星期六
            if (BitFlags.isFlag64Set(repeat)) {
                if (first) {
                    builder.append(" ");
                }
                builder.append(getString(R.string.hekanhu_saturday));
                listString.add("6");
                first = true;
            }

            if (first) {
                builder.insert(0, getString(R.string.hekanhu_setting_timing_every));
            } else {
                builder.append(getString(R.string.hekanhu_setting_timing_only_once));
            }
            // Mask 62 yields five entries without "0" and "6" and returns the weekdays text; mask
            // 127 yields seven and returns the every-day text.
            if (listString.size() == 5 && !listString.contains("6") && !listString.contains("0")) {
                return getString(R.string.hekanhu_weekdays);
            } else if (listString.size() == 7) {
                return getString(R.string.hekanhu_everyday);
            } else {
                // Otherwise the space-separated day names are joined by replacing each " 周" with a
                // comma.
                return builder.toString().replace(" 周", ",");
            }
        } else if (repeatType == 3) {
            return getString(R.string.hekanhu_setting_timing_month);
        }
        return "";
    }

    private void initView() {
        // The smart-home device is matched by the camera's serial number; it may stay null, which
        // disables the security-service query and snackbar.
        mSmartDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(mCameraInfo.getSerialNumber());

        mBackImageView = findViewById(R.id.image_title_back);
        mSnackBarCoordinatorLayout = findViewById(R.id.snack_bar_container);
        TextView titleTV = findViewById(R.id.text_title_title);
        // Low-power cameras get a different title string.
        titleTV.setText(getString(SDIotManager.getInstance().isLowPowerCamera(mCameraInfo.getSrcId()) ? R.string.hardware_sd_push_time_set : R.string.hardware_sd_push_time));
        mScheduleRecycleView = findViewById(R.id.rv_schedule);
        mScheduleRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mScheduleRecycleView.addItemDecoration(new DividerItemDecoration(this, 1, DensityUtil.dip2px(this, 0.5f),
                R.color.hardware_lincor2, 0, 1, DensityUtil.dip2px(this, 16.0f)));

        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Entry point; the extra key here is the one getBundleExtras reads.
     */
    public static void showActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, SdMessagePushScheduleActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    /**
     * May be called from the executor thread in requestAnFangTong, hence the UI work is posted to
     * the main thread.
     */
    private void showAnFangTongSnackBar() {
        if (mSmartDevice == null || isFinishing()) {
            return;
        }

        // Status 0 is the only value that shows the prompt; -1 (unknown) and any other status do
        // nothing.
        if (mAnFangTongStatus == 0) { // 安防通状态为未开通才显示
            if (!isCameraDevice) { // 低功耗不提示
                return;
            }
            // 功能未开启
            AppExecutors.postMain(() -> {
                SmarthomeDialogs.showFirmwareUpdateSnackbar(SdMessagePushScheduleActivity.this,
                        mSnackBarCoordinatorLayout,
                        R.drawable.hardware_icon_shishigaojing,
                        getString(R.string.hardware_anfangtong_snackbar_title),
                        getString(R.string.hardware_anfangtong_snackbar_tip),
                        getString(R.string.hekanhu_open_immediately),
                        5000, 76,
                        (v) -> {
                            // The snackbar's action opens the security-service order page for this
                            // device.
                            CameraDeviceUtils.openSecurityOrderPage(SdMessagePushScheduleActivity.this, mSmartDevice.getId());
                        }
                );
            });
        }
    }

    private void statistic(String eventId, int aftStatus) {
        String cameraId = mCameraInfo != null ? mCameraInfo.getSerialNumber() : "";
        int deviceTypeId = mSmartDevice != null ? mSmartDevice.getDeviceTypeId() : 0;
    }

    private void statistic(String eventId) {
        statistic(eventId, 0);
    }

    @Override
    public int getDeviceTypeId() {
        return mSmartDevice == null ? 0 : mSmartDevice.getDeviceTypeId();
    }

    @NotNull
    @Override
    public String getMac() {
        // Serial number of the camera, or an empty string if none was resolved.
        return mCameraInfo == null ? "" : mCameraInfo.getSerialNumber();
    }

    @NotNull
    @Override
    public String getEventName() {
        return "";
    }

    /**
     * Updates the row texts first, then sends; both steps read weekdayResult, so callers must set
     * the mask before calling.
     */
    private void setNotification(String openTimeStr, String closeTimeStr, boolean isOpen) {
        setCheckedText(openTimeStr, closeTimeStr);
        // 创建定时信息
        createScheduInfo(openTimeStr, closeTimeStr, isOpen);
    }

    /**
     * Anchors the HH:mm strings to real dates so the sent window always starts in the future and
     * ends after it starts.
     */
    private long[] getColseAndOpenTimeArr(String openTimeStr, String closeTimeStr) {
        long openTime = TimeUtil.parseToMillis(TimeUtil.formatNow(FORMAT_YEAR_MON_DAY) + " " + openTimeStr,
                FORMAT_YEAR_MON_DAY_HOUR_MIN);
        long closeTime = TimeUtil.parseToMillis(TimeUtil.formatNow(FORMAT_YEAR_MON_DAY) + " " + closeTimeStr,
                FORMAT_YEAR_MON_DAY_HOUR_MIN);

        // Example: at 21:00 with 20:00–08:00, the start has passed and is not before the end, so
        // start moves to tomorrow 20:00 and end to the day after at 08:00.
        if (openTime < System.currentTimeMillis()) {
            if (openTime >= closeTime) {
                // 开始设置为明天的时间
                openTime = TimeUtil.parseToMillis(getDate("", 1) + " " +
                        openTimeStr, FORMAT_YEAR_MON_DAY_HOUR_MIN);

                // 结束设置为后天的时间
                closeTime = TimeUtil.parseToMillis(getDate("", 2) + " " + closeTimeStr,
                        FORMAT_YEAR_MON_DAY_HOUR_MIN);
            } else {
                // 时间都设置为明天的时间
                openTime = TimeUtil.parseToMillis(getDate("", 1) + " " +
                        openTimeStr, FORMAT_YEAR_MON_DAY_HOUR_MIN);
                closeTime = TimeUtil.parseToMillis(getDate("", 1) + " " + closeTimeStr,
                        FORMAT_YEAR_MON_DAY_HOUR_MIN);
            }
        } else {
            // Example: at 10:00 with 20:00–08:00, the start is still ahead today and only the end
            // moves to tomorrow 08:00.
            if (openTime >= closeTime) {
                closeTime = TimeUtil.parseToMillis(getDate("", 1) + " " + closeTimeStr,
                        FORMAT_YEAR_MON_DAY_HOUR_MIN);
            }
        }
        return new long[]{openTime, closeTime};
    }

    /**
     * Builds and sends the schedule JSON; start and end go out in seconds, repeat type 2 with the
     * weekday mask when any day bit is set, or repeat type 0 otherwise.
     */
    private void createScheduInfo(String openTimeStr, String closeTimeStr, boolean isOpen) {

        long[] colseAndOpenTimeArr = getColseAndOpenTimeArr(openTimeStr, closeTimeStr);
        long openTime = colseAndOpenTimeArr[0];
        long closeTime = colseAndOpenTimeArr[1];
        // Integer division by 60000 means the window must last at least two whole minutes; e.g.
        // 119999 ms gives 1 and nothing is sent, with no message to the user.
        if (Math.abs(openTime - closeTime) / (1000 * 60) > 1) { // 严禁开始时间与时间段结束时间小于1分钟的定时

            SdCameraMessagePushScheduleValue sdCameraMessagePushScheduleInfo = new SdCameraMessagePushScheduleValue();

            sdCameraMessagePushScheduleInfo.setSta(isOpen ? 1 : 0);
            sdCameraMessagePushScheduleInfo.setStart(openTime / 1000);
            sdCameraMessagePushScheduleInfo.setEnd(closeTime / 1000);
            sdCameraMessagePushScheduleInfo.setRpt(0);
            sdCameraMessagePushScheduleInfo.setWk(0);


            if (weekdayResult == 0) {
                sdCameraMessagePushScheduleInfo.setRpt(0);
            } else {
                sdCameraMessagePushScheduleInfo.setRpt(2);
                sdCameraMessagePushScheduleInfo.setWk(weekdayResult);
            }


            List<SdCameraMessagePushScheduleValue> array = new ArrayList<>();
            showProgress(getString(R.string.processing));

            SdCameraMessagePushSchedule sdCameraMessagePushSchedule = new SdCameraMessagePushSchedule();
            // A disabled schedule is sent as an empty sch list with sta 0, so the device stores no
            // window.
            if (isOpen) {
                array.add(sdCameraMessagePushScheduleInfo);
            }

            sdCameraMessagePushSchedule.setSch(array);
            sdCameraMessagePushSchedule.setSta(isOpen ? 1 : 0);

            String jsonValue = JsonUtil2.Holder.getGson().toJson(sdCameraMessagePushSchedule);

            // The progress indicator shown above is hidden in both callbacks; the rows already
            // show the new state before the device answers.
            SDIotManager.getInstance().updateCameraSetting(this, mDeviceId,
                    SettingAttributeModel.AttributeId_ScheduleNotSendAlerts.getId(), jsonValue,
                    new CameraPreferenceCallback<String>() {
                        @Override
                        public void onSuccess(String model) {
                            hideProgress();
                            showMsgToast(getString(R.string.hardware_sd_time_schedule_success));

                        }

                        @Override
                        public void fail(int errorCode, String message) {
                            hideProgress();
                            showMsgToast(R.string.hekanhu_request_error);
                        }
                    });
        }
    }

    /**
     * Returns the date dayIncrement days from now; setting DATE past the month end rolls into the
     * next month, e.g. the 31st plus 1 gives the 1st.
     */
    private String getDate(String format, int dayIncrement) {
        if (TextUtils.isEmpty(format))
            format = "yyyy-MM-dd";
        // An empty format falls back to yyyy-MM-dd, the form getColseAndOpenTimeArr joins with an
        // HH:mm time.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + dayIncrement);
        Date newDate = null;
        try {
            newDate = sdf.parse(sdf.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf.format(newDate);
    }

    /**
     * Recomputes repeatInfoStr from weekdayResult and rewrites the row texts for a newly chosen
     * window.
     */
    private void setCheckedText(String openTimeStr, String closeTimeStr) {
        //创建关闭文字
        repeatInfoStr = CameraDeviceUtils.getRepeatText(this, weekdayResult);
        // The all-day-off pattern checks that row alone and clears the custom prefill values.
        if (openTimeStr.equals("00:00") && closeTimeStr.equals("23:59") && repeatInfoStr.equals(getString(R.string.everyday))) {
            for (CameraSettingItemCheckBoxModel cameraSettingItemCheckBoxModel : mData) {
                if (cameraSettingItemCheckBoxModel.getType() == CameraSettingItemCheckBoxModel.Type.ALL_DAY_CLOSE) {
                    cameraSettingItemCheckBoxModel.setChecked(true);
                } else {
                    cameraSettingItemCheckBoxModel.setChecked(false);
                }
            }
            mOpenTimeExtra = "";
            mCloseTimeExtra = "";
        } else {
            for (CameraSettingItemCheckBoxModel cameraSettingItemCheckBoxModel : mData) {
                // Other rows keep their checked flags; only the custom row's text changes, and
                // only a checked custom row stores the window for the next dialog prefill.
                if (cameraSettingItemCheckBoxModel.getType() == CameraSettingItemCheckBoxModel.Type.CUSTOM && cameraSettingItemCheckBoxModel.isChecked()) {
                    mCloseTimeExtra = closeTimeStr;
                    mOpenTimeExtra = openTimeStr;
                    if (closeTimeStr.compareTo(openTimeStr) > 0) {
                        cameraSettingItemCheckBoxModel.setTitle(openTimeStr + "~" + closeTimeStr + "，关闭");
                    } else {
                        cameraSettingItemCheckBoxModel.setTitle(openTimeStr + "~次日" + closeTimeStr + "，关闭");
                    }
                    cameraSettingItemCheckBoxModel.setSubTitle("自定义，" + repeatInfoStr);
                } else if (cameraSettingItemCheckBoxModel.getType() == CameraSettingItemCheckBoxModel.Type.CUSTOM && !cameraSettingItemCheckBoxModel.isChecked()) {
                    // An unchecked custom row goes back to its default title and subtitle and
                    // drops the stored window.
                    mOpenTimeExtra = "";
                    mCloseTimeExtra = "";
                    cameraSettingItemCheckBoxModel.setTitle("自定义");
                    cameraSettingItemCheckBoxModel.setSubTitle(getString(R.string.hardware_sd_time_item_custom));
                }
            }
        }
        mScheduleAdapter.notifyDataSetChanged();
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
    public void onResume() {
        super.onResume();
        // The primary user reads the settings by device did, others read the extended settings by
        // source id; both answers go to initNotificationClock.
        if (VIoTUserInfoCenter.getInstance().isPrimary()) {
            SDIotManager.getInstance().loadUserCameraSetting(mCameraInfo.getDid(), new CLCallback<Map<Integer, String>>() {
                @Override
                public void onResponse(Map<Integer, String> resultMap) {
                    initNotificationClock(resultMap);
                }
            });
        } else {
            SDIotManager.getInstance().getSettingExtends(mCameraInfo.getSrcId(), new CLCallback<Map<Integer, String>>() {
                @Override
                public void onResponse(Map<Integer, String> resultMap) {
                    initNotificationClock(resultMap);
                }
            });
        }
    }
}
