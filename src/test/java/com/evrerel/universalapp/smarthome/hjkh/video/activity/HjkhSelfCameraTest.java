package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.dragToTheEnd;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touchFound;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;
import cn.dorvonor.sme.assistant.StoreAppDriver;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.util.SelfCameraConfigCache;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraPreferenceActivity;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraSettingSecondLevelActivity;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.SelfCameraMessagePushActivity;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.SelfCameraTimeSwitchListActivity;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.WorthAndSelfCameraPushTimeListActivity;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView;
import com.galsania.avlib.stub.DeviceTFCard;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import stub.smarthome.HjkhRoutes;

/**
 * A Self camera: an hjkh camera that runs its own service, which the platform lists with its base
 * URL. Its card opens its control page, whose live tab plays the camera's own live address and whose settings entry
 * opens its settings from the camera's own capabilities and profile, with its TF card and firmware; the PIR mode, the
 * status light and talk volume, the sleep plan, and the push plan and frequency chosen by touch are kept (on the
 * camera, or the platform for the pushes) and shown again when their pages open anew.
 */
@RunWith(RobolectricTestRunner.class)
public class HjkhSelfCameraTest {

    private static final String MAC = "C0A8010A72";
    private static final int CAMERA_TYPE = 20072;

    private HjkhSession session;
    private HjkhRoutes.Camera camera;

    /**
     * The doorbell camera with its PIR (with stay mode), sound detection, time switch, status light and talk volume; its
     * light off, its talk volume 60.
     */
    @Before
    public void signIn() {
        session = HjkhSession.open();
        // the app starts knowing no camera's capabilities, as a fresh start does
        SelfCameraConfigCache.instance = null;
        // the PIR page shows in the app's test builds (version 99 and up)
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "99.0.0";
        camera = session.cloud.hjkh.addCamera(HjkhSession.PHONE, MAC, "门铃");
        camera.ownService = true;
        camera.capabilities.put("led", true);
        camera.capabilities.put("voiceout_volume", true);
        camera.capabilities.put("switch", true);
        camera.capabilities.put("alarms", new JSONObject(true).fluentPut("pir", true).fluentPut("pir_staymode", true).fluentPut("voice", true));
        camera.config.put("led", false);
        camera.config.put("channels", new JSONObject(true).fluentPut("0", new JSONObject(true).fluentPut("audio_out_volume", 60)));
        session.cloud.addDevice(HjkhSession.PHONE, MAC, "门铃", CAMERA_TYPE, -1);
        DevicePageDriver.catalogue(CAMERA_TYPE, DevicePageDriver.model(CAMERA_TYPE, 27, "camera"));
        session.signIn();
    }

    @After
    public void signOut() {
        DeviceTFCard.clear();
        DevicePageDriver.closePages();
        session.stop();
    }

    /** The settings of the camera, from the settings entry of the control page its card opens. */
    private CameraPreferenceActivity settings() {
        touch(openDevice(session.home, MAC, CameraControlActivity.class).findViewById(R.id.iv_set));
        return awaitScreen(CameraPreferenceActivity.class);
    }

    /** Touches the row of this name in a list, as laid out on the screen. */
    private static void touchRow(RecyclerView rows, String name) {
        // the row that shows once the list has bound and laid out what the settings' answers brought
        await("the row " + name, () -> {
            idle(16);
            View title = StoreAppDriver.findText(rows, name);
            return !rows.hasPendingAdapterUpdates() && !rows.isLayoutRequested()
                    && title != null && title.getWidth() > 0 && title.getHeight() > 0;
        });
        touchFound(() -> StoreAppDriver.findText(rows, name));
    }

    private static void touchRow(CameraPreferenceActivity settings, String name) {
        touchRow((RecyclerView) settings.findViewById(R.id.rv_new_setting), name);
    }

    /** A row of the settings takes one touch a second of the wall clock. */
    private static void reopen(CameraPreferenceActivity settings, String name) throws InterruptedException {
        Thread.sleep(1100);
        touchRow(settings, name);
    }

    private JSONObject channel() {
        return camera.config.getJSONObject("channels").getJSONObject("0");
    }

