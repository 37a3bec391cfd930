/*
 * Lists the preset time ranges for a camera's sound-and-light alarm (all day, day, night, custom)
 * and shows which one matches the setting stored on the device. On each resume, updateData reads
 * the JSON schedule kept in the camera's setting extensions under the AttributeId_Antitamper id,
 * formats it as HH:mm strings and a repeat description, and checks the matching row. Tapping a
 * preset turns on every weekday bit in weekdayResult and calls saveSoundLightSetting, which turns
 * the HH:mm pair into upcoming epoch seconds and sends the serialized bean back through
 * SDIotManager. Tapping the custom row opens the custom screen with the last custom values.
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
import com.evrerel.universalapp.smarthome.hjkh.data.MessageScheduleModel;
import com.evrerel.universalapp.smarthome.hjkh.data.SoundLightAlarmSettingBean;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.hjkh.view.adapter.MessageScheduleAdapter;
import com.evrerel.universalapp.smarthome.util.BitFlags;
import com.evrerel.universalapp.smarthome.util.TimeFormatUtil;
import com.evrerel.universalapp.smarthome.widget.DividerItemDecoration;
import com.evrerel.universalapp.util.DensityUtil;
import com.evrerel.universalapp.util.Logger2;
import com.evrerel.universalapp.util.TimeUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.settings.bean.ScheduleValue;
import com.v2.nhe.model.CameraInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 声光报警定时
 */
public class SoundAndLightScheduleListActivity extends ZBaseActivity {
    private ImageView mBackImageView;
    private TextView mTitleTextView;
    private RecyclerView mScheduleRecycleView;
    private List<ScheduleValue> mScheduleInfos;

    private Logger2 logger = Logger2.getLogger(SoundAndLightScheduleListActivity.class.getSimpleName());

    private MessageScheduleAdapter mScheduleAdapter;
    /**
     * Rows in display order; initData replaces this list, and the adapter and click handler both
     * index into it by position.
     */
    private ArrayList<MessageScheduleModel> mData = new ArrayList<>();

    private static final String FORMAT_YEAR_MON_DAY = "yyyy-MM-dd";
    private static final String FORMAT_YEAR_MON_DAY_HOUR_MIN = "yyyy-MM-dd HH:mm";

    private String mDeviceId;
    private CameraInfo mCameraInfo;

    /**
     * Defaults that stay in place when updateData cannot parse the stored setting, so the screen
     * then falls through to the custom row.
     */
    private String openTimeStr = "08:00";
    private String closeTimeStr = "20:00";
    private String repeatInfoStr = "";
    /**
     * Weekday bit mask built by onWeekCheckChange, bit 0 for index 0 up to bit 6. The preset
     * handlers only ever set bits, so once a preset is tapped it stays 127 for the life of this
     * activity.
     */
    private int weekdayResult = 0;
    private long openTime;
    private long closeTime;
    /**
     * Holds the stored rpt value as text, while mRepeatType holds the stored wk mask; both are
     * passed as-is to the custom screen.
     */
    private String mRepeat = "";
    private String mRepeatType = "";
    /**
     * Empty while a preset matches; holds the stored HH:mm times only when the custom row is
     * selected, so the custom screen opens pre-filled.
     */
    private String mOpenTimeExtra = "";
    private String mCloseTimeExtra = "";

