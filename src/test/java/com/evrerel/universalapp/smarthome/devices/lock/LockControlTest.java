package com.evrerel.universalapp.smarthome.devices.lock;

import static cn.dorvonor.sme.assistant.DevicePageDriver.PHONE;
import static cn.dorvonor.sme.assistant.DevicePageDriver.cloud;
import static cn.dorvonor.sme.assistant.DevicePageDriver.catalogue;
import static cn.dorvonor.sme.assistant.DevicePageDriver.devicePage;
import static cn.dorvonor.sme.assistant.DevicePageDriver.model;
import static cn.dorvonor.sme.assistant.DevicePageDriver.rowWithText;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.lock.view.LockControlActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.SmartHomeCloud;

/**
 * The lock's page tells its state and battery warning, and lists how it was last opened; an offline
 * lock shows only that it is offline, and its history stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class LockControlTest {

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    @Test
    public void theLockPageShowsTheLowBatteryWarningAndTheLastUnlock() {
        SmartHomeCloud cloud = cloud();
        SmartHomeCloud.Device lock = cloud.addDevice(PHONE, "lock-1", "Front lock", 21102, -1);
        lock.parameters.put("lockStatus", "0");
        lock.parameters.put("batteryLevel", "1");
        cloud.history.record("lock-1", System.currentTimeMillis() - 60_000, "unlockWay", "0");

        catalogue(21102, model(21102, 14, "TYPE_LOCK"));
        LockControlActivity page = devicePage(LockControlActivity.class, "lock-1");

        TextView status = page.findViewById(R.id.text_lock_status);
        String lowBattery = page.getString(R.string.hardware_lock_control_model_low_power_tip);
        await("the battery warning", () -> status.getText().toString().contains(lowBattery));
        String opened = String.format(page.getString(R.string.hardware_lock_history_1_lock_opened_way_without),
                page.getString(R.string.hardware_lock_history_unlock_way_password));
        RecyclerView list = page.findViewById(R.id.list_lock_history);
        await("the last unlock", () -> rowWithText(list, opened) != null);
    }

    @Test
    public void anOfflineLockSaysSoWithoutItsLastBatteryWarning() {
        SmartHomeCloud cloud = cloud();
        SmartHomeCloud.Device lock = cloud.addDevice(PHONE, "lock-1", "Front lock", 21102, -1);
        lock.parameters.put("batteryLevel", "1");
        lock.connected = false;

        catalogue(21102, model(21102, 14, "TYPE_LOCK"));
        LockControlActivity page = devicePage(LockControlActivity.class, "lock-1");

        TextView status = page.findViewById(R.id.text_lock_status);
        String offline = page.getString(R.string.hardware_offline);
        await("the offline state", () -> offline.equals(status.getText().toString()));
        assertTrue(page.findViewById(R.id.button_history).isEnabled());
    }
}
