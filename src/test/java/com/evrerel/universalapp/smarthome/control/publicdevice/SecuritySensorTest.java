package com.evrerel.universalapp.smarthome.control.publicdevice;

import static cn.dorvonor.sme.assistant.DevicePageDriver.PHONE;
import static cn.dorvonor.sme.assistant.DevicePageDriver.cloud;
import static cn.dorvonor.sme.assistant.DevicePageDriver.catalogue;
import static cn.dorvonor.sme.assistant.DevicePageDriver.devicePage;
import static cn.dorvonor.sme.assistant.DevicePageDriver.hasText;
import static cn.dorvonor.sme.assistant.DevicePageDriver.model;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.fiberhome.siren.view.SirenActivity;
import com.evrerel.universalapp.smarthome.control.publicdevice.view.activity.PublicDeviceActivity;
import com.evrerel.universalapp.smarthome.control.publicdevice.view.activity.PublicSecurityEquipmentActivity2;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.SoundLightAlarmControlParam;
import com.evrerel.universalapp.smarthome.rule.activity.RuleMainActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.SmartHomeCloud;

/**
 * The security sensor's page shows it armed and the end of its insurance, lists what it reported today, and disarms it on a tap; the siren
 * sounds its alarm and is silenced; the generic device page lists what its device reported today.
 */
@RunWith(RobolectricTestRunner.class)
public class SecuritySensorTest {

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    /**
     * An account with an armed door sensor, a siren and a smoke detector that reported today, their types in the
     * catalogue with their controls (each test's process keeps the catalogue it synced first, so every test lists
     * the same types). Returns the devices by id.
     */
    private static Map<String, SmartHomeCloud.Device> accountWithSecurityDevices() {
        SmartHomeCloud cloud = cloud();
        Map<String, SmartHomeCloud.Device> devices = new HashMap<>();
        SmartHomeCloud.Device sensor = cloud.addDevice(PHONE, "door-1", "Front door", 30300, -1);
        sensor.parameters.put("protectionStatus", "1");
        devices.put("door-1", sensor);
        devices.put("siren-1", cloud.addDevice(PHONE, "siren-1", "Siren", 30301, -1));
        devices.put("smoke-1", cloud.addDevice(PHONE, "smoke-1", "Smoke", 30302, -1));
        devices.put("water-1", cloud.addDevice(PHONE, "water-1", "Water", 30303, -1));
        long now = System.currentTimeMillis();
        cloud.history.record("door-1", now - 1000, "alarmStatus", "1");
        cloud.history.record("smoke-1", now - 1000, "alarmStatus", "1");

        ControlModel model = model(30300, 20, "TYPE_DOOR_SENSOR");
        model.setCanNoProtection(true);
        catalogue(30300, model);
        ControlModel siren = model(30301, 10, "TYPE_SIREN");
        SoundLightAlarmControlParam alarm = new SoundLightAlarmControlParam();
        alarm.setAlarmKey("alarmStatus");
        alarm.setAlarmValue("0,1");
        alarm.setShowBottomView(true);
        alarm.setShowDurationView(true);
        alarm.setAlarmDurationKey("alarmDuration");
        siren.setSoundLightAlarmControlParam(alarm);
        catalogue(30301, siren);
        catalogue(30302, model(30302, 5, "TYPE_PUBLIC"));
        // the smoke detector's device model keeps a history of its alarm state
        Map<String, Object> alarmState = new HashMap<>();
        alarmState.put("name", "alarmStatus");
        alarmState.put("isHistory", "true");
        cloud.catalogue.addDeviceModel("brand30302", 30302, Collections.singletonMap("property", Collections.singletonList(alarmState)));
        // the water sensor's control lists its alarm statistics first, then a mute button, and has a scenes entrance
        catalogue(30303, null);
        Map<String, Object> water = new LinkedHashMap<>();
        water.put("deviceType", "TYPE_WATER_SENSOR");
        water.put("controlType", "20");
        water.put("ruleEntranceName", "Scenes");
        water.put("specDataKeyValue", Arrays.asList(spec("gaoJingTongJi", "", "", "Alarms"), spec("", "alarmStatus", "0", "Mute")));
        cloud.catalogue.addControl("brand30303", 30303, water);
        return devices;
    }

    /** A function button of a security device's control, as its control XML gives it. */
    private static Map<String, Object> spec(String controlId, String key, String value, String desc) {
        Map<String, Object> spec = new LinkedHashMap<>();
        spec.put("specDataControlId", controlId);
        spec.put("specDataKey", key);
        spec.put("specDataValue", value);
        spec.put("specDataDesc", desc);
        return spec;
    }

