package com.evrerel.universalapp.smarthome.control.publicdevice;

import static cn.dorvonor.sme.assistant.DevicePageDriver.PHONE;
import static cn.dorvonor.sme.assistant.DevicePageDriver.cloud;
import static cn.dorvonor.sme.assistant.DevicePageDriver.catalogue;
import static cn.dorvonor.sme.assistant.DevicePageDriver.devicePage;
import static cn.dorvonor.sme.assistant.DevicePageDriver.model;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.publicdevice.view.activity.PublicSecurityEquipmentActivity2;
import com.evrerel.universalapp.smarthome.model.ControlModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.SmartHomeCloud;

/** J109: the security sensor's page shows it armed, lists what it reported today, and disarms it on a tap. */
@RunWith(RobolectricTestRunner.class)
public class SecuritySensorJobsTest {

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    @Test
    public void anArmedDoorSensorShowsItsStateAndTodaysReportsAndIsDisarmed() {
        SmartHomeCloud cloud = cloud();
        SmartHomeCloud.Device sensor = cloud.addDevice(PHONE, "door-1", "Front door", 30300, -1);
        sensor.parameters.put("protectionStatus", "1");
        cloud.history.record("door-1", System.currentTimeMillis() - 1000, "alarmStatus", "1");
        ControlModel model = model(30300, 20, "TYPE_DOOR_SENSOR");
        model.setCanNoProtection(true);

        catalogue(30300, model);
        PublicSecurityEquipmentActivity2 page = devicePage(PublicSecurityEquipmentActivity2.class, "door-1");

        View armed = page.findViewById(R.id.public_iv);
        await("the armed sensor", () -> armed.getVisibility() == View.VISIBLE);
        RecyclerView reports = page.findViewById(R.id.list_device_history_infos);
        await("today's report", () -> reports.getAdapter() != null && reports.getAdapter().getItemCount() > 0);

        armed.performClick();
        await("the sensor disarmed", () -> "0".equals(sensor.parameters.get("protectionStatus")));
    }
}