    @Override
    public View getLoadingTargetView() {
        return null;
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // The device id arrives under the key written by showActivity.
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
    public void initViewsAndEvents() {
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

    private void initView() {
        mBackImageView = (ImageView) findViewById(R.id.iv_back);
        mTitleTextView = (TextView) findViewById(R.id.tv_title);
        mScheduleRecycleView = (RecyclerView) findViewById(R.id.rv_schedule);
        mTitleTextView.setText(R.string.hardware_sd_sound_and_light_schedule_setting);
        mScheduleRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mScheduleRecycleView.addItemDecoration(new DividerItemDecoration(this, 1,
                DensityUtil.dip2px(this, 0.5f),
                com.evrerel.universalapp.R.color.hardware_lincor2, 0,
                1, DensityUtil.dip2px(this, 16f)));

        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds the four fixed rows and wires the click handling; the checked state is filled in
     * later by updateData on resume.
     */
    private void initData() {
        if (mScheduleInfos == null) mScheduleInfos = new ArrayList<>();
        // Anonymous subclass initializer; the add order fixes row positions 0 to 3, which the
        // click handler reads back through mData.get.
        mData = new ArrayList<MessageScheduleModel>() {{
            add(new MessageScheduleModel(getString(R.string.hardware_sd_time_all_day),
                    getString(R.string.hardware_sd_time_item_1), MessageScheduleModel.Type.ALL_DAY));
            add(new MessageScheduleModel(getString(R.string.hardware_sd_time_day),
                    getString(R.string.hardware_sd_time_item_2), MessageScheduleModel.Type.DAY));
            add(new MessageScheduleModel(getString(R.string.hardware_sd_time_night),
                    getString(R.string.hardware_sd_time_item_3), MessageScheduleModel.Type.NIGHT));
            add(new MessageScheduleModel(getString(R.string.hardware_sd_time_custom),
                    getString(R.string.hardware_sd_sound_and_light_custom_tip), MessageScheduleModel.Type.CUSTOM));
        }};

        mScheduleAdapter = new MessageScheduleAdapter(mData);
        mScheduleRecycleView.setAdapter(mScheduleAdapter);

        // Preset rows save right away with fixed times; only the custom row leaves this screen.
        mScheduleAdapter.setOnItemClickListener(new MessageScheduleAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int postion) {
                MessageScheduleModel model = mData.get(postion);
                MessageScheduleModel.Type type = model.getType();
                if (type == MessageScheduleModel.Type.CUSTOM) {
                    // 自定义
                    SoundAndLightScheduleCustomActivity.showActivityWithTime(SoundAndLightScheduleListActivity.this,
                            mDeviceId, mOpenTimeExtra, mCloseTimeExtra, mRepeatType, mRepeat);
                } else if (type == MessageScheduleModel.Type.ALL_DAY) {
                    // 全天
                    //00：00-23:59
                    for (int i = 0; i < 7; i++) {
                        // Seven calls set bits 0 to 6, giving weekdayResult 127, so the saved
                        // repeat type becomes 2 with all days.
                        onWeekCheckChange(i, true);
                    }
                    saveSoundLightSetting("00:00", "23:59", "On");
                } else if (type == MessageScheduleModel.Type.DAY) {
                    // 白天
                    // 8:00-20:00
                    for (int i = 0; i < 7; i++) {
                        onWeekCheckChange(i, true);
                    }
                    saveSoundLightSetting("08:00", "20:00", "On");
                } else if (type == MessageScheduleModel.Type.NIGHT) {
                    // 黑夜
                    //20:00-8:00
                    for (int i = 0; i < 7; i++) {
                        onWeekCheckChange(i, true);
                    }
                    // Night runs past midnight; getColseAndOpenTimeArr sees open at or after close
                    // and moves the close time to a later day.
                    saveSoundLightSetting("20:00", "08:00", "On");
                }
            }
        });
    }

    /**
     * Sets or clears one bit. For example, dayIndex 3 with onDay true ORs in 8; with false it ANDs
     * with ~8.
     */
    private void onWeekCheckChange(int dayIndex, boolean onDay) {
        if (onDay) {
            weekdayResult = weekdayResult | (1 << dayIndex);
        } else {
            weekdayResult = weekdayResult & ~(1 << dayIndex);
        }
    }

    /**
     * Sends a preset to the device. The custom extras are cleared and the custom row text goes
     * back to its tip, so a preset save drops any custom display until updateData runs again.
     */
    private void saveSoundLightSetting(String openTime, String closeTime, String onOrOff) {
        mOpenTimeExtra = "";
        mCloseTimeExtra = "";
        for (MessageScheduleModel model : mData) {
            if (model.getType() == MessageScheduleModel.Type.CUSTOM) {
                model.setTime(getString(R.string.hardware_sd_sound_and_light_custom_tip));
            }
        }

        // Gets the next open and close instants in milliseconds; dividing by 1000 gives the epoch
        // seconds that the bean stores and updateData multiplies back.
        long[] arr = getColseAndOpenTimeArr(openTime, closeTime);
        long openTime_ = arr[0] / 1000;
        long closeTime_ = arr[1] / 1000;
        int status = 0;
        if ("On".equals(onOrOff)) {
            status = 1;
        }
        // The repeat type is 2 (weekly mask) when any weekday bit is set, otherwise 0, which
        // getRepeatStr shows as only once.
        int i = 0;
        if (weekdayResult != 0) {
            i = 2;
        }
        SoundLightAlarmSettingBean bean = SoundLightAlarmSettingBean.getDefaultBean(status, openTime_, closeTime_, i, weekdayResult);
        Gson gson = new Gson();
        String jsonData = gson.toJson(bean);
        logger.debug("S&L Alarm ==>" + jsonData);
        // The callback is null, so nothing here reacts to the result; the checked row only changes
        // when updateData runs again, which the shown code does from onResume.
        SDIotManager.getInstance().setDeviceSetting(this, mCameraInfo.getSrcId(), SettingAttributeModel.AttributeId_Antitamper.getId(), jsonData, null);
    }

    /**
     * Entry point; the extra key must match the one getBundleExtras reads.
     */
    public static void showActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, SoundAndLightScheduleListActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looks up the camera again on every resume, so settings changed on the custom screen are
        // shown on return; with no camera the screen closes before updateData can dereference it.
        mCameraInfo = SDIotManager.getInstance().getCameraInfo(mDeviceId);
        if (mCameraInfo == null) {
            finish();
            return;
        }
        updateData();
    }

