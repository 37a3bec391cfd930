/*
 * Lets the user pick a scheduled turn-off plan for one camera: off, a daytime window, a night
 * window, or a custom window with repeat weekdays. On each resume it fetches the camera's extended
 * settings, parses the schedule attribute as JSON and checks the matching row. Clicking a row
 * builds a single-entry schedule and writes it back through SDIotManager, after a confirm dialog
 * for every option except off. currentIndex holds the last option the device accepted and is used
 * to re-check that row when a dialog is cancelled or a save fails. weekdayResult is a seven-bit
 * weekday mask shared by the parse, click and save paths.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.base.view.ZBaseActivity;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraSettingItemCheckBoxAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraSettingItemCheckBoxModel;
import com.evrerel.universalapp.smarthome.control.camera.model.SdCameraSwitchSchedule;
import com.evrerel.universalapp.smarthome.control.camera.model.SdCameraSwitchScheduleValue;
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils;
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.util.BitFlags;
import com.evrerel.universalapp.smarthome.util.JsonUtil2;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.smarthome.view.SmarthomeDialogs;
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration;
import com.evrerel.universalapp.smarthome.widget.SelectTimeDialogV2;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.TimeUtil;
import com.evrerel.universalapp.util.ToastUtil2;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.v2.nhe.model.CameraInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class CameraTimeSwitchListActivity extends ZBaseActivity {
    private static final String FORMAT_HOUR_MIN = "HH:mm";
    private static final String FORMAT_YEAR_MON_DAY = "yyyy-MM-dd";
    private static final String FORMAT_YEAR_MON_DAY_HOUR_MIN = "yyyy-MM-dd HH:mm";
    private Logger2 logger = Logger2.getLogger(SoundAndLightScheduleListActivity.class.getSimpleName());


    private String mDeviceId;
    private CameraInfo mCameraInfo;
    private SmartHomeDevice mSmartDevice;
    private ImageView mBackImageView;
    private TextView mTitleTextView;
    private RecyclerView mScheduleRecycleView;

    private CameraSettingItemCheckBoxAdapter mScheduleAdapter;
    private ArrayList<CameraSettingItemCheckBoxModel> mData = new ArrayList<>();
    private List<SdCameraSwitchScheduleValue> mScheduleInfos;


    /**
     * Sleep window bounds in epoch milliseconds read from the device. closeTime is the entry's
     * start, when the camera turns off, and openTime is its end.
     */
    private long closeTime;
    private long openTime;
    /**
     * HH:mm forms of the same bounds. The defaults matter only until a schedule is parsed, and
     * refreshUI compares these strings with 08:00 and 20:00 to detect the preset options.
     */
    private String openTimeStr = "08:00";
    private String closeTimeStr = "20:00";
    private String repeatInfoStr = "";
    /**
     * Weekday mask with bit 0 for index 0 up to bit 6, so 127 means all seven days. It is sent as
     * the schedule entry's wk value.
     */
    private int weekdayResult = 0;
    private String alarmDayList = "";

    /**
     * Custom window values used to prefill the custom time dialog. They are emptied whenever off
     * or a preset is shown.
     */
    private String mOpenTimeExtra = "";
    private String mCloseTimeExtra = "";
    private String mRepeatInfoExtra = "";
    private String mRepeatTypeExtra = "";
    /**
     * 1 when the device's schedule entry is active and 0 for off; refreshUI branches on it.
     */
    private int isOpen;
    private int oriIsOpen;
    /**
     * Row of the option last accepted by the device: 0 off, 1 day, 2 night, 3 custom. This matches
     * the order in which initData adds the rows.
     */
    private int currentIndex = 0;
    /**
     * First schedule entry parsed from the device.
     */
    private SdCameraSwitchScheduleValue info;


    /**
     * The device id extra is required. getBundleExtras finishes the screen when the id is empty or
     * matches no known camera.
     */
    public static void showActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, CameraTimeSwitchListActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }


    @Override
    public void getBundleExtras(Bundle extras) {
        mDeviceId = extras.getString("extra_device_id");
        if (TextUtils.isEmpty(mDeviceId)) {
            finish();
        }
        mCameraInfo = SDIotManager.getInstance().findCameraBySrcId(mDeviceId);
        if (mCameraInfo == null) {
            finish();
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

    @Override
    public void initViewsAndEvents() {
        // getBundleExtras may already have called finish without finding a camera. Returning here
        // keeps initView from dereferencing mCameraInfo.
        if (mCameraInfo == null) {
            return;
        }
        initView();
        initData();
    }

    /**
     * Formats dialog millis as HH:mm in the default time zone, the form that saveSetting and
     * getColseAndOpenTimeArr expect.
     */
    private SimpleDateFormat mHourMinuteSdf = new SimpleDateFormat(FORMAT_HOUR_MIN);


    /**
     * Turns two HH:mm strings into absolute millis so the close time is its next future occurrence
     * and the open time falls after it. At 21:00 with close 20:00 and open 08:00, today's 20:00
     * has passed and close >= open, so close becomes tomorrow at 20:00 and open the day after at
     * 08:00. At 10:00 the same pair gives today at 20:00 and tomorrow at 08:00.
     */
    private long[] getColseAndOpenTimeArr(String close, String open) {
        long closeTime = TimeUtil.parseToMillis(TimeUtil.formatNow(FORMAT_YEAR_MON_DAY) + " " + close, FORMAT_YEAR_MON_DAY_HOUR_MIN);
        long openTime = TimeUtil.parseToMillis(TimeUtil.formatNow(FORMAT_YEAR_MON_DAY) + " " + open, FORMAT_YEAR_MON_DAY_HOUR_MIN);
        if (closeTime < System.currentTimeMillis()) {
            if (closeTime >= openTime) {
                // 如果关闭时间大于打开时间，说明在第二天
                closeTime = TimeUtil.parseToMillis(getDate("", 1) + " " + close, FORMAT_YEAR_MON_DAY_HOUR_MIN);
                openTime = TimeUtil.parseToMillis(getDate("", 2) + " " + open, FORMAT_YEAR_MON_DAY_HOUR_MIN);
            } else {
                // Close is before open, as with the off option's 00:00 and 23:59, so both move to
                // tomorrow and the window stays within one day.
                closeTime = TimeUtil.parseToMillis(getDate("", 1) + " " + close, FORMAT_YEAR_MON_DAY_HOUR_MIN);
                openTime = TimeUtil.parseToMillis(getDate("", 1) + " " + open, FORMAT_YEAR_MON_DAY_HOUR_MIN);
            }
        } else {
            // Close is still ahead today. An equal or earlier open time belongs to the next day,
            // so equal strings yield a 24-hour window.
            if (closeTime >= openTime) {
                openTime = TimeUtil.parseToMillis(getDate("", 1) + " " + open, FORMAT_YEAR_MON_DAY_HOUR_MIN);
            }
        }

        return new long[]{closeTime, openTime};
    }


    /**
     * Returns today shifted by add days, formatted with type, or with yyyy-MM-dd when type is
     * empty. Calendar is lenient by default, so day + add rolls over month and year ends: the 31st
     * plus 1 gives the 1st of the next month.
     */
    private String getDate(String type, int add) {
        if (TextUtils.isEmpty(type)) {
            type = FORMAT_YEAR_MON_DAY;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(type);
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        int day = calendar.get(Calendar.DATE);
        calendar.set(Calendar.DATE, day + add);
        Date shiftedDate = null;
        try {
            // The format-then-parse round trip drops the time of day. The string returned equals a
            // direct format of the shifted date.
            shiftedDate = sdf.parse(sdf.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf.format(shiftedDate);
    }


    private void initData() {
        if (mScheduleInfos == null) {
            mScheduleInfos = new ArrayList<>();
        }
        // Rows are added in the order off, day, night, custom, so list positions equal the index
        // values passed to saveSetting and stored in currentIndex.
        mData = new ArrayList<CameraSettingItemCheckBoxModel>() {
            {
                add(new CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_not_open), "", CameraSettingItemCheckBoxModel.Type.CLOSE));
                add(new CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_day), getString(R.string.hardware_sd_time_item_2), CameraSettingItemCheckBoxModel.Type.DAY));
                add(new CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_night), getString(R.string.hardware_sd_time_item_3), CameraSettingItemCheckBoxModel.Type.NIGHT));
                add(new CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_custom), getString(R.string.hardware_sd_device_switch_custom_schedule_setting), CameraSettingItemCheckBoxModel.Type.CUSTOM));
            }
        };
        mScheduleAdapter = new CameraSettingItemCheckBoxAdapter(mData, 82, 28, 14);
        mScheduleRecycleView.setAdapter(mScheduleAdapter);

        mScheduleAdapter.setOnItemClickListener(new CameraSettingItemCheckBoxAdapter.OnCheckItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                CameraSettingItemCheckBoxModel.Type type = mData.get(position).getType();
                // Clicking the preset that is already selected does nothing. The custom row always
                // reopens its dialog so the window can be edited.
                if (currentIndex == position && type != CameraSettingItemCheckBoxModel.Type.CUSTOM) {
                    return;
                }

                if (type == CameraSettingItemCheckBoxModel.Type.CUSTOM) {
                    SelectTimeDialogV2.Builder dialogBuilder = new SelectTimeDialogV2.Builder(CameraTimeSwitchListActivity.this);
                    try {
                        // Prefill happens only when a custom window is known. The dialog's start
                        // is the close time and its end is the open time. Any split or parse error
                        // is swallowed, leaving whatever the builder had already taken.
                        if (!TextUtils.isEmpty(mOpenTimeExtra) && !TextUtils.isEmpty(mCloseTimeExtra)) {
                            dialogBuilder.startTime(CameraDeviceUtils.toIntSafe(mCloseTimeExtra.split(":")[0]), CameraDeviceUtils.toIntSafe(mCloseTimeExtra.split(":")[1]))
                                    .endTime(CameraDeviceUtils.toIntSafe(mOpenTimeExtra.split(":")[0]), CameraDeviceUtils.toIntSafe(mOpenTimeExtra.split(":")[1]))
                                    .repeatWeekdays(CameraDeviceUtils.toIntSafe(mRepeatInfoExtra));
                        }
                    } catch (Exception e) {

                    }
                    SelectTimeDialogV2 dialog = dialogBuilder.title("自定义休眠时间段").build();
                    dialog.show();

                    dialog.addOnClickListener(new SelectTimeDialogV2.OnTimeSelectListener2() {
                        @Override
                        public void onConfirm(@NotNull View view, long startTime, long endTime, int weekdays, @NotNull List<Integer> list) {
                            // The chosen start becomes the close (sleep) time and the end becomes
                            // the open time. The dialog's weekday mask replaces weekdayResult
                            // before the confirmed save.
                            String startStr = mHourMinuteSdf.format(new Date(startTime));
                            String endStr = mHourMinuteSdf.format(new Date(endTime));
                            logger.debug("start = " + startStr + ", end = " + endStr);
                            weekdayResult = weekdays;
                            mRepeatInfoExtra = weekdays + "";
                            saveSettingWithConfirm(startStr, endStr, true, 3);
                        }


                        @Override
                        public void onCancel(@NotNull View view) {
                            // Cancelling, hiding the sheet and touching outside all restore the
                            // adapter's last checked state, so no custom save starts.
                            resetChecked(view);
                        }
                    });

                    dialog.setOnSlideListener(new SelectTimeDialogV2.OnSlideListener() {
                        @Override
                        public void onSlide2(@NotNull View view, float slideOffset) {
                        }

                        @Override
                        public void onHidden() {
                            resetChecked(null);
                        }
                    });

                    dialog.setOnTouchOutsideListener(outsideView -> {
                        resetChecked(outsideView);
                    });

                } else {
                    if (type == CameraSettingItemCheckBoxModel.Type.CLOSE) {
                        // Presets always repeat daily: setting all seven bits makes weekdayResult
                        // 127. Off saves at once, with status 0 and no confirm dialog.
                        for (int i = 0; i < 7; i++) {
                            onWeekCheckChange(i, true);
                        }
                        saveSetting("00:00", "23:59", false, 0);
                    } else if (type == CameraSettingItemCheckBoxModel.Type.DAY) {
                        for (int i = 0; i < 7; i++) {
                            onWeekCheckChange(i, true);
                        }
                        // Day option: the camera sleeps from 08:00 to 20:00, after the user
                        // confirms.
                        saveSettingWithConfirm("08:00", "20:00", true, 1);

                    } else if (type == CameraSettingItemCheckBoxModel.Type.NIGHT) {
                        for (int i = 0; i < 7; i++) {
                            onWeekCheckChange(i, true);
                        }
                        // Night option: the camera sleeps from 20:00 to 08:00 the next morning.
                        saveSettingWithConfirm("20:00", "08:00", true, 2);

                    }
                }

            }

            private void resetChecked(View view) {
                mScheduleAdapter.resetLastCheckedStatus();
            }

        });

    }

    /**
     * Reads the schedule attribute JSON from the extended settings map and uses only the first
     * entry of sch. An empty list or a top-level sta of 0 counts as off. A parse failure is
     * logged, and refreshUI still runs with the previous field values.
     */
    private void initDeviceClock(Map<Integer, String> extAttributes) {
        if (mCameraInfo != null && extAttributes != null) {
            try {
                SdCameraSwitchSchedule model = JsonUtil2.GsonHolder.getGson().fromJson(extAttributes.get(SettingAttributeModel.AttributeId_ScheduleTurnOff.getId()), SdCameraSwitchSchedule.class);
                // This local list shadows the mScheduleInfos field, which is left untouched here.
                List<SdCameraSwitchScheduleValue> mScheduleInfos = model.getSch();
                if (mScheduleInfos == null || mScheduleInfos.size() == 0 || model.getSta() == 0) {
                    isOpen = 0;
                } else {
                    info = mScheduleInfos.get(0);
                    int weekdays = info.getWk();
                    mRepeatTypeExtra = info.getRpt() + "";
                    mRepeatInfoExtra = info.getWk() + "";
                    repeatInfoStr = CameraDeviceUtils.buildRepeatText(this, info.getRpt(), weekdays);
                    // Device times are seconds since the epoch and are scaled to millis. The start
                    // is when the camera turns off.
                    closeTime = info.getStart() * 1000L;
                    openTime = info.getEnd() * 1000L;
                    isOpen = info.getSta();
                    openTimeStr = TimeFormatUtil.formatHourMinute(openTime);
                    closeTimeStr = TimeFormatUtil.formatHourMinute(closeTime);
                    oriIsOpen = isOpen;
                    // Copies device weekday bits 1, 2, 4 through 64 into weekdayResult positions 0
                    // to 6. For example, wk 65 sets indices 0 and 6 and clears the other five.
                    onWeekCheckChange(0, BitFlags.isFlag1Set(weekdays));
                    onWeekCheckChange(1, BitFlags.isFlag2Set(weekdays));
                    onWeekCheckChange(2, BitFlags.isFlag4Set(weekdays));
                    onWeekCheckChange(3, BitFlags.isFlag8Set(weekdays));
                    onWeekCheckChange(4, BitFlags.isFlag16Set(weekdays));
                    onWeekCheckChange(5, BitFlags.isFlag32Set(weekdays));
                    onWeekCheckChange(6, BitFlags.isFlag64Set(weekdays));
                }
            } catch (Exception e) {
                logger.error("[initCameraSetting]parse error => " + e.getMessage());
            }
            refreshUI();
        }
    }

    /**
     * 初始化view.
     */
    private void initView() {
        mSmartDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(mCameraInfo.getSerialNumber());
        mBackImageView = findViewById(R.id.image_title_back);
        mTitleTextView = findViewById(R.id.text_title_title);

        mScheduleRecycleView = findViewById(R.id.rv_schedule);

        mTitleTextView.setText(R.string.hardware_sd_setting_device_custom_timing);

        mScheduleRecycleView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(this, 1, DensityUtil.dp2px(this, 0.5f), R.color.hardware_lincor2, 0, 1, DensityUtil.dp2px(this, 16.0f));
        mScheduleRecycleView.addItemDecoration(decoration);

        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Sets or clears one bit of weekdayResult. For point 3 the mask is 8: checked ORs it in, and
     * unchecked ANDs with ~8 to clear only that bit.
     */
    private void onWeekCheckChange(int point, boolean checked) {
        int res = 1 << point;
        if (checked) {
            weekdayResult = weekdayResult | res;
        } else {
            weekdayResult = ~res & weekdayResult;
        }

    }

    /**
     * Picks the checked row from the parsed state. Off is chosen when isOpen is 0, night for close
     * 20:00 and open 08:00 every day, day for close 08:00 and open 20:00 every day, and custom
     * otherwise. The presets clear the custom prefill strings.
     */
    private void refreshUI() {

        if (isOpen == 0) {
            mCloseTimeExtra = "";
            mOpenTimeExtra = "";
            for (CameraSettingItemCheckBoxModel model : mData) {
                if (model.getType() == CameraSettingItemCheckBoxModel.Type.CLOSE) {
                    model.setChecked(true);
                } else {
                    model.setChecked(false);
                }
            }
            currentIndex = 0;
        } else {
            // Open at 08:00 and close at 20:00 means sleeping overnight, which is the night option
            // at row 2.
            if ("08:00".equalsIgnoreCase(openTimeStr) && "20:00".equalsIgnoreCase(closeTimeStr) && getString(R.string.everyday).equalsIgnoreCase(repeatInfoStr)) {
                mCloseTimeExtra = "";
                mOpenTimeExtra = "";
                for (CameraSettingItemCheckBoxModel model : mData) {
                    if (model.getType() == CameraSettingItemCheckBoxModel.Type.NIGHT) {
                        model.setChecked(true);
                    } else {
                        model.setChecked(false);
                    }
                }
                currentIndex = 2;
            } else if (openTimeStr.equals("20:00") && closeTimeStr.equals("08:00") && getString(R.string.everyday).equalsIgnoreCase(repeatInfoStr)) {
                mCloseTimeExtra = "";
                mOpenTimeExtra = "";
                for (CameraSettingItemCheckBoxModel model : mData) {
                    if (model.getType() == CameraSettingItemCheckBoxModel.Type.DAY) {
                        model.setChecked(true);
                    } else {
                        model.setChecked(false);
                    }
                }
                currentIndex = 1;
            } else {
                mCloseTimeExtra = closeTimeStr;
                mOpenTimeExtra = openTimeStr;
                for (CameraSettingItemCheckBoxModel model : mData) {
                    if (model.getType() == CameraSettingItemCheckBoxModel.Type.CUSTOM) {
                        model.setChecked(true);
                        // An open time later than the close time stays within one day, for example
                        // 09:00~17:00. Otherwise the window runs into the next day (次日).
                        model.setTitle(openTimeStr.compareTo(closeTimeStr) > 0 ? closeTimeStr + "~" + openTimeStr : closeTimeStr + "~次日" + openTimeStr);
                        model.setSubTitle("自定义，" + repeatInfoStr);
                    } else {
                        model.setChecked(false);
                    }
                }
                currentIndex = 3;
            }
        }
        mScheduleAdapter.notifyDataSetChanged();
    }

    /**
     * Updates the custom row's text, converts the HH:mm pair to absolute times through
     * getColseAndOpenTimeArr, and writes a one-entry schedule as JSON under the scheduled-turn-off
     * attribute. currentIndex moves to index only after the device accepts the write.
     */
    private void saveSetting(String closeTime, String openTime, boolean isOpen, int index) {
        showProgress("");
        String text = CameraDeviceUtils.getRepeatText(this, weekdayResult);
        repeatInfoStr = text;
        for (CameraSettingItemCheckBoxModel model : mData) {
            // Which branch runs depends on the custom row's checked flag at this moment. When the
            // row is unchecked, it returns to its default title and the dialog prefill is cleared.
            if (model.getType() == CameraSettingItemCheckBoxModel.Type.CUSTOM && model.isChecked()) {
                mCloseTimeExtra = closeTime;
                mOpenTimeExtra = openTime;
                // Here a close time later than the open time wraps to the next day: 22:00 and
                // 06:00 give 22:00~次日06:00. Equal times stay on the same day.
                model.setTitle(closeTime.compareTo(openTime) > 0 ? closeTime + "~次日" + openTime : closeTime + "~" + openTime);
                model.setSubTitle("自定义，" + text);
            } else if (model.getType() == CameraSettingItemCheckBoxModel.Type.CUSTOM && !model.isChecked()) {
                mCloseTimeExtra = "";
                mOpenTimeExtra = "";
                model.setTitle("自定义");
                model.setSubTitle(getString(R.string.hardware_sd_device_switch_custom_schedule_setting));
            }
        }
        mScheduleAdapter.notifyDataSetChanged();


        long[] timeArr = getColseAndOpenTimeArr(closeTime, openTime);
        long startTime = timeArr[0];
        long endTime = timeArr[1];
        long disTime = Math.abs(startTime - endTime) / (60 * 1000);
        final SdCameraSwitchScheduleValue frame = new SdCameraSwitchScheduleValue();
        frame.setSta(isOpen ? 1 : 0);
        // Stored as seconds, matching the *1000 that initDeviceClock applies when reading.
        frame.setStart(startTime / 1000);
        frame.setEnd(endTime / 1000);
        frame.setWk(0);
        frame.setRpt(0);

        // rpt is paired with the mask: 2 when any weekday bit is set, 0 when none is.
        if (weekdayResult == 0) {
            frame.setWk(0);
            frame.setRpt(0);
        } else {
            frame.setWk(weekdayResult);
            frame.setRpt(2);
        }
        // Resetting the field list makes the payload carry exactly one entry.
        if (mScheduleInfos == null) {
            mScheduleInfos = new ArrayList<>();
        } else {
            mScheduleInfos.clear();
        }
        mScheduleInfos.add(0, frame);

        final SdCameraSwitchSchedule model = new SdCameraSwitchSchedule();
        model.setSch(mScheduleInfos);
        // initDeviceClock checks this top-level sta first when deciding whether the schedule is
        // off.
        model.setSta(isOpen ? 1 : 0);
        String json = JsonUtil2.GsonHolder.getGson()
                .toJson(model);
        SDIotManager.getInstance().setSettingExtends(
                this,
                mCameraInfo.getSrcId(),
                SettingAttributeModel.AttributeId_ScheduleTurnOff.getId(),
                json,
                new CameraPreferenceCallback<String>() {
                    @Override
                    public void onSuccess(String value) {
                        hideProgress();
                        currentIndex = index;

                        // An offline camera gets a different message, but the selection is still
                        // recorded as applied.
                        ToastUtil2.showInfoRes(mCameraInfo.isOnline() ? R.string.hardware_set_success : R.string.hardware_hemu_next_online);
                    }

                    @Override
                    public void fail(int code, String msg) {
                        hideProgress();
                        // Re-checks the last accepted row, undoing the tap that started this save.
                        mScheduleAdapter.chooseItem(currentIndex);
                        showMsgToast(msg);
                    }
                }
        );
    }


    /**
     * Asks before a sleep plan is enabled. The cancel button re-checks the last accepted row, and
     * the confirm button runs saveSetting with the same arguments.
     */
    private void saveSettingWithConfirm(String closeTime, String openTime, boolean isOpen, int index) {
        SmarthomeDialogs.showHikistorCommonDialog(this,
                getString(R.string.hardware_sd_sleep_dialog_tip),
                getString(R.string.hardware_cancel),
                getString(R.string.hardware_hemu_camera_sleep_plan),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mScheduleAdapter.chooseItem(currentIndex);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveSetting(closeTime, openTime, isOpen, index);
                    }
                }, 1);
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
    public void onDestroy() {
        super.onDestroy();
        SDIotManager.getInstance().loadCameraList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Camera info and its settings are fetched again on each resume, so the rows are rebuilt
        // from device state after the user returns to the screen. If the camera can no longer be
        // found, the screen closes.
        mCameraInfo = SDIotManager.getInstance().getCameraInfo(mDeviceId);
        if (mCameraInfo == null) {
            finish();
            return;
        }
        SDIotManager.getInstance().getSettingExtends(mCameraInfo.getSrcId(), new CLCallback<Map<Integer, String>>() {
            @Override
            public void onResponse(Map<Integer, String> extAttributes) {
                initDeviceClock(extAttributes);
            }
        });
    }


}
