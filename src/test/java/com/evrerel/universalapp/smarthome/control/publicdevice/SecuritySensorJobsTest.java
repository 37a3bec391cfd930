package com.evrerel.universalapp.smarthome.control.publicdevice;

import static cn.dorvonor.sme.assistant.DevicePageDriver.PHONE;
import static cn.dorvonor.sme.assistant.DevicePageDriver.cloud;
import static cn.dorvonor.sme.assistant.DevicePageDriver.controlPage;
import static cn.dorvonor.sme.assistant.DevicePageDriver.model;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;

import android.view.View;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.publicdevice.view.activity.PublicSecurityEquipmentActivity2;
import com.evrerel.universalapp.smarthome.model.ControlModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.SmartHomeCloud;

/** J109: the security sensor's page shows it armed and disarms it with a tap on its icon. */
@RunWith(RobolectricTestRunner.class)
public class SecuritySensorJobsTest {

    @Test
    public void anArmedDoorSensorIsDisarmedFromItsPage() {
        SmartHomeCloud cloud = cloud();
        SmartHomeCloud.Device sensor = cloud.addDevice(PHONE, "door-1", "Front door", 30300, -1);
        sensor.parameters.put("protectionStatus", "1");
        ControlModel model = model(30300, 20, "TYPE_DOOR_SENSOR");
        model.setCanNoProtection(true);

        PublicSecurityEquipmentActivity2 page = controlPage(PublicSecurityEquipmentActivity2.class, "door-1", model);

        View armed = page.findViewById(R.id.public_iv);
        await("the armed sensor", () -> armed.getVisibility() == View.VISIBLE);
        page.findViewById(R.id.public_circle_bg_iv).performClick();
        await("the sensor disarmed", () -> "0".equals(sensor.parameters.get("protectionStatus")));
        await("the disarmed icon", () -> armed.getVisibility() == View.GONE);
    }
}
