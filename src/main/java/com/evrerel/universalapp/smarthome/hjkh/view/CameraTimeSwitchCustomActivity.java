/*
 * Custom schedule screen for a camera. It supplies the page and picker titles to the shared
 * schedule base class and turns the chosen times into a ScheduleValue. Start it through
 * showActivity, or through showActivityWithTime, which adds preset open, close, repeat and
 * repeat-type extras that this class does not read itself. getBundleExtras needs a device id that
 * SDIotManager resolves to a camera. save checks the interval and then places one entry in
 * mScheduleInfos.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.util.Logger2;
import com.bradevio.settings.bean.ScheduleValue;
import com.v2.nhe.model.CameraInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Class describe: 分时界面
 */

public class CameraTimeSwitchCustomActivity extends CommonScheduleCustomAbstractActivity {
    private Logger2 logger = Logger2.getLogger(SoundAndLightScheduleCustomActivity.class.getSimpleName());
    private CameraInfo mCameraInfo;
    /**
     * Holds at most one entry after save, because the list is cleared before each new value is
     * added.
     */
    private List<ScheduleValue> mScheduleInfos;
    private String mDeviceId;

    public static void showActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, CameraTimeSwitchCustomActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    public static void showActivityWithTime(Context context, String deviceId, String startTime, String stopTime, String repeats, String repeatType) {
        Intent intent = new Intent(context, CameraTimeSwitchCustomActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra.sd.open.time", startTime);
        intent.putExtra("extra.sd.close.time", stopTime);
        intent.putExtra("extra.sd.repeat.info", repeats);
        intent.putExtra("extra.sd.repeat.type", repeatType);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        // If the id is empty or no camera matches it, finish() is called.
        mDeviceId = extras.getString("extra_device_id");
        if (TextUtils.isEmpty(mDeviceId)){
            finish();
        }
        mCameraInfo = SDIotManager.getInstance().findCameraBySrcId(mDeviceId);
        if (mCameraInfo == null ){
            finish();
        }
    }

    @Override
    public String getDownSelectTimeTitle() {
        // The lower picker is titled with the open time and the upper picker with the close time.
        return getString(R.string.hardware_sd_open_time);
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.hardware_sd_setting_device_custom_timing);
    }

    @Override
    public String getUpSelectTimeTitle() {
        return getString(R.string.hardware_sd_close_time);
    }

    @Override
    public void save(long selectStartTime, long selectEndTime, int repeatCount) {
        // Inputs are in milliseconds. The difference is cut to whole seconds and then whole
        // minutes, and must exceed one. For example, a gap of 119000 ms gives 119 s, then 1
        // minute, so it is rejected; 120000 ms gives 2 and passes. abs makes the order of start
        // and end irrelevant.
        if ((Math.abs((selectStartTime - selectEndTime) / 1000) / 60)>1){
            ScheduleValue scheduleValue = new ScheduleValue();
            scheduleValue.setStatus("On");
            // Times are stored as whole seconds in decimal strings, so 90000 ms becomes "90".
            scheduleValue.setStart(String.valueOf(selectStartTime / 1000));
            scheduleValue.setEnd(String.valueOf(selectEndTime / 1000));
            scheduleValue.setRepeatType("0"); //先设置为0，后面 <option >
            scheduleValue.setRepeat("0"); //先设置为0，后面 <repeat>
            // A repeatCount of 0 gives type "0" and repeat "0". Any other count gives type "2"
            // with that count, so 3 gives "2" and "3". Both branches overwrite the defaults set
            // just above.
            if (repeatCount==0){//只响一次
                scheduleValue.setRepeatType(String.valueOf(0));
                scheduleValue.setRepeat(String.valueOf(0));
            }else {//响多次
                scheduleValue.setRepeatType(String.valueOf(2));
                scheduleValue.setRepeat(String.valueOf(repeatCount));
            }
            // The list is created on the first save and emptied on later saves.
            if (null == mScheduleInfos) {
                mScheduleInfos = new ArrayList<>();
            }else {
                mScheduleInfos.clear();
            }
            // The loading indicator is shown before the entry is placed at index 0 of the
            // now-empty list.
            showLoading(getString(R.string.processing));
            mScheduleInfos.add(0,scheduleValue);
        }else {
            // Reached when the interval is one whole minute or less.
            showToast(getString(R.string.hekanhu_time_interval_error));
        }
    }
}
