package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.galsania.avlib.basemedia.ShadowMediaNative;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J064, J076: a camera-platform (zdk) camera's card opens its camera control page, whose live tab plays the
 * stream the platform gives on the page's player.
 */
@RunWith(RobolectricTestRunner.class)
public class HjkhCameraControlJobsTest {

    private static final String MAC = "C0A8010A7B";
    private static final int CAMERA_TYPE = 20081;

    private HjkhSession session;

    @After
    public void signOut() {
        session.stop();
    }

    @Test
    public void theCardOpensTheControlPageWhoseLiveTabPlays() {
        session = HjkhSession.open();
        session.cloud.hjkh.addCamera(HjkhSession.PHONE, MAC, "Porch", "1", "14");
        session.cloud.addDevice(HjkhSession.PHONE, MAC, "Porch", CAMERA_TYPE, -1);
        DevicePageDriver.catalogue(CAMERA_TYPE, DevicePageDriver.model(CAMERA_TYPE, 27, "camera"));

        CameraControlActivity page = openDevice(session.signIn().home, MAC, CameraControlActivity.class);
        await("the live stream playing", () -> !ShadowMediaNative.PLAYED.isEmpty() && !page.findViewById(R.id.iv_default).isShown());
        assertTrue(ShadowMediaNative.PLAYED.get(0).contains("/live/" + MAC + ".flv"));
    }
}
