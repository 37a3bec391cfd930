package com.evrerel.universalapp.smarthome.devices.infraredcontrol;

import static cn.dorvonor.sme.assistant.DevicePageDriver.PHONE;
import static cn.dorvonor.sme.assistant.DevicePageDriver.cloud;
import static cn.dorvonor.sme.assistant.DevicePageDriver.devicePage;
import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.MyInfraredDevicesListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.SmartHomeCloud;

/** J101: the IR blaster's page lists its remotes; the air conditioner's row raises the temperature, the TV's switches it on. */
@RunWith(RobolectricTestRunner.class)
public class InfraredRemoteJobsTest {

    @Test
    public void theBlastersRemotesControlTheAirConditionerAndTheTv() {
        SmartHomeCloud cloud = cloud();
        cloud.addDevice(PHONE, "ir-1", "IR blaster", 21305, -1);
        SmartHomeCloud.Device ac = cloud.addDevice(PHONE, "ac-1", "Bedroom AC", 21303, -1);
        ac.proxyId = "ir-1";
        SmartHomeCloud.Device tv = cloud.addDevice(PHONE, "tv-1", "Living TV", 21306, -1);
        tv.proxyId = "ir-1";

        MyInfraredDevicesListActivity page = devicePage(MyInfraredDevicesListActivity.class, "ir-1");

        RecyclerView remotes = page.findViewById(R.id.hardware_list_device_control);
        // the two remotes and the add row
        await("the blaster's remotes", () -> remotes.getAdapter().getItemCount() == 3);
        row(remotes, 0).findViewById(R.id.air_conditioner_temperature_add).performClick();
        await("the raised temperature", () -> "26".equals(ac.parameters.get("targetTemp")));
        row(remotes, 1).findViewById(R.id.im_switch_power).performClick();
        await("the TV switched on", () -> "1".equals(tv.parameters.get("powerStatus")));
        assertEquals(null, ac.parameters.get("powerStatus"));
    }
}
