package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.follow;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.StoreAppDriver.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Calendar;

import stub.smarthome.HjkhRoutes;

/**
 * An hjkh camera's settings, opened by the live page's settings icon: the Wi-Fi it
 * is on, its on/off switch, move tracking and sleep plan as the platform keeps them (the sleeping camera
 * switched on), then the camera settings (its status light) (with the firmware the camera runs), where it is renamed on the camera platform (its stand-in in
 * the smart-home cloud); the new name comes back to the camera settings and to the bound-device list.
 * The retrofit layer's error path, through the rename.
 */
@RunWith(RobolectricTestRunner.class)
public class HjkhDeviceSettingsTest {

    private static final String CAMERA = "A1B2C3D4E5F60718";

    private HjkhSession session;
    private HjkhRoutes platform;
    private String platformAddress;

    /** A camera of the user's, bound on the platform: the sign-in brings it to the app's bound-device list. */
    @Before
    public void signIn() {
        session = HjkhSession.open();
        platform = session.cloud.hjkh;
        // its on/off switch (11), move tracking (13), motion detection (9), cry detection (4) and message service (6)
        // switched on
        HjkhRoutes.Camera camera = platform.addCamera(HjkhSession.PHONE, CAMERA, "摄像头", "11", "13", "9", "4", "6");
        camera.model = "HDC-51";
        camera.wifiName = "home-wifi";
        camera.firmware = "V2.1.3";
        camera.latestFirmware = "V2.1.3";
        // the platform's catalogue lists the camera model's type: the SDK lists only devices of types its catalogue knows
        DevicePageDriver.catalogue(232007, null);
        session.signIn();
        platformAddress = ApiClient.serverAddress;
    }

    @After
    public void signOut() {
        ApiClient.serverAddress = platformAddress;
        session.stop();
    }

    @Test
    public void cameraRenamedFromItsSettingsKeepsTheNewName() {
        // The camera sleeps, tracks moves and has its light off; it sleeps every day from 22:00 to 07:00.
        HjkhRoutes.Camera camera = platform.camera(CAMERA);
        camera.on = false;
        camera.events.put("move", "0");
        camera.lamp = "1";
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 22);
        day.set(Calendar.MINUTE, 0);
        long close = day.getTimeInMillis();
        day.set(Calendar.HOUR_OF_DAY, 7);
        camera.clocks.put("Await", new JSONObject(true).fluentPut("openTime", day.getTimeInMillis()).fluentPut("closeTime", close)
                .fluentPut("isOpen", 1).fluentPut("alarmDayList", "1,2,3,4,5,6,7"));

        // The camera's live page opens the settings of a camera of one's own by its settings icon.
        VideoPlayActivity live = session.liveView(CAMERA);
        touch(live.findViewById(R.id.iv_setting));
        DeviceSettingActivity settings = follow(DeviceSettingActivity.class);
        TextView wifi = settings.findViewById(R.id.tv_network_name);
        await("the camera's Wi-Fi", () -> "home-wifi".contentEquals(wifi.getText()));
        CompoundButton cameraOn = settings.findViewById(R.id.switch_camera_open);
        await("the camera's switch", cameraOn::isEnabled);
        assertTrue(cameraOn.isShown());
        assertFalse(cameraOn.isChecked());
        CompoundButton tracking = settings.findViewById(R.id.switch_move_tracking);
        await("move tracking", () -> tracking.isEnabled() && tracking.isChecked());
        TextView sleepPlan = settings.findViewById(R.id.tv_camera_switch_clock_info);
        await("the sleep plan", () -> "22:00-07:00 每天".contentEquals(sleepPlan.getText()));
        assertEquals("摄像头开关", cameraOn.getText().toString());
        touch(cameraOn);
        await("the camera woken", () -> camera.on);

