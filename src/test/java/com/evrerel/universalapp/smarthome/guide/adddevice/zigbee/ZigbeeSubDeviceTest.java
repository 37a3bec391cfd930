package com.evrerel.universalapp.smarthome.guide.adddevice.zigbee;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceHome;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceType;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.cloudWithCatalogue;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.shown;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.tapDeviceType;
import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;

import com.evrerel.universalapp.smarthome.guide.addsensor.view.AddDeviceSuccessActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.SmartHomeCloud;

/**
 * A Zigbee sensor type joins through the home's gateway: the guide's preparation page, then
 * the connecting page checks the account until the new sensor shows up in it, also after the first check; the
 * success page names it.
 */
@RunWith(RobolectricTestRunner.class)
public class ZigbeeSubDeviceTest {

    private static final String PHONE = "13800000094";
    private static final String DEVICE_LIST = "GET /espapi/cloud/json/devices";

    @Test
    public void aSensorThatJoinsWhileConnectingOpensTheSuccessPage() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloudWithCatalogue(cloud, PHONE, "guide-token");
        addDeviceType(cloud, 50006, "Acme door sensor");
        cloud.guides.addGuide("b1", 50006, "<deviceType>TYPE_SENSOR</deviceType><guideType>1</guideType>"
                + "<gatewayToZigbee>true</gatewayToZigbee><windowPeriod>60</windowPeriod>"
                + "<guidePage><pageType>prepareDevice</pageType><title>长按传感器按键5秒</title></guidePage>"
                + "<guidePage><pageType>connecting</pageType><title>正在添加传感器</title></guidePage>");

        tapDeviceType(addDeviceHome(PHONE, "guide-token"), 50006);
        ZigbeeGuideActivity guide = followTo(ZigbeeGuideActivity.class);
        assertEquals("长按传感器按键5秒", ((TextView) shown(guide, R.id.tv_prepare_title)).getText().toString());

        ((CheckBox) guide.findViewById(R.id.check_ensure_to_next)).setChecked(true);
        int asked = Collections.frequency(cloud.requests(), DEVICE_LIST);
        guide.findViewById(R.id.btn_add_next).performClick();
        // the connecting page checks the account; the user then holds the sensor's key: it joins the gateway
        await("the first check", () -> Collections.frequency(cloud.requests(), DEVICE_LIST) > asked);
        cloud.addDevice(PHONE, "zb-sensor-1", "Hall door", 50006, -1);
        AddDeviceSuccessActivity success = followTo(AddDeviceSuccessActivity.class);

        assertEquals("Hall door", ((TextView) success.findViewById(R.id.view_tip)).getText().toString());
    }

    @Test
    public void aSensorWhoseIdStartsAnOwnedSensorsIdOpensTheSuccessPage() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloudWithCatalogue(cloud, PHONE, "guide-token");
        addDeviceType(cloud, 50006, "Acme door sensor");
        cloud.guides.addGuide("b1", 50006, "<deviceType>TYPE_SENSOR</deviceType><guideType>1</guideType>"
                + "<gatewayToZigbee>true</gatewayToZigbee><windowPeriod>60</windowPeriod>"
                + "<guidePage><pageType>prepareDevice</pageType><title>长按传感器按键5秒</title></guidePage>"
                + "<guidePage><pageType>connecting</pageType><title>正在添加传感器</title></guidePage>");
        // the account already holds a sensor of the type, whose id begins with the new one's
        cloud.addDevice(PHONE, "zb-sensor-10", "Back door", 50006, -1);

        tapDeviceType(addDeviceHome(PHONE, "guide-token"), 50006);
        ZigbeeGuideActivity guide = followTo(ZigbeeGuideActivity.class);
        ((CheckBox) guide.findViewById(R.id.check_ensure_to_next)).setChecked(true);
        int asked = Collections.frequency(cloud.requests(), DEVICE_LIST);
        guide.findViewById(R.id.btn_add_next).performClick();
        await("the first check", () -> Collections.frequency(cloud.requests(), DEVICE_LIST) > asked);
        cloud.addDevice(PHONE, "zb-sensor-1", "Hall door", 50006, -1);
        AddDeviceSuccessActivity success = followTo(AddDeviceSuccessActivity.class);

        assertEquals("Hall door", ((TextView) success.findViewById(R.id.view_tip)).getText().toString());
    }
}
