package com.evrerel.universalapp.smarthome.control.newswitch;

import static cn.dorvonor.sme.assistant.DevicePageDriver.PHONE;
import static cn.dorvonor.sme.assistant.DevicePageDriver.cloud;
import static cn.dorvonor.sme.assistant.DevicePageDriver.catalogue;
import static cn.dorvonor.sme.assistant.DevicePageDriver.devicePage;
import static cn.dorvonor.sme.assistant.DevicePageDriver.model;
import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.MultipleSwitchControlParameter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.SmartHomeCloud;

/** J103: a two-gang wall switch lists its gangs with the cloud's state and switches one gang. */
@RunWith(RobolectricTestRunner.class)
public class WallSwitchJobsTest {

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    @Test
    public void aGangOfTheWallSwitchIsSwitchedOnFromItsRow() {
        SmartHomeCloud cloud = cloud();
        SmartHomeCloud.Device wallSwitch = cloud.addDevice(PHONE, "switch-1", "Hall switch", 30100, -1);
        wallSwitch.parameters.put("powerStatus.1", "0");
        wallSwitch.parameters.put("powerStatus.2", "1");
        ControlModel model = model(30100, 2, "TYPE_NEW_SWITCH");
        MultipleSwitchControlParameter gangs = new MultipleSwitchControlParameter();
        gangs.setParameterControlNumber(2);
        gangs.setIndexs("1,2");
        gangs.setParameterName("powerStatus,powerStatus");
        model.setControlParameter(gangs);

        catalogue(30100, model);
        SwitchActivity page = devicePage(SwitchActivity.class, "switch-1");

        RecyclerView rows = page.findViewById(R.id.rv_switch);
        await("the two gangs", () -> rows.getAdapter().getItemCount() == 2);
        row(rows, 0).findViewById(R.id.image_socket_switch).performClick();
        await("the first gang switched on", () -> "1".equals(wallSwitch.parameters.get("powerStatus.1")));
        assertEquals("1", wallSwitch.parameters.get("powerStatus.2"));
    }
}
