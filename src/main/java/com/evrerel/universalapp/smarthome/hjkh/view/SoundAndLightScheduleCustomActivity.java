/*
 * Custom schedule screen for a camera's sound and light alarm, built on
 * CommonScheduleCustomAbstractActivity. Its callers pass a device id and, optionally, preset
 * times; the extras are read first by the base class and then here to find the camera. Titles for
 * the page and both time pickers come from the overrides. save converts the chosen times to
 * seconds, serialises a SoundLightAlarmSettingBean to JSON, pushes it through SDIotManager and
 * closes the screen on success.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.callback.CameraPreferenceCallback;
import com.evrerel.universalapp.smarthome.hjkh.data.SoundLightAlarmSettingBean;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.util.Logger2;
import com.google.gson.Gson;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.v2.nhe.model.CameraInfo;

public class SoundAndLightScheduleCustomActivity extends CommonScheduleCustomAbstractActivity {

    private Logger2 logger = Logger2.getLogger(SoundAndLightScheduleCustomActivity.class.getSimpleName());

    /**
     * Camera looked up from mDeviceId in getBundleExtras; save uses its source id as the target of
     * the update.
     */
    private CameraInfo mCameraInfo;
    private String mDeviceId;

    public static void showActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, SoundAndLightScheduleCustomActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        context.startActivity(intent);
    }

    /**
     * The open, close and repeat extras are put under "extra.sd.*" keys; this class never reads
     * them, and only the device id is read here.
     */
    public static void showActivityWithTime(Context context, String deviceId,
                                            String open, String close, String repeatInfo, String repeatType) {
        Intent intent = new Intent(context, SoundAndLightScheduleCustomActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra.sd.open.time", open);
        intent.putExtra("extra.sd.close.time", close);
        intent.putExtra("extra.sd.repeat.info", repeatInfo);
        intent.putExtra("extra.sd.repeat.type", repeatType);
        context.startActivity(intent);
    }

    @Override
    public void getBundleExtras(Bundle extras) {
        // The base class handles the bundle first; this override then validates the device id.
        super.getBundleExtras(extras);
        mDeviceId = extras.getString("extra_device_id");
        // An empty or missing device id closes the screen.
        if (TextUtils.isEmpty(mDeviceId)) {
            finish();
        }
        mCameraInfo = SDIotManager.getInstance().findCameraBySrcId(mDeviceId);
        // The screen is also closed when SDIotManager knows no camera for the id.
        if (mCameraInfo == null) {
            finish();
        }
    }

    @Override
    public String getDownSelectTimeTitle() {
        return getString(R.string.hardware_sd_close_time);
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.hardware_sd_sound_and_light_custom_schedule_setting);
    }

    @Override
    public String getUpSelectTimeTitle() {
        return getString(R.string.hardware_sd_open_time);
    }

    /**
     * Division truncates, so 90,999 ms becomes 90 s. A repeat of 0 sets the third value to 0, and
     * any other repeat sets it to 2, while the repeat itself is passed unchanged.
     */
    @Override
    public void save(long start, long end, int repeat) {
        // times are passed in milliseconds and stored in seconds
        SoundLightAlarmSettingBean alarmBean = SoundLightAlarmSettingBean.getDefaultBean(1,
                (start / 1000), end / 1000, (repeat == 0 ? 0 : 2), repeat);
        Gson gson = new Gson();
        String msg = gson.toJson(alarmBean);
        logger.info("S&L Alarm ==>" + msg);
        // The JSON goes to the camera as the value of the setting attribute
        // AttributeId_Antitamper.
        SDIotManager.getInstance().updateCameraSetting(this, mCameraInfo.getSrcId(), SettingAttributeModel.AttributeId_Antitamper.getId(),
                msg, new CameraPreferenceCallback<String>() {
                    // The screen closes only after the update succeeds.
                    @Override
                    public void onSuccess(String s) {
                        finish();
                    }

                    // On failure nothing is done, so the page stays open with the chosen times.
                    @Override
                    public void fail(int value, String info) {

                    }
                });
    }
}
