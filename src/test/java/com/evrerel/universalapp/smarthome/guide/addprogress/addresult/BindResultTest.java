package com.evrerel.universalapp.smarthome.guide.addprogress.addresult;

import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceHome;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceType;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.cloudWithCatalogue;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.shown;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.tapDeviceType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import cn.dorvonor.sme.assistant.R;

import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.AlreadyBindActivity;
import com.evrerel.universalapp.smarthome.guide.addsensor.view.AddDeviceSuccessActivity;
import com.evrerel.universalapp.smarthome.guide.bindbyscan.view.BindByScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.SmartHomeCloud;

/**
 * Binding a device that another account holds shows who holds it (the phone masked); a free
 * device is bound, and its success page shows what the platform recommends with it (a mall package, a
 * banner) and opens the new device.
 */
@RunWith(RobolectricTestRunner.class)
public class BindResultTest {

    private static final String PHONE = "13800000095";

    private static void bind(AddDeviceMainActivity home, String deviceId) {
        tapDeviceType(home, 50002);
        BindByScanActivity guide = followTo(BindByScanActivity.class);
        shown(guide, R.id.tv_title_to_input).performClick();
        ((EditText) shown(guide, R.id.et_input_id)).setText(deviceId);
        guide.findViewById(R.id.sm_guide_next_btn).performClick();
    }

    @Test
    public void aDeviceOfAnotherAccountShowsItsHolderAndAFreeOneOpensAfterBinding() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloudWithCatalogue(cloud, PHONE, "guide-token");
        cloud.addAccount("13912345678", "other-token");
        cloud.addDevice("13912345678", "CMCC-BOX-0002", "Their box", 50002, -1);
        addDeviceType(cloud, 50002, "Acme box");
        cloud.guides.addGuide("b1", 50002, "<guideType>11</guideType>"
                + "<guidePage><pageType>scanDevice</pageType><title>扫描设备码</title></guidePage>"
                + "<guidePage><pageType>inputmac</pageType><title>输入设备码</title></guidePage>");
        // what the platform recommends with the box once it is added
        cloud.deviceContent.setMallPackage("50002", "Acme 套餐", "app://mall/acme", "Acme 遥控器");
        cloud.deviceContent.addBanner("50002", "Acme 会员", "http://127.0.0.1/acme.png", "app://vip/acme");
        AddDeviceMainActivity home = addDeviceHome(PHONE, "guide-token");

        bind(home, "CMCC-BOX-0002");
        AlreadyBindActivity bound = followTo(AlreadyBindActivity.class);
        assertEquals("139****5678", ((TextView) bound.findViewById(R.id.tv_phone_bind)).getText().toString());
        assertEquals("Acme box", ((TextView) bound.findViewById(R.id.tv_device_name)).getText().toString());
        bound.findViewById(R.id.btn_i_know).performClick();
        assertTrue(bound.isFinishing());

        bind(home, "CMCC-BOX-0003");
        AddDeviceSuccessActivity success = followTo(AddDeviceSuccessActivity.class);
        RecyclerView recommended = success.findViewById(R.id.sm_banner_list);
        await("the recommendations", () -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() == 3);
        // the panel of recommendations comes up with them, beside the page's buttons
        await("the recommendations shown", recommended::isShown);
        assertEquals("Acme 套餐", ((TextView) row(recommended, 1).findViewById(R.id.tv_title_left)).getText().toString());
        RecyclerView packageItems = row(recommended, 1).findViewById(R.id.sm_device_list);
        assertEquals("Acme 遥控器", ((TextView) row(packageItems, 0).findViewById(R.id.sm_rule_element_name_tv)).getText().toString());
        assertEquals("Acme 会员", ((TextView) row(recommended, 2).findViewById(R.id.tv_title_right)).getText().toString());
        touch(success.findViewById(R.id.button_check_device));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("/openDevice", open.getData().getPath());
        assertEquals("CMCC-BOX-0003", open.getData().getQueryParameter("did"));
        assertEquals("50002", open.getData().getQueryParameter("dType"));
        assertTrue(success.isFinishing());
    }
}