    /**
     * Reads the first schedule entry of the stored JSON, derives openTimeStr, closeTimeStr and
     * repeatInfoStr, then checks exactly one row. Any failure while parsing, such as a missing
     * entry or an empty sch list, is logged and the previous field values are used for the
     * matching below.
     */
    private void updateData() {
        Map<Integer, String> map = mCameraInfo.getSettingExtends();
        if (map == null) {
            return;
        }
        String json = "";
        try {
            int id = SettingAttributeModel.AttributeId_Antitamper.getId();
            json = map.get(id);
            Gson gson = new Gson();
            SoundLightAlarmSettingBean bean = gson.fromJson(json, SoundLightAlarmSettingBean.class);

            // Only the first schedule entry is read; any others in the list are ignored.
            SoundLightAlarmSettingBean.SchBean settingBean = bean.getSch().get(0);

            long openTimeLong = settingBean.getStart();
            long closeTimeLong = settingBean.getEnd();
            int repeateCount = settingBean.getRpt();
            int weekdays = settingBean.getWk();

            mRepeat = repeateCount + "";
            mRepeatType = weekdays + "";
            repeatInfoStr = getRepeatStr(repeateCount, weekdays);

            // Stored times are epoch seconds; they become milliseconds for formatHourMinute.
            closeTime = closeTimeLong * 1000;
            openTime = openTimeLong * 1000;

            openTimeStr = TimeFormatUtil.formatHourMinute(openTime);
            closeTimeStr = TimeFormatUtil.formatHourMinute(closeTime);

            logger.debug("openTimeStr:" + openTimeStr + ", closeTimeStr:" + closeTimeStr + ", repeatInfoStr:" + repeatInfoStr);
        } catch (JsonSyntaxException e) {
            logger.error("json syntas error" + e.getMessage());
        } catch (Exception e) {
            logger.error("unknown error" + e.getMessage());
        }

        // A preset matches only when both times and the "everyday" text match exactly. With the
        // initial defaults and repeatInfoStr still "", none of the three match, so the custom row
        // is checked and shows "08:00-20:00，".
        if ("00:00".equalsIgnoreCase(openTimeStr) && "23:59".equalsIgnoreCase(closeTimeStr) &&
                getString(R.string.everyday).equalsIgnoreCase(repeatInfoStr)) {
            // 全天
            //00：00-23:59
            mOpenTimeExtra = "";
            mCloseTimeExtra = "";
            for (MessageScheduleModel model : mData) {
                if (model.getType() == MessageScheduleModel.Type.ALL_DAY) {
                    model.setChecked(true);
                    continue;
                }
                model.setChecked(false);
            }
        } else if ("08:00".equalsIgnoreCase(openTimeStr) && "20:00".equalsIgnoreCase(closeTimeStr) &&
                getString(R.string.everyday).equalsIgnoreCase(repeatInfoStr)) {
            // 白天
            // 8:00-20:00
            mOpenTimeExtra = "";
            mCloseTimeExtra = "";
            for (MessageScheduleModel model : mData) {
                if (model.getType() == MessageScheduleModel.Type.DAY) {
                    model.setChecked(true);
                    continue;
                }
                model.setChecked(false);
            }
        } else if (openTimeStr.equals("20:00") && closeTimeStr.equals("08:00") && getString(R.string.everyday).equalsIgnoreCase(repeatInfoStr)) {
            // 黑夜
            //20:00-8:00
            mOpenTimeExtra = "";
            mCloseTimeExtra = "";
            for (MessageScheduleModel model : mData) {
                if (model.getType() == MessageScheduleModel.Type.NIGHT) {
                    model.setChecked(true);
                    continue;
                }
                model.setChecked(false);
            }
        } else {
            // 自定义
            mOpenTimeExtra = openTimeStr;
            // Only the custom branch keeps the times, for passing on to the custom screen.
            mCloseTimeExtra = closeTimeStr;
            for (MessageScheduleModel model : mData) {
                if (model.getType() == MessageScheduleModel.Type.CUSTOM) {
                    model.setChecked(true);

                    // Compares the time strings as text, which orders zero-padded HH:mm times
                    // correctly. For example, 22:00 to 06:00 is not greater, so the row reads
                    // "22:00-次日06:00，" followed by the repeat text.
                    model.setTime(
                            (closeTimeStr.compareTo(openTimeStr) > 0 ? (openTimeStr + "-" + closeTimeStr) : (openTimeStr + "-次" + "日" + closeTimeStr))
                                    + "，" + repeatInfoStr);
                    continue;
                }
                model.setChecked(false);
            }
        }
        // Redraws every row after exactly one of them is set checked.
        mScheduleAdapter.notifyDataSetChanged();
    }