    /**
     * The PIR page shows power saving (the camera's PIR off); each mode touched shows as chosen and is sent to the
     * camera: stay recording with its stay time bar, whose drag to the far end keeps 15 s, power saving, then sensitive
     * detection, which is marked on reopening.
     */
    @Test
    public void eachPirModeTouchedIsChosenAndKeptByTheCamera() throws InterruptedException {
        CameraPreferenceActivity settings = settings();
        touchRow(settings, "PIR移动侦测");
        CameraSettingSecondLevelActivity pir = awaitScreen(CameraSettingSecondLevelActivity.class);
        await("power saving marked", () -> pir.findViewById(R.id.iv_check_save_power).isShown());
        assertFalse(pir.findViewById(R.id.iv_check_sensitive_detection).isShown());

        touch(pir.findViewById(R.id.ll_stay_record));
        await("stay recording marked", () -> chosenMode(pir) == R.id.iv_check_stay_record);
        await("PIR on at the camera", () -> pirAtTheCamera().getBooleanValue("on"));
        IndicatorSeekBar stayTime = pir.findViewById(R.id.stay_record_time_hsk).findViewById(R.id.seek_bar);
        dragToTheEnd(stayTime);
        await("a stay of 15 s at the camera", () -> pirAtTheCamera().getIntValue("staymode_time") == 15);
        assertEquals(3, stayTime.getProgress());

        touch(pir.findViewById(R.id.rl_save_power));
        await("power saving marked", () -> chosenMode(pir) == R.id.iv_check_save_power);
        await("PIR off at the camera", () -> !pirAtTheCamera().getBooleanValue("on"));
        assertFalse(stayTime.isShown());

        touch(pir.findViewById(R.id.ll_sensitive_detection));
        await("sensitive detection marked", () -> chosenMode(pir) == R.id.iv_check_sensitive_detection);
        await("PIR on at the camera with no stay", () -> pirAtTheCamera().getBooleanValue("on")
                && pirAtTheCamera().getIntValue("staymode_time") == 0);
        pir.finish();

        reopen(settings, "PIR移动侦测");
        CameraSettingSecondLevelActivity again = awaitScreen(CameraSettingSecondLevelActivity.class);
        await("sensitive detection marked", () -> chosenMode(again) == R.id.iv_check_sensitive_detection);
    }

    /** The one check mark of the PIR page that shows, or 0 when none or several do. */
    private static int chosenMode(CameraSettingSecondLevelActivity pir) {
        int chosen = 0;
        for (int mark : new int[] {R.id.iv_check_sensitive_detection, R.id.iv_check_stay_record, R.id.iv_check_save_power}) {
            if (pir.findViewById(mark).isShown()) {
                chosen = chosen == 0 ? mark : -1;
            }
        }
        return Math.max(chosen, 0);
    }

    private JSONObject pirAtTheCamera() {
        JSONObject alarms = channel().getJSONObject("alarms");
        JSONObject pir = alarms == null ? null : alarms.getJSONObject("pir");
        return pir == null ? new JSONObject() : pir;
    }

    /**
     * The scene page of a camera with face and vehicle detection opens from its settings with face detection on;
     * its face sensitivity bar dragged to the far end is kept by the camera.
     */
    @Test
    public void theScenePagesFaceSensitivityDraggedToTheTopIsKeptByTheCamera() {
        camera.capabilities.put("AI", new JSONObject(true).fluentPut("face", true).fluentPut("vehicle_detection", true));
        channel().put("AI", new JSONObject(true).fluentPut("face", new JSONObject(true).fluentPut("on", true).fluentPut("alarm_sensitivity", 60)));
        touchRow(settings(), "Hekanhu change scene");
        CameraSettingSecondLevelActivity scene = awaitScreen(CameraSettingSecondLevelActivity.class);
        // the page's settings have come in and hidden the other scenes' tips above the bar
        await("the face scene marked", () -> ((HardwareSettingView) scene.findViewById(R.id.face_hsv)).isChecked());
        View bar = scene.findViewById(R.id.face_sensitivity_hcs).findViewById(R.id.seek_bar);
        await("the face sensitivity bar", () -> bar.isShown() && bar.getWidth() > 0);
        // the vehicle scene's site choices show only with their scene
        assertFalse(scene.findViewById(R.id.box_hsv).isShown());

        dragToTheEnd(bar);

        await("the top face sensitivity at the camera",
                () -> channel().getJSONObject("AI").getJSONObject("face").getIntValue("alarm_sensitivity") == 100);
    }

    /**
     * On the scene page of a camera running face detection, the vehicle scene touched asks in a dialog, and its
     * confirm turns vehicle detection on and face detection off at the camera and closes the page.
     */
    @Test
    public void aSceneConfirmedOnTheScenePageIsKeptByTheCamera() {
        camera.capabilities.put("AI", new JSONObject(true).fluentPut("face", true).fluentPut("vehicle_detection", true));
        channel().put("AI", new JSONObject(true).fluentPut("face", new JSONObject(true).fluentPut("on", true)));
        touchRow(settings(), "Hekanhu change scene");
        CameraSettingSecondLevelActivity scene = awaitScreen(CameraSettingSecondLevelActivity.class);
        await("the face scene marked", () -> ((HardwareSettingView) scene.findViewById(R.id.face_hsv)).isChecked());

        touch(scene.findViewById(R.id.car_hsv));
        TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn);
        assertEquals(scene.getString(R.string.hekanhu_change_scene_confirm, scene.getString(R.string.hekanhu_canera_lpr_car)), confirm.getText().toString());
        touch(confirm);