    @Test
    public void anArmedDoorSensorShowsItsStateAndTodaysReportsAndIsDisarmed() {
        SmartHomeCloud.Device sensor = accountWithSecurityDevices().get("door-1");
        long insuredUntil = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        SmartHomeCloud.start().anfang.addInsurance("door-1", "http://127.0.0.1/insurance", System.currentTimeMillis(), insuredUntil);
        PublicSecurityEquipmentActivity2 page = devicePage(PublicSecurityEquipmentActivity2.class, "door-1");
        TextView insurance = page.findViewById(R.id.insurance_tip);
        String until = new SimpleDateFormat("yyyy-MM-dd").format(new Date(insuredUntil)) + "到期";
        await("the insurance's end", () -> insurance.isShown() && until.equals(insurance.getText().toString()));

        View armed = page.findViewById(R.id.public_iv);
        await("the armed sensor", () -> armed.getVisibility() == View.VISIBLE);
        RecyclerView reports = page.findViewById(R.id.list_device_history_infos);
        await("today's report", () -> reports.getAdapter() != null && reports.getAdapter().getItemCount() > 0);

        touch(armed);
        await("the sensor disarmed", () -> "0".equals(sensor.parameters.get("protectionStatus")));
        // the circle beside it sends the command too; the title bar's more button opens its about page
        long sent = commands();
        touch(page.findViewById(R.id.public_circle_bg_iv));
        await("the circle's command", () -> commands() > sent);
        touch(page.findViewById(R.id.image_title_more));
        followTo(AboutSensorActivity.class);
    }

    @Test
    public void theButtonsAfterTheAlarmStatisticsAreShownAndWork() {
        SmartHomeCloud.Device water = accountWithSecurityDevices().get("water-1");
        PublicSecurityEquipmentActivity2 page = devicePage(PublicSecurityEquipmentActivity2.class, "water-1");

        // the alarm statistics take no button; the mute after them and the scenes entrance do
        ViewGroup buttons = (ViewGroup) shown(page, R.id.ll_function_button);
        await("the mute and scenes buttons", () -> buttons.getChildCount() == 2);
        View mute = buttons.getChildAt(0);
        assertTrue(mute.isShown() && hasText(mute, "Mute"));
        mute.performClick();
        await("the alarm muted", () -> "0".equals(water.parameters.get("alarmStatus")));
        View scenes = buttons.getChildAt(1);
        assertTrue(scenes.isShown() && hasText(scenes, "Scenes"));
        scenes.performClick();
        followTo(RuleMainActivity.class);
    }

    /** The commands the platform took for the door sensor. */
    private static long commands() {
        return SmartHomeCloud.start().requests().stream().filter(r -> r.endsWith("/devices/door-1/parameters")).count();
    }

    @Test
    public void theSirenSoundsItsAlarmAndIsSilenced() {
        SmartHomeCloud.Device siren = accountWithSecurityDevices().get("siren-1");
        SirenActivity page = devicePage(SirenActivity.class, "siren-1");

        assertEquals("Siren", ((TextView) shown(page, R.id.text_view_common_title_bar_title)).getText().toString());
        shown(page, R.id.sm_siren_ring).performClick();
        await("the alarm sounding", () -> "1".equals(siren.parameters.get("alarmStatus")));
        assertEquals("30", siren.parameters.get("alarmDuration"));
        // while it sounds, the ring button gives way to the alarm picture, which silences it
        shown(page, R.id.iv_siren_alarm_1).performClick();
        await("the alarm silenced", () -> "0".equals(siren.parameters.get("alarmStatus")));
        shown(page, R.id.sm_siren_ring);
    }

    @Test
    public void aDeviceOfTheGenericPageListsWhatItReportedToday() {
        accountWithSecurityDevices();
        PublicDeviceActivity page = devicePage(PublicDeviceActivity.class, "smoke-1");

        assertEquals("Smoke", ((TextView) shown(page, R.id.text_title_title)).getText().toString());
        RecyclerView reports = page.findViewById(R.id.list_device_history_infos);
        await("today's report", () -> reports.getAdapter() != null && reports.getAdapter().getItemCount() > 0
                && reports.getChildCount() > 0 && reports.getChildAt(0).isShown());
        TextView time = reports.getChildAt(0).findViewById(R.id.text_time);
        assertFalse(time.getText().toString().isEmpty());
    }
}
