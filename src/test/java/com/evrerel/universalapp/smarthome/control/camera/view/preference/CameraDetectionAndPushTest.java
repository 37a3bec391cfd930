package com.evrerel.universalapp.smarthome.control.camera.view.preference;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.dragToTheEnd;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraAccount;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraHome;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraPreferenceActivity;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraSettingSecondLevelActivity;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView;
import com.v2.nhe.stub.CameraCloudServer;
import com.warkiz.widget.IndicatorSeekBar;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The camera's detection and message-push settings, from the smart-home sign-in: the
 * camera control page's settings entry opens the settings hub, whose rows (the functions the
 * camera's type offers and the camera reports) open the setting pages.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraDetectionAndPushTest {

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
        // the ability bits: motion (0x20) and sound (0x40)
        return settingsOfACamera(600, "[96, 0, 0, 0]", "moveSensitivity,moveDetectionPush,soundDetectionPush");
    }

    private static CameraPreferenceActivity settingsOfACamera(int pushSeconds) throws Exception {
        return settingsOfACamera(pushSeconds, "[96, 0, 0, 0]", "moveSensitivity,moveDetectionPush,soundDetectionPush");
    }

    /** The settings hub of the account's one camera, with these push seconds, ability bits and functions. */
    private static CameraPreferenceActivity settingsOfACamera(int pushSeconds, String abilities, String functions) throws Exception {
        cameraCloud = cameraAccount(PHONE, CAMERA, CAMERA_TYPE);
        cameraCloud.putDeviceSetting(CAMERA, "general/motionSensitivity", "{\"value\":80,\"support\":\"1\"}");
        cameraCloud.putDeviceSetting(CAMERA, "general/motionDetection", "{\"value\":\"On\",\"support\":\"1\"}");
        cameraCloud.putDeviceSetting(CAMERA, "general/soundDetection", "{\"value\":\"On\",\"support\":\"1\"}");
        cameraCloud.putDeviceAttribute(CAMERA, 501, "{\"desc\":\"" + abilities + "\"}");
        cameraCloud.putDeviceAttribute(CAMERA, 986, "{\"default_push_time\":" + pushSeconds + "}");
        return settingsOf(functions);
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

    /** The hub's motion detection row opens the motion page; sliding its sensitivity to the top is kept by the camera. */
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
     * The hub's people detection row opens the people page (a camera with people detection, its sensitivity and
     * area): its sensitivity bar dragged to the far end is kept by the camera, and its default-area button, touched,
     * sets the whole picture as the area, on (status 1), kept by the camera as the page is left.
     */
    @Test
    public void peopleSensitivityAndDefaultAreaSetFromTheSettingsHub() throws Exception {
        // the ability bits: people (0x80), people sensitivity (0x10000) and area (0x10, second word)
        CameraPreferenceActivity settings = settingsOfACamera(600, "[128, 65552, 0, 0]", "humanShapeDetection,humanSensitivity,humanShapeDetectArea");
        cameraCloud.putDeviceAttribute(CAMERA, 1023, "{\"status\":1,\"regionList\":[{\"x\":\"0\",\"y\":\"0\",\"width\":\"5000\",\"height\":\"5000\"}]}");
        tapRow(settings, "人形侦测");
        CameraSettingSecondLevelActivity people = awaitScreen(CameraSettingSecondLevelActivity.class);

        dragToTheEnd(people.findViewById(R.id.seekbar_person));
        await("the top people sensitivity at the camera", () -> String.valueOf(cameraCloud.getDeviceAttribute(CAMERA, 1038)).contains("\"value\":5"));

        touch(people.findViewById(R.id.btn_person_default_area));
        // the screen draws the page's next frame, which lays the area over the whole picture
        View screen = people.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        people.onBackPressed();
        await("the whole picture as the area at the camera", () -> String.valueOf(cameraCloud.getDeviceAttribute(CAMERA, 1023)).contains("\"width\":\"10000\""));
        assertTrue(String.valueOf(cameraCloud.getDeviceAttribute(CAMERA, 1023)).contains("\"status\":1"));
    }

    /**
     * The hub's message push row opens the push modes; picking the low-frequency mode turns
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
     * A camera pushing every 5 minutes (no preset) opens the push page on 自定义提醒 with its period; touching
     * it shows the minutes wheel, where 3 minutes picked and confirmed is kept by the camera and shown on the page.
     */
    @Test
    public void aCustomPushPeriodPickedOnTheWheelIsShown() throws Exception {
        tapRow(settingsOfACamera(300), "消息推送");
        SdMessagePushPreferenceActivityNew push = awaitScreen(SdMessagePushPreferenceActivityNew.class);
        HardwareSettingView custom = push.findViewById(R.id.custom_remind_hsv);
        await("自定义提醒 chosen with 5 minutes", () -> chosen(push, R.id.custom_remind_hsv)
                && push.getString(R.string.hardware_sd_custom_all_remind_text, "5").contentEquals(((TextView) custom.findViewById(R.id.setting_subtitle)).getText()));

        touch(custom);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View wheel = dialog.findViewById(R.id.common_picker_time);
        await("the wheel", () -> wheel.isShown() && wheel.getHeight() > 0);
        // a tap on the item above the middle (3 minutes) brings it to the middle
        int[] at = new int[2];
        wheel.getLocationInWindow(at);
        float x = at[0] + wheel.getWidth() / 2f;
        float y = at[1] + wheel.getHeight() / 2f - wheel.getHeight() / 7f;
        long t = SystemClock.uptimeMillis();
        wheel.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
        touch(dialog.findViewById(R.id.tv_ok));

        await("pushes every 3 minutes at the camera", () -> String.valueOf(cameraCloud.getDeviceAttribute(CAMERA, 986)).contains("\"default_push_time\":180}"));
        await("3 minutes shown", () -> push.getString(R.string.hardware_sd_custom_all_remind_text, "3").contentEquals(((TextView) custom.findViewById(R.id.setting_subtitle)).getText()));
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