    /**
     * Maps the stored repeat type and weekday mask to display text: 0 is once, 1 is everyday, 2 is
     * a weekly list, 3 is monthly, and any other value (including the -1 from parseInt) gives "".
     */
    private String getRepeatStr(int repeatCount, int weekdays) {
        List<String> weeks = new ArrayList<>();
        String repeatedStr;
        switch (repeatCount) {
            case 0:
                repeatedStr = getString(R.string.hekanhu_setting_timing_only_once);
                break;
            case 1:
                repeatedStr = getString(R.string.everyday);
                break;
            case 2:
                // Checks the flags in Sunday to Saturday order, appending each day name with a
                // space before all but the first, and records its index 0 to 6 in weeks.
                StringBuilder builder = new StringBuilder();
                boolean isSet = false;
                if (BitFlags.isFlag1Set(weekdays)) {
                    builder.append(getString(R.string.hekanhu_sunday));
                    isSet = true;
                    weeks.add("0");
                }
                if (BitFlags.isFlag2Set(weekdays)) {
                    if (isSet) {
                        builder.append(" ");
                    }
                    isSet = true;
                    builder.append(getString(R.string.hekanhu_monday));
                    weeks.add("1");
                }
                if (BitFlags.isFlag4Set(weekdays)) {
                    if (isSet) {
                        builder.append(" ");
                    }
                    isSet = true;
                    builder.append(getString(R.string.hekanhu_tuesday));
                    weeks.add("2");
                }
                if (BitFlags.isFlag8Set(weekdays)) {
                    if (isSet) {
                        builder.append(" ");
                    }
                    isSet = true;
                    builder.append(getString(R.string.hekanhu_wednesday));
                    weeks.add("3");
                }
                if (BitFlags.isFlag16Set(weekdays)) {
                    if (isSet) {
                        builder.append(" ");
                    }
                    isSet = true;
                    builder.append(getString(R.string.hekanhu_thursday));
                    weeks.add("4");
                }
                if (BitFlags.isFlag32Set(weekdays)) {
                    if (isSet) {
                        builder.append(" ");
                    }
                    isSet = true;
                    builder.append(getString(R.string.hekanhu_friday));
                    weeks.add("5");
                }
                if (BitFlags.isFlag64Set(weekdays)) {
                    if (isSet) {
                        builder.append(" ");
                    }
                    isSet = true;
                    builder.append(getString(R.string.hekanhu_saturday));
                    weeks.add("6");
                }
                // When some day is set, the "every week" prefix goes in front; an empty mask reads
                // as only once.
                if (isSet) {
                    builder.insert(0, getString(R.string.hekanhu_setting_timing_every_week) + " ");
                } else {
                    builder.append(getString(R.string.hekanhu_setting_timing_only_once));
                }
                repeatedStr = builder.toString();
                // Monday to Friday alone (five days without 0 and 6) is replaced by the weekdays
                // text, and all seven days by the hekanhu_everyday text, so a mask of 127 never
                // shows a day list.
                if (weeks.size() == 5 && !weeks.contains("6") && !weeks.contains("0")) {
                    repeatedStr = getString(R.string.hekanhu_weekdays);
                }
                if (weeks.size() == 7) {
                    repeatedStr = getString(R.string.hekanhu_everyday);
                }
                break;
            case 3:
                repeatedStr = getString(R.string.hekanhu_setting_timing_month);
                break;
            default:
                repeatedStr = "";

        }
        return repeatedStr;
    }

