package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static com.evrerel.universalapp.smarthome.hjkh.video.activity.HjkhCameraControlTest.liveTab;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A camera-platform (zdk) doorbell, its type in the catalogue only as the sign-in goes on, opened by its
 * CNCDevice_Play link after the sign-ins that bring its control: the router opens its doorbell page, whose live tab
 * plays the live address the platform gives.
 */
@RunWith(RobolectricTestRunner.class)
public class ZdkDoorbellLiveTest {

    private static final String DOORBELL = "C0A8010B2D";
    private static final int DOORBELL_TYPE = 20082;

    private HjkhSession session;

    @After
    public void signOut() {
        session.stop();
    }

    @Test
    public void theDoorbellsLinkOpensItsLiveTabThatPlays() {
        session = HjkhSession.open();
        // bound on the platform; its type a lamp's control without the camera template: a doorbell
        session.cloud.hjkh.addCamera(HjkhSession.PHONE, DOORBELL, "Door");
        session.cloud.addDevice(HjkhSession.PHONE, DOORBELL, "Door", DOORBELL_TYPE, -1);
        DevicePageDriver.catalogue(DOORBELL_TYPE, DevicePageDriver.model(DOORBELL_TYPE, 7, "TYPE_ZDK_DEVICE"));
        session.signIn();
        // the platform's list, fetched at sign-in beside the catalogue, asks for the type's control by the brand the
        // catalogue gives the type, and for none before: the next sign-in's fetch asks once the app holds the doorbell
        // and its type
        await("the doorbell's type in the catalogue", () -> SmartHomeDeviceManager.getInstance().findDeviceByIdFuzzy(DOORBELL) != null
                && !TextUtils.isEmpty(SmartHomeDeviceManager.getInstance().getBrandId(String.valueOf(DOORBELL_TYPE))));
        session.signInAgain();
        // and the sign-in after, once the app holds the type's control, classes the doorbell
        await("the doorbell's control", () -> SmartHomeDeviceManager.getInstance().getControlModel(String.valueOf(DOORBELL_TYPE)) != null);
        session.signInAgain();
        await("the doorbell classed", () -> DeviceManager.getInstance().getMainDeviceList().stream()
                .noneMatch(device -> DOORBELL.equals(device.getDeviceId())));
        session.home.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(BaseConfig.appScheme + "://digitalhome/Hardware/CNCDevice_Play?devicetypeId=" + DOORBELL_TYPE)));
        CameraControlActivity page = followTo(CameraControlActivity.class);
        // the doorbell's page, not a camera's
        assertEquals(1, page.getIntent().getIntExtra("intent_key_device_control_type", 0));
        liveTab(page, DOORBELL);
    }
}