        touch(settings.findViewById(R.id.rl_camera_setting));
        CameraSettingActivity cameraSettings = follow(CameraSettingActivity.class);
        TextView name = cameraSettings.findViewById(R.id.tv_camera_name);
        TextView model = cameraSettings.findViewById(R.id.tv_mac_type);
        await("the camera's model", () -> "HDC-51".contentEquals(model.getText()));
        TextView firmware = cameraSettings.findViewById(R.id.tv_firmware_number);
        await("the camera's firmware", () -> "V2.1.3".contentEquals(firmware.getText()));
        assertFalse(((CompoundButton) cameraSettings.findViewById(R.id.switch_light_status)).isChecked());

        cameraSettings.findViewById(R.id.rl_camera_name).performClick();
        EditDeviceNameActivity rename = follow(EditDeviceNameActivity.class);
        assertEquals("摄像头", ((EditText) rename.findViewById(R.id.et_device_name)).getText().toString());
        ((EditText) rename.findViewById(R.id.et_device_name)).setText("客厅");
        rename.findViewById(R.id.tv_save).performClick();
        await("the rename", rename::isFinishing);
        shadowOf(cameraSettings).receiveResult(rename.getIntent(), shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());

        assertEquals("客厅", platform.camera(CAMERA).name);
        assertEquals("客厅", name.getText().toString());
        assertEquals("客厅", DeviceManager.getInstance().findDeviceInAll(CAMERA).getDeviceName());
    }

    /**
     * The motion alarm settings from the camera's settings show the camera's detection switch and
     * sensitivity and, with the message service, the notices the platform keeps; a call notice switched on
     * is kept on the platform.
     */
    @Test
    public void motionAlarmSettingsShowWhatTheCameraAndThePlatformKeep() {
        HjkhRoutes.Camera camera = platform.camera(CAMERA);
        camera.sensitivity.put("move", "4");
        camera.alarmConfigs.put("MoveDetection", new JSONObject(true).fluentPut("enable", true).fluentPut("sms", true).fluentPut("phoneCall", false));
        touch(session.liveView(CAMERA).findViewById(R.id.iv_setting));
        touch(follow(DeviceSettingActivity.class).findViewById(R.id.tv_move_detection));
        AlarmSetActivity alarm = follow(AlarmSetActivity.class);
        assertEquals("移动侦测", ((TextView) alarm.findViewById(R.id.tv_title)).getText().toString());

        CompoundButton detection = alarm.findViewById(R.id.switch_move_alarm);
        await("motion detection", () -> detection.isEnabled() && detection.isChecked());
        TextView sensitivity = alarm.findViewById(R.id.tv_sensitivity_desc);
        await("the sensitivity", () -> alarm.getString(R.string.hekanhu_small_object_move).contentEquals(sensitivity.getText()));
        CompoundButton sms = alarm.findViewById(R.id.switch_sms_notify);
        CompoundButton call = alarm.findViewById(R.id.switch_call_notify);
        await("the notices", () -> sms.isShown() && sms.isChecked());
        assertFalse(call.isChecked());
        call.performClick();
        await("the call notice kept", () -> camera.alarmConfigs.get("MoveDetection").getBooleanValue("phoneCall"));
        assertTrue(camera.alarmConfigs.get("MoveDetection").getBooleanValue("sms"));
    }

    /**
     * The settings page scrolls to each of its rows: the sleep plan and the quiet-notice plan open their pages with
     * the plans the platform keeps, move tracking is switched on the platform, sharing opens its page, and the camera
     * unbound (its notice ticked) is gone from the account and, refreshed, from the device home.
     */
    @Test
    public void theSettingsRowsOpenTheirPagesAndTheCameraIsUnbound() {
        HjkhRoutes.Camera camera = platform.camera(CAMERA);
        // the account lists the camera among its devices, as the platform's bind does
        session.cloud.addDevice(HjkhSession.PHONE, CAMERA, "摄像头", 232007, -1);
        session.awaitListed("摄像头");
        camera.clocks.put("Await", plan(22, 7));
        camera.clocks.put("Push", plan(23, 6));
        touch(session.liveView(CAMERA).findViewById(R.id.iv_setting));
        DeviceSettingActivity settings = follow(DeviceSettingActivity.class);

        touch(settings.findViewById(R.id.rl_camera_switch_clock));
        DeviceTimeSwitchActivity sleep = follow(DeviceTimeSwitchActivity.class);
        await("the sleep plan", () -> "22:00".contentEquals(((TextView) sleep.findViewById(R.id.tv_close_time)).getText()));
        assertEquals("07:00", ((TextView) sleep.findViewById(R.id.tv_open_time)).getText().toString());
        touch(sleep.findViewById(R.id.iv_back));
        await("the sleep plan closed", sleep::isFinishing);

        touch(settings.findViewById(R.id.rl_notification_switch_clock));
        NotificationTimeSwitchActivity quiet = follow(NotificationTimeSwitchActivity.class);
        await("the quiet-notice plan", () -> "23:00".contentEquals(((TextView) quiet.findViewById(R.id.tv_close_time)).getText()));
        assertEquals("06:00", ((TextView) quiet.findViewById(R.id.tv_open_time)).getText().toString());
        touch(quiet.findViewById(R.id.iv_back));
        await("the quiet-notice plan closed", quiet::isFinishing);

        CompoundButton tracking = settings.findViewById(R.id.switch_move_tracking);
        await("move tracking", tracking::isEnabled);
        assertFalse(tracking.isChecked());
        touch(tracking);
        await("move tracking on", () -> "0".equals(camera.events.get("move")));

        touch(settings.findViewById(R.id.tv_camera_share));
        follow(DeviceShareActivity.class).finish();

        touch(settings.findViewById(R.id.tv_unbind_device));
        Dialog notice = ShadowDialog.getLatestDialog();
        ((CheckBox) notice.findViewById(R.id.cb_check)).setChecked(true);
        notice.findViewById(R.id.dialog_ok_btn).performClick();
        await("the camera unbound", settings::isFinishing);
        assertFalse(platform.cameraIdsOf(HjkhSession.PHONE).contains(CAMERA));
        RecyclerView devices = session.home.findViewById(R.id.rv_device);
        ((SmartRefreshLayout) session.home.findViewById(R.id.refresh_layout)).autoRefresh();
        await("the camera's card gone", () -> findText(devices, "摄像头") == null);
    }

    /** The settings page shows the quiet-notice plan as the sleep plan, from its start (closeTime) to its end. */
    @Test
    public void theQuietNoticePlanShowsFromItsStartToItsEnd() {
        platform.camera(CAMERA).clocks.put("Push", plan(23, 6));
        touch(session.liveView(CAMERA).findViewById(R.id.iv_setting));
        DeviceSettingActivity settings = follow(DeviceSettingActivity.class);
        TextView quietPlan = settings.findViewById(R.id.tv_notification_clock_info);
        await("the quiet-notice plan", () -> "23:00-06:00 每天".contentEquals(quietPlan.getText()));
    }

    /**
     * The cry alarm page opens without its save action; the lullaby plan switched on shows it, and the plan saved
     * is kept on the platform (the action gone again); its back icon closes the page.
     */
    @Test
    public void aLullabyPlanSwitchedOnIsSavedFromTheCryAlarmPage() {
        HjkhRoutes.Camera camera = platform.camera(CAMERA);
        camera.alarmConfigs.put("CryVoiceDetect", new JSONObject(true).fluentPut("enable", true).fluentPut("music", true)
                .fluentPut("light", false).fluentPut("sms", false).fluentPut("phoneCall", false));
        JSONObject lullabies = plan(20, 6);
        lullabies.put("isOpen", 0);
        camera.clocks.put("CryMusic", lullabies);
        touch(session.liveView(CAMERA).findViewById(R.id.iv_setting));
        touch(follow(DeviceSettingActivity.class).findViewById(R.id.tv_cry_detection));
        AlarmSetActivity alarm = follow(AlarmSetActivity.class);
        assertEquals("哭声侦测", ((TextView) alarm.findViewById(R.id.tv_title)).getText().toString());
        View save = alarm.findViewById(R.id.tv_save);
        assertFalse(save.isShown());

        CompoundButton timer = alarm.findViewById(R.id.switch_timer);
        await("the lullaby plan", () -> timer.isShown() && "20:00".contentEquals(((TextView) alarm.findViewById(R.id.tv_close_time)).getText()));
        touch(timer);
        assertTrue(save.isShown());
        touch(save);
        await("the plan kept", () -> camera.clocks.get("CryMusic").getIntValue("isOpen") == 1);
        await("the save action gone", () -> !save.isShown());

        touch(alarm.findViewById(R.id.iv_back));
        await("the page closed", alarm::isFinishing);
    }

    /** A camera with no lullaby plan: the cry alarm page shows the plan switched off, with its default hours. */
    @Test
    public void theCryAlarmPageShowsNoLullabyPlanSwitchedOff() {
        HjkhRoutes.Camera camera = platform.camera(CAMERA);
        camera.alarmConfigs.put("CryVoiceDetect", new JSONObject(true).fluentPut("enable", true).fluentPut("music", true)
                .fluentPut("light", false).fluentPut("sms", false).fluentPut("phoneCall", false));
        touch(session.liveView(CAMERA).findViewById(R.id.iv_setting));
        touch(follow(DeviceSettingActivity.class).findViewById(R.id.tv_cry_detection));
        AlarmSetActivity alarm = follow(AlarmSetActivity.class);

        CompoundButton timer = alarm.findViewById(R.id.switch_timer);
        await("the default plan", () -> timer.isShown() && "18:00".contentEquals(((TextView) alarm.findViewById(R.id.tv_close_time)).getText()));
        assertFalse(timer.isChecked());
        assertFalse(alarm.findViewById(R.id.ll_clock_info).isShown());
        assertFalse(alarm.findViewById(R.id.tv_save).isShown());
    }

    /** A plan of every day, from the hour it starts (closeTime) to the hour it ends (openTime). */
    private static JSONObject plan(int from, int to) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.HOUR_OF_DAY, from);
        long close = day.getTimeInMillis();
        day.set(Calendar.HOUR_OF_DAY, to);
        return new JSONObject(true).fluentPut("openTime", day.getTimeInMillis()).fluentPut("closeTime", close)
                .fluentPut("isOpen", 1).fluentPut("alarmDayList", "1,2,3,4,5,6,7");
    }

    /**
     * The retrofit layer's error path: a rename the platform cannot be reached for tells of
     * the network, keeps the page open and the old name everywhere.
     */
    @Test
    public void renameWithThePlatformGoneTellsOfTheNetworkAndKeepsTheName() {
        Activity live = session.home;
        CameraSettingActivity.showActivity(live, CAMERA);
        CameraSettingActivity cameraSettings = follow(CameraSettingActivity.class);
        TextView model = cameraSettings.findViewById(R.id.tv_mac_type);
        await("the camera's model", () -> "HDC-51".contentEquals(model.getText()));
        cameraSettings.findViewById(R.id.rl_camera_name).performClick();
        EditDeviceNameActivity rename = follow(EditDeviceNameActivity.class);

        // The platform is gone: nothing answers at its address any more.
        ApiClient.serverAddress = "http://127.0.0.1:" + freePort();
        ShadowToast.reset();
        ((EditText) rename.findViewById(R.id.et_device_name)).setText("客厅");
        rename.findViewById(R.id.tv_save).performClick();

        String networkError = rename.getString(R.string.hekanhu_network_error);
        await("the network error", () -> HjkhSession.lastToastSays(networkError));
        assertFalse(rename.isFinishing());
        assertEquals("摄像头", DeviceManager.getInstance().findDeviceInAll(CAMERA).getDeviceName());
        assertEquals("摄像头", ((TextView) cameraSettings.findViewById(R.id.tv_camera_name)).getText().toString());
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