    /**
     * Passes the repeat type as the repeat count and the repeat value as the weekday mask; an
     * empty or non-numeric type becomes -1 and so gives "".
     */
    private String getTipStr(ScheduleValue value) {
        int repeatType = parseInt(value.getRepeatType());
        int repeat = parseInt(value.getRepeat());
        return getRepeatStr(repeatType, repeat);
    }

    /**
     * Returns -1 for empty or non-numeric input instead of throwing, so callers must treat -1 as
     * "unknown".
     */
    private int parseInt(String source) {
        if (TextUtils.isEmpty(source)) {
            return -1;
        }
        try {
            return Integer.parseInt(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Same contract as parseInt, for long values.
     */
    private long parseLong(String source) {
        if (TextUtils.isEmpty(source)) {
            return -1;
        }
        try {
            return Long.parseLong(source);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Turns two HH:mm strings into the next upcoming open instant and a close instant after it, in
     * milliseconds. An open time equal to or after the close time is treated as overnight.
     */
    private long[] getColseAndOpenTimeArr(String openTime, String clodeTime) {
        long now = System.currentTimeMillis();
        long todayOpenTime = TimeUtil.parseToMillis(TimeUtil.formatNow(FORMAT_YEAR_MON_DAY) + " " + openTime, FORMAT_YEAR_MON_DAY_HOUR_MIN);
        long todayClodeTime = TimeUtil.parseToMillis(TimeUtil.formatNow(FORMAT_YEAR_MON_DAY) + " " + clodeTime, FORMAT_YEAR_MON_DAY_HOUR_MIN);
        long formatMillis1 = todayOpenTime;
        long formatMillis2 = todayClodeTime;

        // Examples at 10:00: for 08:00-20:00, open has already passed today, so both move to
        // tomorrow. For 20:00-08:00 at 21:00, open has passed and runs overnight, so open is
        // tomorrow 20:00 and close the day after at 08:00.
        if (todayOpenTime < now) {

            if (todayOpenTime >= todayClodeTime) {
                // 在临近0点
                formatMillis1 = TimeUtil.parseToMillis(getDate("", 1) + " " + openTime, FORMAT_YEAR_MON_DAY_HOUR_MIN);
                formatMillis2 = TimeUtil.parseToMillis(getDate("", 2) + " " + clodeTime, FORMAT_YEAR_MON_DAY_HOUR_MIN);
            } else {
                // 对于当天 0~24点之间
                formatMillis1 = TimeUtil.parseToMillis(getDate("", 1) + " " + openTime, FORMAT_YEAR_MON_DAY_HOUR_MIN);
                formatMillis2 = TimeUtil.parseToMillis(getDate("", 1) + " " + clodeTime, FORMAT_YEAR_MON_DAY_HOUR_MIN);
            }
        } else if (todayOpenTime >= todayClodeTime) {
            // 在接近0点，关闭时间顺延到次日
            formatMillis2 = TimeUtil.parseToMillis(getDate("", 1) + " " + clodeTime, FORMAT_YEAR_MON_DAY_HOUR_MIN);
        }
        // If open is still ahead today, it stays today; for overnight, as 20:00-08:00 at 10:00,
        // only the close moves to tomorrow 08:00.
        return new long[]{formatMillis1, formatMillis2};
    }
    //获取间隔几天的日期

    private String getDate(String xFormat, int jiange) {
        // Returns today's date shifted by jiange days, as text in xFormat, or in yyyy-MM-dd when
        // xFormat is empty.
        SimpleDateFormat df;
        if (TextUtils.isEmpty(xFormat)) {
            df = new SimpleDateFormat(FORMAT_YEAR_MON_DAY);// 设置日期格式
        } else {
            df = new SimpleDateFormat(xFormat);// 设置日期格式
        }
        Date currDate = new Date();
        Calendar ca = Calendar.getInstance();
        ca.setTime(currDate);
        // The calendar is lenient by default, so a day past month end rolls over; for example, Jan
        // 31 plus 1 gives Feb 1.
        ca.set(Calendar.DATE, ca.get(Calendar.DATE) + jiange);// 增加jiange天
        currDate = ca.getTime();
        Date parsedDate = null;
        try {
            // Formats and re-parses so the result carries only the fields in the pattern;
            // formatting again gives the same date text.
            parsedDate = df.parse(df.format(currDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return df.format(parsedDate);

    }
}
