package com.evrerel.universalapp.smarthome.guide.addprogress.hyrouter;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceHome;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceType;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.cloudWithCatalogue;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.shown;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.tapDeviceType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;

import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.guide.bindbyscan.view.BindByScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.SmartHomeCloud;

/**
 * A home router type of the add-device home shows the router notice; a type whose guide binds
 * by scanning binds the device whose code the user enters to the account.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRouterTest {

    private static final String PHONE = "13800000096";

    @Test
    public void aRouterTypeShowsTheRouterNoticeAndABindByScanTypeBindsTheEnteredDevice() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        SmartHomeCloud.Account account = cloudWithCatalogue(cloud, PHONE, "guide-token");
        addDeviceType(cloud, 50004, "Acme router", "if.protocol", "0");
        addDeviceType(cloud, 50002, "Acme box");
        cloud.guides.addGuide("b1", 50002, "<guideType>11</guideType>"
                + "<guidePage><pageType>scanDevice</pageType><title>扫描设备码</title></guidePage>"
                + "<guidePage><pageType>inputmac</pageType><title>输入设备码</title></guidePage>");
        AddDeviceMainActivity home = addDeviceHome(PHONE, "guide-token");

        tapDeviceType(home, 50004);
        AddHyRouterIF3Activity notice = followTo(AddHyRouterIF3Activity.class);
        TextView iKnow = (TextView) shown(notice, R.id.button_i_know);
        assertEquals("I know", iKnow.getText().toString());
        iKnow.performClick();
        assertTrue(notice.isFinishing());

        tapDeviceType(home, 50002);
        BindByScanActivity guide = followTo(BindByScanActivity.class);
        shown(guide, R.id.tv_title_to_input).performClick();
        ((EditText) shown(guide, R.id.et_input_id)).setText("CMCC-BOX-0001");
        guide.findViewById(R.id.sm_guide_next_btn).performClick();
        await("the bound device", () -> !account.devices.isEmpty());
        assertEquals("CMCC-BOX-0001", account.devices.get(0).id);
        assertEquals(50002, account.devices.get(0).deviceTypeId);
    }
}
