package com.evrerel.universalapp.smarthome.control.camera.view;

import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.follow;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.rotate;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraAccount;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraHome;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;
import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBottomBtnModel;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.SoundAndLightScheduleCustomActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.SoundAndLightScheduleListActivity;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.widget.SelectTimeDialogV2;
import com.evrerel.universalapp.util.ToastUtil2;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.v2.nhe.stub.CameraCloudServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stub.smarthome.SmartHomeCloud;

/**
 * A camera's schedules, from the smart-home sign-in. The time switch: the settings hub's sleep row (shown
 * for a camera whose type offers schedules and that reports the schedule switch) opens the sleep page, whose timing
 * row opens the time switch list. The sound-and-light alarm: the live page's alarm button (a camera able to sound
 * it) opens the alarm settings, whose schedule row opens the schedule list.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraScheduleTest {

    private static final String PHONE = "13800000074";
    private static final String CAMERA = "cam-74";
    private static final String ALARM_CAMERA = "cam-74a";
    /** A camera's device type. */
    private static final int CAMERA_TYPE = 20001;
    /** A camera type whose live page offers the sound-and-light alarm. */
    private static final int ALARM_TYPE = 20074;
    /** The camera attribute that holds the sound-and-light alarm and its schedule. */
    private static final int ANTITAMPER = 995;

    private static CameraCloudServer cameraCloud;

    /** The account with its two cameras, on a fresh app; both types listed in each test (a process keeps the first). */
    private HeJiaQinActivity homeWithCameras() throws Exception {
        cameraCloud = cameraAccount(PHONE, CAMERA, CAMERA_TYPE);
        SmartHomeCloud.start().addDevice(PHONE, ALARM_CAMERA, "Yard camera", ALARM_TYPE, -1);
        cameraCloud.addDevice(PHONE, ALARM_CAMERA, "Yard camera", "YOUR_PRODUCT_KEY", true);
        // the door camera can switch itself off on a schedule, none set yet
        cameraCloud.putDeviceSetting(CAMERA, "general/scheduleTurnOff", "{\"status\":\"Off\",\"support\":\"1\"}");
        // the yard camera can sound the alarm (ability bit 1), which is on all day, every day
        cameraCloud.putDeviceAttribute(ALARM_CAMERA, 501, "{\"desc\":\"[1, 0, 0, 0]\"}");
        cameraCloud.putDeviceAttribute(ALARM_CAMERA, ANTITAMPER, "{\"sch\":[{\"start\":0,\"end\":86340,\"sta\":1,\"rpt\":2,\"wk\":127,\"tri\":4}]}");
        ControlModel model = DevicePageDriver.model(CAMERA_TYPE, 0, "camera");
        model.setPropertyList(new ArrayList<>(Collections.singletonList(new Property("allFunctions", "scheduleTimeSetting"))));
        DevicePageDriver.catalogue(CAMERA_TYPE, model);
        ControlModel alarmModel = DevicePageDriver.model(ALARM_TYPE, 27, "camera");
        alarmModel.setPropertyList(new ArrayList<>(Arrays.asList(new Property("bottomBtns", "talk,album,voice_light_alarm"),
                new Property("allFunctions", "soundAndLightAlarmSwitch"))));
        DevicePageDriver.catalogue(ALARM_TYPE, alarmModel);
        return cameraHome(PHONE, CAMERA, ALARM_CAMERA);
    }

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    @Test
    public void nightScheduleAddedFromTheSleepPage() throws Exception {
        HeJiaQinActivity home = homeWithCameras();

        // the settings hub, as the camera control page's settings entry opens it
        CameraPreferenceActivity.launchForResult(home, CAMERA, 2);
        CameraPreferenceActivity settings = follow(CameraPreferenceActivity.class);
        RecyclerView rows = settings.findViewById(R.id.rv_new_setting);
        await("the sleep row", () -> DevicePageDriver.rowWithText(rows, "休眠") != null);
        // the hub offers its reboot only to the cameras it knows how to reboot
        assertFalse(settings.findViewById(R.id.tv_reboot).isShown());
        DevicePageDriver.rowWithText(rows, "休眠").performClick();

        CameraSettingSecondLevelActivity sleep = awaitScreen(CameraSettingSecondLevelActivity.class);
        View timing = sleep.findViewById(R.id.rl_switch_timing);
        await("the timing row", () -> timing.getVisibility() == View.VISIBLE);
        touch(timing);
        CameraTimeSwitchListActivity schedules = follow(CameraTimeSwitchListActivity.class);
        // the night preset (20:00 to 08:00, every day), then the confirmation
        DevicePageDriver.row(schedules.findViewById(R.id.rv_schedule), 2).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_ok_btn).performClick();

        await("the schedule at the camera", () -> {
            String kept = cameraCloud.getDeviceSetting(CAMERA, "scheduleTurnOff");
            return kept != null && kept.contains("\"status\":\"On\"") && kept.contains("\"repeat\":\"127\"");
        });
    }

    /** The time switch list's custom row opens the time dialog, which the phone turned shows again, with its title. */
    @Test
    public void customSleepTimeDialogStaysWhenThePhoneTurns() throws Exception {
        HeJiaQinActivity home = homeWithCameras();
        CameraPreferenceActivity.launchForResult(home, CAMERA, 2);
        CameraPreferenceActivity settings = follow(CameraPreferenceActivity.class);
        RecyclerView rows = settings.findViewById(R.id.rv_new_setting);
        await("the sleep row", () -> DevicePageDriver.rowWithText(rows, "休眠") != null);
        DevicePageDriver.rowWithText(rows, "休眠").performClick();
        CameraSettingSecondLevelActivity sleep = awaitScreen(CameraSettingSecondLevelActivity.class);
        View timing = sleep.findViewById(R.id.rl_switch_timing);
        await("the timing row", () -> timing.getVisibility() == View.VISIBLE);
        touch(timing);
        CameraTimeSwitchListActivity schedules = follow(CameraTimeSwitchListActivity.class);
        DevicePageDriver.row(schedules.findViewById(R.id.rv_schedule), 3).performClick();

        CameraTimeSwitchListActivity turned = rotate(schedules);
        idle(0);
        Fragment picker = turned.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SelectTimeDialogV2).findFirst().get();
        assertEquals("自定义休眠时间段", ((TextView) picker.requireView().findViewById(R.id.tv_title)).getText().toString());
        // its back closes it
        picker.requireView().findViewById(R.id.iv_back).performClick();
        idle(0);
        assertFalse(picker.isAdded());
    }

    /**
     * The night preset (20:00 to 08:00, every day) picked in the sound-and-light schedule list is kept by the camera,
     * and the list opened again shows it picked.
     */
    @Test
    public void nightSoundAndLightScheduleFromTheLivePage() throws Exception {
        HeJiaQinActivity home = homeWithCameras();
        CameraControlActivity page = openDevice(home, ALARM_CAMERA, CameraControlActivity.class);

        tapButton(page, "voice_light_alarm");
        CameraAudioLightPreferenceActivity alarm = awaitScreen(CameraAudioLightPreferenceActivity.class);
        View scheduleRow = alarm.findViewById(R.id.rl_sound_light_schedule);
        await("the schedule row", () -> scheduleRow.getVisibility() == View.VISIBLE);
        touch(scheduleRow);
        SoundAndLightScheduleListActivity schedules = follow(SoundAndLightScheduleListActivity.class);
        row(schedules.findViewById(R.id.rv_schedule), 2).performClick();

        await("the night schedule at the camera", () -> {
            String kept = cameraCloud.getDeviceAttribute(ALARM_CAMERA, ANTITAMPER);
            return kept != null && !kept.contains("\"start\":0,");
        });
        // the camera's answer: the app keeps what it took
        await("the night schedule in the app", () -> {
            String kept = SDIotManager.getInstance().getCameraInfo(ALARM_CAMERA).getSettingExtends().get(ANTITAMPER);
            return kept != null && !kept.contains("\"start\":0,");
        });
        JsonObject schedule = JsonParser.parseString(cameraCloud.getDeviceAttribute(ALARM_CAMERA, ANTITAMPER))
                .getAsJsonObject().getAsJsonArray("sch").get(0).getAsJsonObject();
        assertEquals(1, schedule.get("sta").getAsInt());
        assertEquals(127, schedule.get("wk").getAsInt());
        assertEquals(12 * 3600, schedule.get("end").getAsLong() - schedule.get("start").getAsLong());

        touch(scheduleRow);
        SoundAndLightScheduleListActivity again = follow(SoundAndLightScheduleListActivity.class);
        assertEquals(View.VISIBLE, row(again.findViewById(R.id.rv_schedule), 2).findViewById(R.id.iv_check).getVisibility());
        // its back, below the list
        touch(again.findViewById(R.id.iv_back));
        await("the list closed", again::isFinishing);
    }

    /**
     * The custom row of the sound-and-light schedule list, with no custom range kept, opens the custom page with
     * both times unset; saving there asks for the open time first.
     */
    @Test
    public void customSoundAndLightScheduleAsksForTheOpenTimeFirst() throws Exception {
        HeJiaQinActivity home = homeWithCameras();
        CameraControlActivity page = openDevice(home, ALARM_CAMERA, CameraControlActivity.class);

        tapButton(page, "voice_light_alarm");
        CameraAudioLightPreferenceActivity alarm = awaitScreen(CameraAudioLightPreferenceActivity.class);
        View scheduleRow = alarm.findViewById(R.id.rl_sound_light_schedule);
        await("the schedule row", () -> scheduleRow.getVisibility() == View.VISIBLE);
        touch(scheduleRow);
        SoundAndLightScheduleListActivity schedules = follow(SoundAndLightScheduleListActivity.class);
        row(schedules.findViewById(R.id.rv_schedule), 3).performClick();
        SoundAndLightScheduleCustomActivity custom = follow(SoundAndLightScheduleCustomActivity.class);
        touch(custom.findViewById(R.id.tv_save));

        String asked = custom.getString(R.string.hardware_sd_time_set_open_time_please);
        await("the open time asked for", () -> ToastUtil2.currentToastView != null
                && ToastUtil2.currentToastView.get() != null
                && asked.contentEquals(ToastUtil2.currentToastView.get().getText()));
    }

    /** Taps the name of the button of this type under the live picture. */
    private static void tapButton(CameraControlActivity page, String type) {
        RecyclerView buttons = page.findViewById(R.id.rv_bottom_btns);
        int[] at = {-1};
        await("the " + type + " button", () -> {
            if (buttons.getAdapter() == null) {
                return false;
            }
            List<CameraBottomBtnModel> models = ReflectionHelpers.getField(buttons.getAdapter(), "btnModels");
            for (int i = 0; i < models.size(); i++) {
                if (type.equals(models.get(i).getBtnType())) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        touch(row(buttons, at[0]).findViewById(R.id.tv_btn));
    }
}
