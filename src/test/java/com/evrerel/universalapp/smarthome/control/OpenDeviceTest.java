package com.evrerel.universalapp.smarthome.control;

import static cn.dorvonor.sme.assistant.DevicePageDriver.PHONE;
import static cn.dorvonor.sme.assistant.DevicePageDriver.catalogue;
import static cn.dorvonor.sme.assistant.DevicePageDriver.cloud;
import static cn.dorvonor.sme.assistant.DevicePageDriver.devicePage;
import static cn.dorvonor.sme.assistant.DevicePageDriver.model;
import static org.junit.Assert.assertEquals;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.evrerel.universalapp.smarthome.control.view.HardwareControlWebviewActivity;
import com.evrerel.universalapp.smarthome.devices.lock.view.LockControlActivity;
import com.evrerel.universalapp.smarthome.model.ControlModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.SmartHomeCloud;

/**
 * A tap on a device's card opens the page of its type's control (the platform's type catalogue and the
 * brand's control package), or the type's H5 control panel.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenDeviceTest {

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    /**
     * An account with a lock and a fan, both types in the catalogue with their controls (each test's process keeps
     * the catalogue it synced first, so both tests list the same types).
     */
    private static SmartHomeCloud accountWithALockAndAFan() {
        SmartHomeCloud cloud = cloud();
        cloud.addDevice(PHONE, "lock-9", "Back door", 21188, -1);
        cloud.addDevice(PHONE, "fan-1", "Fan", 30555, -1);
        catalogue(21188, model(21188, 14, "TYPE_LOCK"));
        ControlModel fan = model(30555, 6, "TYPE_FAN");
        fan.setControlLink(cloud.baseUrl() + "/smarthomedev/ioe/h5/fan/?deviceId=${deviceId}&type=${deviceTypeId}");
        catalogue(30555, fan);
        return cloud;
    }

    @Test
    public void aLocksCardOpensTheLockPage() {
        accountWithALockAndAFan();

        LockControlActivity page = devicePage(LockControlActivity.class, "lock-9");

        assertEquals("lock-9", page.getIntent().getStringExtra(LockControlActivity.PARAM_DEVICE_ID));
    }

    @Test
    public void aTypeWithAnH5ControlOpensItsPanelForTheDevice() {
        SmartHomeCloud cloud = accountWithALockAndAFan();

        HardwareControlWebviewActivity page = devicePage(HardwareControlWebviewActivity.class, "fan-1");

        assertEquals(cloud.baseUrl() + "/smarthomedev/ioe/h5/fan/?deviceId=fan-1&type=30555", page.getIntent().getStringExtra("url"));
        assertEquals("Fan", page.getIntent().getStringExtra("title"));
    }
}
