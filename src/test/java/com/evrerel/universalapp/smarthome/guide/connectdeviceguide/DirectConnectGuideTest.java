package com.evrerel.universalapp.smarthome.guide.connectdeviceguide;

import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceHome;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceType;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.cloudWithCatalogue;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.shown;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.tapDeviceType;

import android.widget.CheckBox;

import cn.dorvonor.sme.assistant.R;

import com.evrerel.universalapp.smarthome.guide.andlink.view.AddAndlinkDeviceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.SmartHomeCloud;

/**
 * A gateway type (a router type of the catalogue that speaks andlink) opens the direct-connect
 * guide: its preparation section, then connecting; with no gateway answering the search the failure
 * section comes up, and retrying goes back to the preparation.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectConnectGuideTest {

    private static final String PHONE = "13800000093";

    @Test
    public void aGatewayTypeGoesFromPreparationToConnectingToItsResult() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloudWithCatalogue(cloud, PHONE, "guide-token");
        addDeviceType(cloud, 50003, "Acme gateway", "if.protocol", "1");

        tapDeviceType(addDeviceHome(PHONE, "guide-token"), 50003);
        AddAndlinkDeviceActivity guide = followTo(AddAndlinkDeviceActivity.class);

        ((CheckBox) shown(guide, R.id.check_ongoing_condition)).setChecked(true);
        guide.findViewById(R.id.btn_add_hy_router_next).performClick();
        // the connecting section searches for the gateway; none answers, so the failure section comes up
        shown(guide, R.id.button_retry).performClick();
        shown(guide, R.id.btn_add_hy_router_next);
    }
}
