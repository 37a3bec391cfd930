package com.evrerel.universalapp.smarthome.devices.zigbeegateway;

import static cn.dorvonor.sme.assistant.DevicePageDriver.PHONE;
import static cn.dorvonor.sme.assistant.DevicePageDriver.cloud;
import static cn.dorvonor.sme.assistant.DevicePageDriver.catalogue;
import static cn.dorvonor.sme.assistant.DevicePageDriver.devicePage;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.DevicePageDriver.rowWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.evrerel.universalapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.CatalogueRoutes;
import stub.smarthome.SmartHomeCloud;

/** The Zigbee gateway's page lists the sub-devices that hang under it, and no other device; "arm all" arms its sensors. */
@RunWith(RobolectricTestRunner.class)
public class ZigbeeGatewayTest {

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    @Test
    public void theGatewayListsItsSubDevicesAndArmsItsSensors() {
        SmartHomeCloud cloud = cloud();
        cloud.addDevice(PHONE, "gw-1", "Hall gateway", 10074, -1);
        SmartHomeCloud.Device door = cloud.addDevice(PHONE, "door-1", "Front door", 10075, -1);
        door.proxyId = "gw-1";
        SmartHomeCloud.Device plug = cloud.addDevice(PHONE, "plug-1", "Kettle plug", 30212, -1);
        plug.proxyId = "gw-1";
        cloud.addDevice(PHONE, "lamp-1", "Desk lamp", 30200, -1);

        // the door's type is a door/window sensor in the catalogue
        CatalogueRoutes.Type sensor = catalogue(10075, null);
        sensor.attributes.put("mainCategoryId", "4");
        sensor.attributes.put("subCategoryId", "401");
        catalogue(30212, null);
        // no control model: the router opens a gateway's detail page by its type
        catalogue(10074, null);
        GatewayDetailActivity page = devicePage(GatewayDetailActivity.class, "gw-1");

        RecyclerView list = page.findViewById(R.id.recycler_view);
        await("the sub-devices", () -> rowWithText(list, "Front door") != null && rowWithText(list, "Kettle plug") != null);
        assertEquals(4, list.getAdapter().getItemCount()); // the heading, two sub-devices, the add button

        // arming all arms the gateway's sensors, and only them
        page.findViewById(R.id.sm_gateway_one_key_protect_only_iv).performClick();
        await("the door sensor armed", () -> "1".equals(door.parameters.get("protectionStatus")));
        assertNull(plug.parameters.get("protectionStatus"));
        // the page then shows the armed sensors in its dialog
        await("the armed sensors' dialog", () -> {
            DialogFragment armed = (DialogFragment) page.getFragmentManager().findFragmentByTag("SubDeviceInProtectionDialog");
            return armed != null && armed.getDialog() != null && armed.getDialog().isShowing();
        });
    }
}
