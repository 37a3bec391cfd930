/*
 * Lets the user pick one of four sleep schedules for a camera (off, day, night or custom), reads
 * the current schedule from the device and writes a new one back. The device id arrives as an
 * intent extra. Each onResume refetches the camera and its extended settings, and initDeviceClock
 * decodes the schedule attribute into the time, weekday and status fields before refreshUI checks
 * the matching row. A row click updates weekdayResult, then saves at once (off), after a confirm
 * dialog (day or night), or after a time-picker dialog (custom). saveSetting turns the chosen
 * HH:mm pair into absolute epoch seconds and sends it as one JSON schedule; a failure or cancel
 * moves the check back to currentIndex, the last confirmed row.
 */
package com.evrerel.universalapp.smarthome.control.camera.view;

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
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraSettingItemCheckBoxAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraSettingItemCheckBoxModel;
import com.evrerel.universalapp.smarthome.control.camera.model.SdCameraSwitchSchedule;
import com.evrerel.universalapp.smarthome.control.camera.model.SdCameraSwitchScheduleValue;
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.hjkh.view.SoundAndLightScheduleListActivity;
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

    private Logger2 logger = Logger2.getLogger(SoundAndLightScheduleListActivity.class.getSimpleName());

    /**
     * Looked up from the device id in getBundleExtras and again on each resume; the screen
     * finishes whenever it is null.
     */
    private CameraInfo mCameraInfo;
    private String mDeviceId;
    private SmartHomeDevice mSmartDevice;

    private ImageView mBackImageView;
    private TextView mTitleTextView;
    private RecyclerView mScheduleRecycleView;

    private CameraSettingItemCheckBoxAdapter mScheduleAdapter;

    private ArrayList<CameraSettingItemCheckBoxModel> mData = new ArrayList<>();

    //关闭时间
    private long closeTime;
    //开启时间
    private long openTime;
    //是否开启 1开 0关
    private int isOpen;
    /**
     * First entry of the device's schedule list, kept from the last successful parse in
     * initDeviceClock.
     */
    private SdCameraSwitchScheduleValue info;
    /**
     * Payload list for saveSetting; it is cleared before each save, so it holds only the one new
     * entry.
     */
    private List<SdCameraSwitchScheduleValue> mScheduleInfos;

    private static final String FORMAT_YEAR_MON_DAY = "yyyy-MM-dd";
    private static final String FORMAT_HOUR_MIN = "HH:mm";
    private static final String FORMAT_YEAR_MON_DAY_HOUR_MIN = "yyyy-MM-dd HH:mm";

    /**
     * Turn-on and turn-off times as HH:mm, used until initDeviceClock overwrites them; refreshUI
     * compares them against the preset pairs.
     */
    private String openTimeStr = "08:00";
    private String closeTimeStr = "20:00";
    private String repeatInfoStr = "";
    /**
     * Bit i set means weekday index i repeats, for i from 0 to 6; all seven set gives 127.
     */
    private int weekdayResult = 0;//重复的星期
    private String alarmDayList = "";

    /**
     * Custom turn-on and turn-off times used as the custom dialog's defaults; they are kept
     * non-empty only while the custom row is the chosen one.
     */
    private String mOpenTimeExtra = "";
    private String mCloseTimeExtra = "";
    private String mRepeatInfoExtra = "";
    private String mRepeatTypeExtra = "";
    private int oriIsOpen;

    /**
     * 当前选中项的下标
     */
    private int currentIndex = 0;

    /**
     * Shared formatter that turns the dialog's millisecond times into HH:mm in the default time
     * zone.
     */
    private SimpleDateFormat mHourMinuteSdf = new SimpleDateFormat(FORMAT_HOUR_MIN);

    public static void showActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, CameraTimeSwitchListActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        mDeviceId = extras.getString("extra_device_id");
        // finish() does not end this method, so the lookup below still runs; initViewsAndEvents
        // skips all setup whenever mCameraInfo stays null.
        if(TextUtils.isEmpty(mDeviceId)){
            finish();
        }
        mCameraInfo = SDIotManager.getInstance().findCameraBySrcId(mDeviceId);
        if(mCameraInfo == null){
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
        // Covers the finishing case from getBundleExtras, so views are never bound without a
        // camera.
        if (mCameraInfo == null) {
            return;
        }
        initView();
        initData();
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
        // Re-reads the camera on every resume, so coming back to this screen resyncs the selection
        // with what the device now reports.
        mCameraInfo = SDIotManager.getInstance().getCameraInfo(mDeviceId);
        if(mCameraInfo == null){
            finish();
            return;
        }
        // 获取设备详细信息
        SDIotManager.getInstance().getSettingExtends(mCameraInfo.getSrcId(), new CLCallback<Map<Integer, String>>() {
            @Override
            public void onResponse(Map<Integer, String> settings) {

                // Runs for each response, parsing the schedule attribute and redrawing the rows.
                initDeviceClock(settings);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SDIotManager.getInstance().loadCameraList();
    }

    /**
     * Turns the two HH:mm strings into epoch millis so that the turn-off time lies ahead of now
     * and the turn-on time follows it. Example at 21:00 with close 20:00 and open 08:00: today's
     * 20:00 has passed and is later than 08:00, so close moves to tomorrow at 20:00 and open to
     * the day after at 08:00.
     */
    private long[] getColseAndOpenTimeArr(String closeStr, String openStr){
        // 关闭时间
        long closeTime = TimeUtil.parseToMillis(TimeUtil.formatNow(FORMAT_YEAR_MON_DAY) + " " + closeStr, FORMAT_YEAR_MON_DAY_HOUR_MIN);
        // 开启时间
        long openTime = TimeUtil.parseToMillis(TimeUtil.formatNow(FORMAT_YEAR_MON_DAY) + " " + openStr, FORMAT_YEAR_MON_DAY_HOUR_MIN);
        // Close has already passed today. Both times move to tomorrow when open is later in the
        // day; otherwise open goes one day further so that it still follows close.
        if (closeTime < System.currentTimeMillis()) {// 如果小于当前时间
            if (closeTime < openTime) {// 如果小于开启时间
                closeTime = TimeUtil.parseToMillis(getDate("", 1) + " " + closeStr, FORMAT_YEAR_MON_DAY_HOUR_MIN); // 修改该时间为明天
                openTime = TimeUtil.parseToMillis(getDate("", 1) + " " + openStr, FORMAT_YEAR_MON_DAY_HOUR_MIN);// 修改开启时间为明天
            } else {
                closeTime = TimeUtil.parseToMillis(getDate("", 1) + " " + closeStr, FORMAT_YEAR_MON_DAY_HOUR_MIN); // 修改该时间为明天
                openTime = TimeUtil.parseToMillis(getDate("", 2) + " " + openStr, FORMAT_YEAR_MON_DAY_HOUR_MIN);// 修改开启时间为后天
            }
        } else {// 大于当前时间
            // Close is still ahead. Open stays today only when it comes after close; at 10:00 with
            // close 20:00 and open 08:00, open becomes tomorrow at 08:00. Equal times also take
            // this path, which leaves a 24-hour gap.
            if (closeTime < openTime) {// 如果小于开启时间
            } else {
                openTime = TimeUtil.parseToMillis(getDate("", 1) + " " + openStr, FORMAT_YEAR_MON_DAY_HOUR_MIN);
            }
        }
        return new long[]{closeTime, openTime};
    }

    //获取今天之后第day天的日期
    private String getDate(String format, int day) {
        if (TextUtils.isEmpty(format)) {
            format = FORMAT_YEAR_MON_DAY;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);//设置日期格式
        Date copyDate = null;
        Date nowDate = new Date();
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(nowDate);
        calendarEnd.set(Calendar.DAY_OF_MONTH, calendarEnd.get(Calendar.DAY_OF_MONTH) + day);//让日期加day
        try {
            // The format, parse and format round trip drops every field the pattern does not hold
            // before the final text is built.
            copyDate = sdf.parse(sdf.format(calendarEnd.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf.format(copyDate);
    }

    private void initData(){
        // An existing list is kept, so entries from an earlier save survive.
        if(mScheduleInfos == null){
            mScheduleInfos = new ArrayList<>();
        }
        // Row order fixes the index scheme used throughout: 0 CLOSE, 1 DAY, 2 NIGHT, 3 CUSTOM. It
        // matches currentIndex in refreshUI and the index passed to saveSetting.
        mData = new ArrayList<CameraSettingItemCheckBoxModel>() {{
            add(new CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_not_open), "", CameraSettingItemCheckBoxModel.Type.CLOSE));
            add(new CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_day), getString(R.string.hardware_sd_time_item_2), CameraSettingItemCheckBoxModel.Type.DAY));
            add(new CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_night), getString(R.string.hardware_sd_time_item_3), CameraSettingItemCheckBoxModel.Type.NIGHT));
            add(new CameraSettingItemCheckBoxModel(getString(R.string.hardware_sd_time_custom),getString(R.string.hardware_sd_device_switch_custom_schedule_setting), CameraSettingItemCheckBoxModel.Type.CUSTOM));
        }};
        mScheduleAdapter = new CameraSettingItemCheckBoxAdapter(mData, 82, 28, 14);
        mScheduleRecycleView.setAdapter(mScheduleAdapter);

        mScheduleAdapter.setOnItemClickListener(new CameraSettingItemCheckBoxAdapter.OnCheckItemClickListener() {
            // Used by the touch-outside path to restore the adapter's previous check, as cancel
            // and hide also do.
            private void resetChecked(View v){
                //重置成原来的状态
                mScheduleAdapter.resetLastCheckedStatus();
            }

            @Override
            public void onItemClick(View v, int position) {
                CameraSettingItemCheckBoxModel.Type type = mData.get(position).getType();
                // A click on the row that is already confirmed is ignored, except for CUSTOM,
                // which always reopens the picker so its times can be edited.
                if (currentIndex == position && type != CameraSettingItemCheckBoxModel.Type.CUSTOM) {
                    return;
                }
                if(type == CameraSettingItemCheckBoxModel.Type.CUSTOM){
                    SelectTimeDialogV2.Builder builder = new SelectTimeDialogV2.Builder(CameraTimeSwitchListActivity.this);
                    //设置默认值
                    try {
                        // Defaults come only from a stored custom schedule: the dialog's start is
                        // the turn-off time and its end is the turn-on time. A value without a
                        // colon throws on index 1 and is swallowed, so the remaining setters are
                        // skipped.
                        if(!TextUtils.isEmpty(mOpenTimeExtra) && !TextUtils.isEmpty(mCloseTimeExtra)){
                            builder.startTime(CameraDeviceUtils.toIntSafe(mCloseTimeExtra.split(":")[0]), CameraDeviceUtils.toIntSafe(mCloseTimeExtra.split(":")[1]))
                                    .endTime(CameraDeviceUtils.toIntSafe(mOpenTimeExtra.split(":")[0]), CameraDeviceUtils.toIntSafe(mOpenTimeExtra.split(":")[1]))
                                    .repeatWeekdays(CameraDeviceUtils.toIntSafe(mRepeatInfoExtra));
                        }
                    }catch (Exception e){
                    }
                    SelectTimeDialogV2 dialog = builder.title("自定义休眠时间段").build();
                    dialog.show();
                    dialog.addOnClickListener(new SelectTimeDialogV2.OnTimeSelectListener2() {
                        @Override
                        public void onConfirm(@NotNull View view, long startTime, long endTime, int wk, @NotNull List<Integer> rp) {
                            // The picked start becomes the turn-off time and the end becomes the
                            // turn-on time, in the order saveSetting takes them.
                            String start = mHourMinuteSdf.format(new Date(startTime));
                            String end = mHourMinuteSdf.format(new Date(endTime));
                            logger.debug("start = "+start+", end = "+end+"");
                            // The dialog's weekday mask replaces weekdayResult entirely, and
                            // mRepeatInfoExtra keeps it as the next default.
                            weekdayResult = wk;
                            mRepeatInfoExtra = wk+"";
                            saveSettingWithConfirm(start, end, true,3);
                        }

                        @Override
                        public void onCancel(@NotNull View view) {
                            //重置成原来的状态
                            mScheduleAdapter.resetLastCheckedStatus();
                        }
                    });
                    dialog.setOnSlideListener(new SelectTimeDialogV2.OnSlideListener() {
                        @Override
                        public void onSlide2(@NotNull View view, float v) {
                        }
                        @Override
                        public void onHidden() {
                            //重置成原来的状态
                            mScheduleAdapter.resetLastCheckedStatus();
                        }
                    });
                    dialog.setOnTouchOutsideListener((dialog1)->{
                        resetChecked(dialog1);
                    });
                }else if(type == CameraSettingItemCheckBoxModel.Type.CLOSE){//关闭
                    // Off and the two presets repeat daily, so all seven bits are set and
                    // weekdayResult becomes 127.
                    for (int i = 0; i<7;i++){
                        onWeekCheckChange(i,true);
                    }
                    // Turning off saves at once, with no confirm dialog, using a whole-day window
                    // and status 0.
                    saveSetting("00:00", "23:59", false,0);
                }else if(type == CameraSettingItemCheckBoxModel.Type.DAY){//日间模式
                    for (int i = 0; i<7;i++){
                        onWeekCheckChange(i,true);
                    }
                    // Day mode keeps the camera off from 08:00 to 20:00; refreshUI recognises this
                    // pair as the DAY row.
                    saveSettingWithConfirm("08:00", "20:00", true,1);
                }else if(type == CameraSettingItemCheckBoxModel.Type.NIGHT){//夜间模式
                    for (int i = 0; i<7;i++){
                        onWeekCheckChange(i,true);
                    }
                    // Night mode is the reverse pair; getColseAndOpenTimeArr moves the 08:00
                    // turn-on into the next day.
                    saveSettingWithConfirm("20:00", "08:00", true,2);
                }
            }
        });
    }

    /**
     * Decodes the schedule attribute JSON. The first entry is read only when the list is non-empty
     * and the schedule-level status is non-zero; otherwise the screen shows the off row. A missing
     * or malformed value throws inside the try and is logged, and the fields keep their previous
     * values for the redraw.
     */
    private void initDeviceClock(Map<Integer, String> settings) {
        if (mCameraInfo == null || settings == null) {
            return;
        }
        try {
            //解析设备传过来的结果
            SdCameraSwitchSchedule schedule = JsonUtil2.GsonHolder.getGson().fromJson(settings.get(SettingAttributeModel.AttributeId_ScheduleTurnOff.getId()), SdCameraSwitchSchedule.class);
            List<SdCameraSwitchScheduleValue> values = schedule.getSch();
            if (values != null && values.size() != 0 && schedule.getSta()!=0) {
                //初始化数据
                info = values.get(0);
                int wk = info.getWk();//重复日期
                mRepeatTypeExtra = info.getRpt() + "";//重复类型
                mRepeatInfoExtra = info.getWk() + "";//重复日期
                repeatInfoStr = CameraDeviceUtils.buildRepeatText(this, info.getRpt(), wk);
                // Device times are epoch seconds and are scaled to millis for formatting.
                closeTime = info.getStart() * 1000L;//关闭时间
                openTime = info.getEnd() * 1000L;//开启时间
                // Status of the entry itself, whereas the check above tested the whole schedule;
                // refreshUI picks the off row when this is 0.
                isOpen = info.getSta();
                openTimeStr = TimeFormatUtil.formatHourMinute(openTime);//开启时间字符串
                closeTimeStr = TimeFormatUtil.formatHourMinute(closeTime);//关闭时间字符串
                oriIsOpen = isOpen;

                //遍历星期
                onWeekCheckChange(0, BitFlags.isFlag1Set(wk));
                onWeekCheckChange(1, BitFlags.isFlag2Set(wk));
                onWeekCheckChange(2, BitFlags.isFlag4Set(wk));
                onWeekCheckChange(3, BitFlags.isFlag8Set(wk));
                onWeekCheckChange(4, BitFlags.isFlag16Set(wk));
                onWeekCheckChange(5, BitFlags.isFlag32Set(wk));
                onWeekCheckChange(6, BitFlags.isFlag64Set(wk));
            }else{
                isOpen = 0;
            }
        } catch (Exception e) {
            logger.error("[initCameraSetting]parse error => " + e.getMessage());
        }
        //刷新界面
        refreshUI();
    }


    private void initView() {
        // The smart-home device is found by the camera's serial number; the rest binds the title
        // bar and the vertical list with its divider.
        mSmartDevice = SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(mCameraInfo.getSerialNumber());
        mBackImageView = (ImageView) findViewById(R.id.image_title_back);
        mTitleTextView = (TextView) findViewById(R.id.text_title_title);
        mScheduleRecycleView = (RecyclerView) findViewById(R.id.rv_schedule);
        mTitleTextView.setText(R.string.hardware_sd_setting_device_custom_timing);

        mScheduleRecycleView.setLayoutManager(new LinearLayoutManager(CameraTimeSwitchListActivity.this, LinearLayoutManager.VERTICAL, false));
        mScheduleRecycleView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL,
                DensityUtil.dp2px(this, 0.5f),R.color.hardware_lincor2, 0, 1, DensityUtil.dp2px(this, 16f)));
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Sets or clears bit number type; with type 3 and checked, a mask of 0 becomes 8.
     */
    private void onWeekCheckChange(int type, boolean checked) {
        if (checked) {
            weekdayResult |= (1 << type);
        } else {
            weekdayResult = weekdayResult & (~(1 << type));
        }
    }

    /**
     * 更新UI
     */
    private void refreshUI() {
        // Off status takes priority over any stored times. Otherwise each preset pair must match
        // exactly and the repeat text must equal the everyday string; any other combination is
        // shown as custom.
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
        } else if ("08:00".equalsIgnoreCase(openTimeStr) && "20:00".equalsIgnoreCase(closeTimeStr) && getString(R.string.everyday).equalsIgnoreCase(repeatInfoStr)) {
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
            // Only the custom state keeps the times as defaults for the dialog.
            mCloseTimeExtra = closeTimeStr;
            mOpenTimeExtra = openTimeStr;
            for (CameraSettingItemCheckBoxModel model : mData) {
                if (model.getType() == CameraSettingItemCheckBoxModel.Type.CUSTOM) {
                    model.setChecked(true);
                    // Marks the next day when turn-on is not later than turn-off. Zero-padded
                    // HH:mm strings compare in time order, so 22:00 and 06:00 show as
                    // 22:00~次日06:00.
                    model.setTitle(closeTimeStr + (openTimeStr.compareTo(closeTimeStr) > 0 ? "~" : "~次日") + openTimeStr);//自定义+时间段
                    model.setSubTitle("自定义，"  + repeatInfoStr);
                } else {
                    model.setChecked(false);
                }
            }
            currentIndex = 3;
        }
        mScheduleAdapter.notifyDataSetChanged();
    }

    /**
     * Applies a new schedule: it refreshes the custom row text, builds a single entry and sends it
     * as the schedule attribute. The selection changes before the request, so a failure moves it
     * back to currentIndex, which only a success advances to index. The member time strings and
     * isOpen stay unchanged here; they update on the next resume fetch.
     */
    private void saveSetting(String closeStr, String openStr, boolean setOpen, int index) {
        //显示提示框
        showProgress("");
        // The repeat text follows the current mask, which the click handler has set to 127 for the
        // presets.
        repeatInfoStr = CameraDeviceUtils.getRepeatText(this, weekdayResult);
        for (CameraSettingItemCheckBoxModel model : mData) {
            // The custom row's checked flag decides its text. A checked row shows the new range
            // and keeps the times as defaults; an unchecked row returns to its placeholder text
            // with empty defaults.
            if (model.getType() == CameraSettingItemCheckBoxModel.Type.CUSTOM && model.isChecked()) {
                mCloseTimeExtra = closeStr;
                mOpenTimeExtra = openStr;
                // Here the next-day mark appears only when turn-off sorts after turn-on, so equal
                // strings show a plain range.
                model.setTitle(closeStr + (closeStr.compareTo(openStr) > 0 ? "~次日" : "~") + openStr);//自定义+时间段
                model.setSubTitle("自定义，" + repeatInfoStr);
            } else if(model.getType() == CameraSettingItemCheckBoxModel.Type.CUSTOM && !model.isChecked()){
                mCloseTimeExtra = "";
                mOpenTimeExtra = "";
                model.setTitle("自定义");
                model.setSubTitle(getString(R.string.hardware_sd_device_switch_custom_schedule_setting));
            }
        }
        mScheduleAdapter.notifyDataSetChanged();
        // Absolute times in millis: turn-off first, then the turn-on that follows it.
        long[] colseAndOpenTimeArr = getColseAndOpenTimeArr(closeStr, openStr);
        long closeTime = colseAndOpenTimeArr[0];
        long openTime = colseAndOpenTimeArr[1];

        long closeOpenTimeDiffer = Math.abs(closeTime - openTime);
        //开关时段=设备关闭时间间距
        long unOpenTime = closeOpenTimeDiffer / (60 * 1000);
        SdCameraSwitchScheduleValue info = new SdCameraSwitchScheduleValue();
        info.setSta(setOpen ? 1 : 0);
        // The entry carries epoch seconds, the inverse of the scaling in initDeviceClock.
        info.setStart(closeTime / 1000);
        info.setEnd(openTime / 1000);
        info.setWk(0);
        info.setRpt(0);
        // An empty mask sends repeat type 0 with no days; any set bit sends the mask with repeat
        // type 2.
        if (weekdayResult == 0) {
            info.setWk(0);
            info.setRpt(0);
        } else {
            info.setWk(weekdayResult);
            info.setRpt(2);
        }
        if(mScheduleInfos == null){
            mScheduleInfos = new ArrayList<>();
        }else{
            mScheduleInfos.clear();
        }
        mScheduleInfos.add(0,info);
        SdCameraSwitchSchedule parameter = new SdCameraSwitchSchedule();
        parameter.setSch(mScheduleInfos);
        // The schedule-level status mirrors the entry status; initDeviceClock checks it before
        // reading the entry.
        parameter.setSta(setOpen?1:0);
        String maskInfo = JsonUtil2.GsonHolder.getGson().toJson(parameter);
        SDIotManager.getInstance().setCameraAttribute(this, mCameraInfo.getSrcId(),
                SettingAttributeModel.AttributeId_ScheduleTurnOff.getId(), maskInfo,
                new CameraPreferenceCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        hideProgress();
                        // Only a success moves the confirmed index, so later reverts and same-row
                        // clicks use the new row.
                        currentIndex = index;
                        // A different message resource is shown when the camera is offline.
                        ToastUtil2.showInfoRes(
                                mCameraInfo.isOnline() ? R.string.hardware_set_success : R.string.hardware_hemu_next_online
                        );
                    }

                    @Override
                    public void fail(int errorcode, String s) {
                        hideProgress();
                        //出现失败
                        mScheduleAdapter.chooseItem(currentIndex);
                        showMsgToast(s);
                    }
                });
    }

    /**
     * Asks for confirmation first. Cancelling reselects the row at currentIndex, and confirming
     * runs saveSetting with the same arguments.
     */
    private void saveSettingWithConfirm(String closeStr, String openStr, boolean setOpen,int index) {
        SmarthomeDialogs.showHikistorCommonDialog(this,
                getString(R.string.hardware_sd_sleep_dialog_tip),
                getString(R.string.hardware_cancel),
                getString(R.string.hardware_hemu_camera_sleep_plan),
                (view -> mScheduleAdapter.chooseItem(currentIndex)),
                (view -> saveSetting(closeStr,openStr,setOpen,index)),
                1);
    }


}
