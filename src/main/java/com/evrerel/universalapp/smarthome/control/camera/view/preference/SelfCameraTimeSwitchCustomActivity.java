/*
 * Screen for a camera's custom power schedule, built on a common schedule-picking activity that
 * this class fills with titles and with save, which takes a start time, a stop time and a weekday
 * bit mask. It is opened through one of two static starters that put the device id in the intent,
 * plus preset times and repeat info in the second starter. getBundleExtras turns the device id
 * into a serial number and closes the screen if either one is empty. save turns the two times into
 * HH:mm:ss strings and the mask into weekday names. saveSetting then sends them to the camera as
 * an enabled switch schedule and closes the screen on success.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraProfile;
import com.evrerel.universalapp.smarthome.control.camera.model.self.SelfCameraSettingPath;
import com.evrerel.universalapp.smarthome.control.camera.util.CameraDeviceUtils;
import com.evrerel.universalapp.smarthome.hjkh.callback.CommonCallback;
import com.evrerel.universalapp.smarthome.camera.manager.SelfCameraManager;
import com.evrerel.universalapp.smarthome.hjkh.view.CommonScheduleCustomAbstractActivity;
import com.evrerel.universalapp.util.Logger2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SelfCameraTimeSwitchCustomActivity extends CommonScheduleCustomAbstractActivity {
    private Logger2 logger = Logger2.getLogger(getClass().getSimpleName());
    /**
     * Formats in the default time zone, so the strings hold only the local time of day.
     */
    private final SimpleDateFormat mHourMinSecondSdf = new SimpleDateFormat("HH:mm:ss");
    private String mSn;

    /**
     * Turns a weekday bit mask into ScheduleRepeat values: bit 0 is Sunday and bits 1 to 6 are
     * Monday to Saturday. A mask of 0 gives an empty list.
     */
    private List<String> getAlarmDayList(int weekBinary) {
        List<String> alarmWeekdays = new ArrayList<>();
        if ((weekBinary & 0X02) == 0X02) {
            alarmWeekdays.add(SelfCameraProfile.ScheduleRepeat.Mon.getValue());
        }
        if ((weekBinary & 0X04) == 0X04) {
            alarmWeekdays.add(SelfCameraProfile.ScheduleRepeat.Tue.getValue());
        }
        if ((weekBinary & 0X08) == 0X08) {
            alarmWeekdays.add(SelfCameraProfile.ScheduleRepeat.Wed.getValue());
        }
        if ((weekBinary & 0X10) == 0X10) {
            alarmWeekdays.add(SelfCameraProfile.ScheduleRepeat.Thu.getValue());
        }
        if ((weekBinary & 0X20) == 0X20) {
            alarmWeekdays.add(SelfCameraProfile.ScheduleRepeat.Fri.getValue());
        }
        if ((weekBinary & 0X40) == 0X40) {
            alarmWeekdays.add(SelfCameraProfile.ScheduleRepeat.Sat.getValue());
        }
        // Sunday is tested last, so it ends the list: 0x41 gives Sat then Sun, and 0x3E gives Mon
        // through Fri.
        if ((weekBinary & 0x01) == 0x01) {
            alarmWeekdays.add(SelfCameraProfile.ScheduleRepeat.Sun.getValue());
        }
        return alarmWeekdays;
    }

    public static void showActivity(Context context, String mDeviceId) {
        Intent intent = new Intent(context, SelfCameraTimeSwitchCustomActivity.class);
        intent.putExtra("extra_device_id", mDeviceId);
        context.startActivity(intent);
    }

    /**
     * The extras use the string keys below. Any screen that reads them must use the same names,
     * and getBundleExtras here reads only extra_device_id.
     */
    public static void showActivityWithTime(Context context, String mDeviceId, String alarmStartTime, String alarmStopTime, String formatTime, String repeat) {
        Intent intent = new Intent(context, SelfCameraTimeSwitchCustomActivity.class);
        intent.putExtra("extra_device_id", mDeviceId);
        intent.putExtra("extra.sd.open.time", alarmStartTime);
        intent.putExtra("extra.sd.close.time", alarmStopTime);
        intent.putExtra("extra.sd.repeat.info", formatTime);
        intent.putExtra("extra.sd.repeat.type", repeat);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // The base class gets the bundle before the id checks, so its handling runs even when this
        // screen then finishes.
        super.getBundleExtras(extras);
        String deviceId = extras.getString("extra_device_id");
        if (TextUtils.isEmpty(deviceId)) {
            finish();
            return;
        }

        // Requests are sent under the serial derived from the id, not under the id itself. An
        // empty serial also closes the screen.
        mSn = CameraDeviceUtils.getDeviceSn(deviceId);
        if (TextUtils.isEmpty(mSn)) {
            finish();
        }
    }

    @Override
    public String getDownSelectTimeTitle() {
        return getString(R.string.hekanhu_detection_end_time);
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.hardware_sd_setting_device_custom_wake_up_time);
    }

    @Override
    public String getUpSelectTimeTitle() {
        return getString(R.string.hekanhu_detection_start_time);
    }

    @Override
    public void save(long startTime, long stopTime, int weekdayResult) {
        // Today's date is read first. Each picked instant then keeps its hour, minute and second
        // fields while its year, month and day are replaced with today's.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        long safeStartTime;
        long safeStopTime;
        calendar.clear();
        calendar.setTimeInMillis(startTime);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        safeStartTime = calendar.getTimeInMillis();

        calendar.clear();
        calendar.setTimeInMillis(stopTime);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        safeStopTime = calendar.getTimeInMillis();


        // Only the time of day survives formatting: for example, a start picked at 08:30 gives
        // "08:30:00".
        String start = mHourMinSecondSdf.format(new Date(safeStartTime));
        String end = mHourMinSecondSdf.format(new Date(safeStopTime));
        logger.debug("start:" + start + "===end:" + end + "===weekdayResult:" + weekdayResult);
        // A schedule saved from this screen is always sent as enabled.
        saveSetting(start, end, getAlarmDayList(weekdayResult), true);
    }

    /**
     * Builds a new switch-schedule bean from the four values and sends it under the
     * switch-schedule path. The progress indicator stays up until either callback hides it.
     */
    public void saveSetting(String timeStart, String timeEnd, List<String> days, boolean enable) {
        showProgress("");
        SelfCameraProfile.ChannelsBean.ChannelFirstBean.SwitchScheduleBean switchScheduleBean = new SelfCameraProfile.ChannelsBean.ChannelFirstBean.SwitchScheduleBean();
        switchScheduleBean.setOn(enable);
        switchScheduleBean.setRepeat(days);
        switchScheduleBean.setStart_time(timeStart);
        switchScheduleBean.setShutdown_time(timeEnd);

        SelfCameraManager.getInstance().changeCameraSetting(mSn, SelfCameraSettingPath.SELF_CAMERA_SWITCH_SCHEDULE, switchScheduleBean, new CommonCallback<String>() {
            @Override
            public void onSuccess(String mData) {
                hideProgress();
                showMsgToast(R.string.hardware_set_success);
                // Success closes the screen. Failure only hides the progress and shows a toast, so
                // the screen stays open and saving can be tried again.
                finish();
            }

            @Override
            public void fail(String errorMsg) {
                hideProgress();
                showMsgToast(R.string.hekanhu_request_error);
            }
        });
    }
}
