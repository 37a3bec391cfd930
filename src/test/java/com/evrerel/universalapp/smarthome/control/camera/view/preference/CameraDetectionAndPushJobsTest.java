package com.evrerel.universalapp.smarthome.control.camera.view.preference;

import static cn.dorvonor.sme.assistant.DevicePageDriver.dragToTheEnd;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraAccount;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraHome;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraPreferenceActivity;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraSettingSecondLevelActivity;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.v2.nhe.stub.CameraCloudServer;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The camera's detection and message-push settings (J072, J073), from the smart-home sign-in: the
 * camera control page's settings entry opens the settings hub, whose rows (the functions the
 * camera's type offers and the camera reports) open the setting pages.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraDetectionAndPushJobsTest {

    private static final String PHONE = "13800000072";
    private static final String CAMERA = "cam-72";
    /** A camera's device type. */
    private static final int CAMERA_TYPE = 20001;

    private static CameraCloudServer cameraCloud;

    /**
     * The settings hub of the account's one camera, whose type offers motion sensitivity and motion
     * and sound pushes, and which reports them: motion and sound detection on, pushes every 10 minutes.
     */
    private static CameraPreferenceActivity settingsOfACamera() throws Exception {
        cameraCloud = cameraAccount(PHONE, CAMERA, CAMERA_TYPE);
        cameraCloud.putDeviceSetting(CAMERA, "general/motionSensitivity", "{\"value\":80,\"support\":\"1\"}");
        cameraCloud.putDeviceSetting(CAMERA, "general/motionDetection", "{\"value\":\"On\",\"support\":\"1\"}");
        cameraCloud.putDeviceSetting(CAMERA, "general/soundDetection", "{\"value\":\"On\",\"support\":\"1\"}");
        // the ability bits: motion (0x20) and sound (0x40)
        cameraCloud.putDeviceAttribute(CAMERA, 501, "{\"desc\":\"[96, 0, 0, 0]\"}");
        cameraCloud.putDeviceAttribute(CAMERA, 986, "{\"default_push_time\":600}");
        return settingsOf("moveSensitivity,moveDetectionPush,soundDetectionPush");
    }

    /** The settings hub of the account's camera, whose type offers these functions. */
    private static CameraPreferenceActivity settingsOf(String functions) {
        ControlModel model = DevicePageDriver.model(CAMERA_TYPE, 27, "camera");
        model.setPropertyList(new ArrayList<>(Collections.singletonList(new Property("allFunctions", functions))));
        DevicePageDriver.catalogue(CAMERA_TYPE, model);
        // the settings entry of the camera page that a tap on the camera's card opens
        touch(openDevice(cameraHome(PHONE, CAMERA), CAMERA, CameraControlActivity.class).findViewById(R.id.iv_set));
        return awaitScreen(CameraPreferenceActivity.class);
    }

    /** Taps the hub's row of this name. */
    private static void tapRow(CameraPreferenceActivity settings, String name) {
        RecyclerView rows = settings.findViewById(R.id.rv_new_setting);
        await("the row " + name, () -> DevicePageDriver.rowWithText(rows, name) != null);
        DevicePageDriver.rowWithText(rows, name).performClick();
    }

    /** J072: the hub's motion detection row opens the motion page; sliding its sensitivity to the top is kept by the camera. */
    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    @Test
    public void motionSensitivitySetFromTheSettingsHub() throws Exception {
        tapRow(settingsOfACamera(), "移动侦测");
        CameraSettingSecondLevelActivity motion = awaitScreen(CameraSettingSecondLevelActivity.class);
        View seekBar = motion.findViewById(R.id.seekbar_move);
        await("the motion sensitivity bar", () -> seekBar.getVisibility() == View.VISIBLE && seekBar.getWidth() > 0);

        // the user drags the bar to its far end
        long now = SystemClock.uptimeMillis();
        float y = seekBar.getHeight() / 2f;
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seekBar.getWidth() - 1, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, seekBar.getWidth() - 1, y, 0));

        await("the top sensitivity at the camera", () -> String.valueOf(cameraCloud.getDeviceSetting(CAMERA, "motionSensitivity")).contains("\"value\":100"));
    }

    /**
     * J073: the hub's message push row opens the push modes; picking the low-frequency mode turns
     * sound pushes off and pushes every 30 minutes, at the camera.
     */
    @Test
    public void lowFrequencyPushesPickedFromTheSettingsHub() throws Exception {
        tapRow(settingsOfACamera(), "消息推送");
        SdMessagePushPreferenceActivityNew push = awaitScreen(SdMessagePushPreferenceActivityNew.class);
        // the camera's pushes (all on, every 10 minutes) are the high-frequency mode
        await("the camera's push mode", () -> chosen(push, R.id.high_remind_hsv));

        touch(push.findViewById(R.id.low_remind_hsv));

        await("pushes every 30 minutes at the camera", () -> String.valueOf(cameraCloud.getDeviceAttribute(CAMERA, 986)).contains("1800"));
        await("no sound pushes at the camera", () -> String.valueOf(cameraCloud.getDeviceSetting(CAMERA, "soundDetection")).contains("\"value\":\"Off\""));
        await("the low-frequency mode shown", () -> chosen(push, R.id.low_remind_hsv));
        assertFalse(chosen(push, R.id.high_remind_hsv));
    }

    /**
     * The PIR page of a camera in stay mode (PIR on, 10 s) at sensitivity 60: the stay mode's bar opens at 60; dragged
     * to 90 it is kept by the camera, and the sensitive mode's bar then shows at 90.
     */
    @Test
    public void pirSensitivitySavedInStayModeShowsInTheSensitiveMode() throws Exception {
        cameraCloud = cameraAccount(PHONE, CAMERA, CAMERA_TYPE);
        cameraCloud.putDeviceSetting(CAMERA, "general/PIRStatus", "{\"value\":\"On\",\"support\":\"1\"}");
        cameraCloud.putDeviceSetting(CAMERA, "general/PIRSensitivity", "{\"value\":60,\"support\":\"1\"}");
        // the ability bits: the PIR stay time (0x1000 of the third word); the stay time (1069)
        cameraCloud.putDeviceAttribute(CAMERA, 501, "{\"desc\":\"[0, 0, 4096, 0]\"}");
        cameraCloud.putDeviceAttribute(CAMERA, 1069, "{\"value\":10}");
        tapRow(settingsOf("PIRmoveDetection,PIRMoveSensitivity,PIRDoorBellLingerTime"), "PIR移动侦测");
        CameraSettingSecondLevelActivity pir = awaitScreen(CameraSettingSecondLevelActivity.class);
        IndicatorSeekBar stayBar = pir.findViewById(R.id.stay_record_hsk).findViewById(R.id.seek_bar);
        await("the stay mode's bar at the camera's 60", () -> stayBar.isShown() && stayBar.getProgress() == 2);

        dragToTheEnd(stayBar);
        await("90 at the camera", () -> String.valueOf(cameraCloud.getDeviceSetting(CAMERA, "PIRSensitivity")).contains("\"value\":90"));
        touch(pir.findViewById(R.id.sensitive_text));

        IndicatorSeekBar sensitiveBar = pir.findViewById(R.id.sensitive_detection_hsk).findViewById(R.id.seek_bar);
        await("the sensitive mode's bar at 90", () -> sensitiveBar.isShown() && sensitiveBar.getProgress() == 3);
    }

    /** A mode of the push page shows its check mark. */
    private static boolean chosen(SdMessagePushPreferenceActivityNew push, int mode) {
        return push.findViewById(mode).findViewById(R.id.setting_checkbox).isShown();
    }
}
