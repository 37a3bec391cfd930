package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;

import android.widget.TextView;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.evrerel.universalapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J076, J079: a camera-platform (zdk) camera whose control opens it by its type's information (control
 * type 21; the type's sub-category 13, a camera): its card opens the platform's live view. A class of its
 * own: the SDK keeps a type's control for the process, and HjkhLiveViewJobsTest's type opens by another.
 */
@RunWith(RobolectricTestRunner.class)
public class HjkhCameraByTypeJobsTest {

    private static final String MAC = "C0A8010A7B";
    private static final int CAMERA_TYPE = 20081;

    private HjkhSession session;

    @After
    public void signOut() {
        session.stop();
    }

    @Test
    public void theCardOpensTheCamerasLiveView() {
        session = HjkhSession.open();
        session.cloud.hjkh.addCamera(HjkhSession.PHONE, MAC, "Porch");
        session.cloud.addDevice(HjkhSession.PHONE, MAC, "Porch", CAMERA_TYPE, -1);
        DevicePageDriver.catalogue(CAMERA_TYPE, DevicePageDriver.model(CAMERA_TYPE, 21, "TYPE_ZDK_DEVICE"))
                .attributes.put("subCategoryId", "13");

        VideoPlayActivity live = openDevice(session.signIn().home, MAC, VideoPlayActivity.class);
        await("the camera's name", () -> "Porch".equals(((TextView) live.findViewById(R.id.tv_title)).getText().toString()));
    }
}