        await("vehicle detection on and face off at the camera", () -> channel().getJSONObject("AI").getJSONObject("vehicle_detection") != null
                && channel().getJSONObject("AI").getJSONObject("vehicle_detection").getBooleanValue("on")
                && !channel().getJSONObject("AI").getJSONObject("face").getBooleanValue("on"));
        await("the scene page closed", scene::isFinishing);
    }

    /**
     * The scene page of a camera running vehicle detection on a road shows the vehicle scene's site choices and
     * not the face sensitivity bar; the parking space entry touched is kept by the camera.
     */
    @Test
    public void theScenePagesVehicleSiteTouchedIsKeptByTheCamera() {
        camera.capabilities.put("AI", new JSONObject(true).fluentPut("face", true).fluentPut("vehicle_detection", true)
                .fluentPut("vehicle_detection_params", new JSONObject(true).fluentPut("vehicle_detect_site", true)));
        channel().put("AI", new JSONObject(true).fluentPut("vehicle_detection",
                new JSONObject(true).fluentPut("on", true).fluentPut("detect_site", 1).fluentPut("exit_mode", 2)));
        touchRow(settings(), "Hekanhu change scene");
        CameraSettingSecondLevelActivity scene = awaitScreen(CameraSettingSecondLevelActivity.class);
        View box = scene.findViewById(R.id.box_hsv);
        await("the site choices", box::isShown);
        assertFalse(scene.findViewById(R.id.face_sensitivity_hcs).isShown());

        touch(box);

        await("the parking space entry at the camera",
                () -> channel().getJSONObject("AI").getJSONObject("vehicle_detection").getIntValue("detect_site") == 2);
    }

    /** The status light switched on and the talk volume turned up on the picture-and-sound page are kept by the camera and shown on reopening. */
    @Test
    public void statusLightAndTalkVolumeAreKeptByTheCamera() throws InterruptedException {
        CameraPreferenceActivity settings = settings();
        touchRow(settings, "画面与声音");
        CameraSettingSecondLevelActivity page = awaitScreen(CameraSettingSecondLevelActivity.class);
        TextView talk = page.findViewById(R.id.tv_talk_volume);
        String rank3 = page.getString(R.string.hardware_hemu_talk_volume_rank, 3);
        await("the talk volume", () -> talk.isShown() && rank3.contentEquals(talk.getText()));
        CompoundButton light = page.findViewById(R.id.cb_setting_led);
        assertFalse(light.isChecked());

        touch(light);
        await("the light on at the camera", () -> camera.config.getBooleanValue("led"));
        touch(page.findViewById(R.id.iv_talk_volume_add));
        await("the talk volume at the camera", () -> channel().getIntValue("audio_out_volume") == 80);
        page.finish();

        reopen(settings, "画面与声音");
        CameraSettingSecondLevelActivity again = awaitScreen(CameraSettingSecondLevelActivity.class);
        TextView talkAgain = again.findViewById(R.id.tv_talk_volume);
        String rank4 = again.getString(R.string.hardware_hemu_talk_volume_rank, 4);
        await("the talk volume shown", () -> rank4.contentEquals(talkAgain.getText()));
        await("the light shown on", () -> ((CompoundButton) again.findViewById(R.id.cb_setting_led)).isChecked());
    }

    /** The night push plan picked from the message push page is kept on the platform and shown on that page opened anew. */
    @Test
    public void theNightPushPlanIsKept() throws InterruptedException {
        CameraPreferenceActivity settings = settings();
        touchRow(settings, "消息推送");
        SelfCameraMessagePushActivity push = awaitScreen(SelfCameraMessagePushActivity.class);
        touch(push.findViewById(R.id.message_push_plan_hsv));
        WorthAndSelfCameraPushTimeListActivity times = awaitScreen(WorthAndSelfCameraPushTimeListActivity.class);
        RecyclerView plans = times.findViewById(R.id.rv_schedule);
        String night = times.getString(R.string.hardware_sd_time_night);
        touchRow(plans, night);
        await("the night plan kept", () -> camera.clocks.get("Push") != null && camera.clocks.get("Push").getIntValue("isOpen") == 1
                && hour(camera.clocks.get("Push").getLongValue("openTime")) == 20 && hour(camera.clocks.get("Push").getLongValue("closeTime")) == 8);
        times.finish();
        push.finish();

        reopen(settings, "消息推送");
        SelfCameraMessagePushActivity again = awaitScreen(SelfCameraMessagePushActivity.class);
        HardwareSettingView plan = again.findViewById(R.id.message_push_plan_hsv);
        await("the night plan shown", () -> plan.getValueTextView() != null && night.contentEquals(plan.getValueTextView().getText()));
    }

    /** The control page's live tab plays the live address the camera's own service gives. */
    @Test
    public void theLiveTabPlaysTheCamerasOwnLiveStream() {
        HjkhCameraControlTest.liveTab(openDevice(session.home, MAC, CameraControlActivity.class), MAC);
    }

    /** The settings show the camera's TF card in it and mark a firmware newer than the camera's. */
    @Test
    public void theSettingsShowTheCardAndANewerFirmware() {
        DeviceTFCard.insert(MAC, 1, 12_000, 30_000);
        camera.latestFirmware = "V1.1.0";
        CameraPreferenceActivity settings = settings();
        String installed = settings.getString(R.string.hardware_hemu_setting_sdcard_installed);
        await("the card shown", () -> StoreAppDriver.findText(settings.findViewById(R.id.rv_new_setting), installed) != null);
        await("the newer firmware marked", () -> settings.findViewById(R.id.iv_red_dot).isShown());
    }

    /** 低频 picked on the message push page is kept on the platform (sound pushes off, one push in 30 minutes), chosen once saved and on reopening. */
    @Test
    public void theLowFrequencyPushIsKept() throws InterruptedException {
        CameraPreferenceActivity settings = settings();
        touchRow(settings, "消息推送");
        SelfCameraMessagePushActivity push = awaitScreen(SelfCameraMessagePushActivity.class);
        await("高频 chosen", () -> chosen(push, R.id.high_remind_hsv));
        touch(push.findViewById(R.id.low_remind_hsv));
        await("低频 kept", () -> session.cloud.hjkh.push(MAC, "VoiceDetection") == 0 && camera.pushInterval == 1800);
        await("低频 chosen once saved", () -> chosen(push, R.id.low_remind_hsv));
        assertFalse(chosen(push, R.id.high_remind_hsv));
        touch(push.findViewById(R.id.image_title_back));
        await("the page closed", push::isFinishing);

        reopen(settings, "消息推送");
        SelfCameraMessagePushActivity again = awaitScreen(SelfCameraMessagePushActivity.class);
        await("低频 chosen", () -> chosen(again, R.id.low_remind_hsv));
        assertFalse(chosen(again, R.id.high_remind_hsv));
    }

    /** A preset of the message push page shows its check mark. */
    private static boolean chosen(SelfCameraMessagePushActivity push, int preset) {
        return push.findViewById(preset).findViewById(R.id.setting_checkbox).isShown();
    }

    /** The night plan picked on the sleep page's time switch is kept by the camera and shown on that page opened anew. */
    @Test
    public void theNightSleepPlanIsKeptByTheCamera() throws InterruptedException {
        CameraPreferenceActivity settings = settings();
        touchRow(settings, "休眠");
        CameraSettingSecondLevelActivity sleep = awaitScreen(CameraSettingSecondLevelActivity.class);
        String notOpen = sleep.getString(R.string.hardware_sd_not_open);
        await("no plan", () -> notOpen.contentEquals(((TextView) sleep.findViewById(R.id.tv_switch_timing)).getText()));
        touch(sleep.findViewById(R.id.rl_switch_timing));
        SelfCameraTimeSwitchListActivity times = awaitScreen(SelfCameraTimeSwitchListActivity.class);
        String night = times.getString(R.string.hardware_sd_time_night);
        touchRow(times.findViewById(R.id.rv_schedule), night);
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn));
        await("the night plan at the camera", () -> channel().getJSONObject("switch_schedule") != null
                && channel().getJSONObject("switch_schedule").getBooleanValue("on")
                && "20:00:00".equals(channel().getJSONObject("switch_schedule").getString("start_time")));
        times.finish();
        sleep.finish();

        reopen(settings, "休眠");
        TextView plan = awaitScreen(CameraSettingSecondLevelActivity.class).findViewById(R.id.tv_switch_timing);
        await("the night plan shown", () -> night.contentEquals(plan.getText()));
    }

    private static int hour(long ms) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(ms);
        return at.get(Calendar.HOUR_OF_DAY);
    }
}
