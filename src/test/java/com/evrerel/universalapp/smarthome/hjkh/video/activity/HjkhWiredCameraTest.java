package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.follow;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.linkCameraCloud;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bradevio.smartlinkopt.stub.WiredLine;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.data.MacModel;
import com.evrerel.universalapp.smarthome.hjkh.video.fragment.AddDeviceWireFragment;
import com.evrerel.universalapp.smarthome.hjkh.view.zxing.activity.ScanActivity;
import com.evrerel.universalapp.smarthome.http.manager.DeviceGuideHelper;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A wired camera whose printed code the scanner reads on its start page: the device-code page
 * binds by it, the camera on the line binds itself to the account on the camera cloud, the wait
 * finds it there, the bind result page comes up for it and the device home lists it. A class of its
 * own: the wait finds the camera through the camera SDK's session, which a sign-in made before in
 * the process would leave in place of this one's.
 */
@RunWith(RobolectricTestRunner.class)
public class HjkhWiredCameraTest {

    private HjkhSession session;

    @After
    public void signOut() {
        session.stop();
    }

    @Test
    public void wiredCameraCodeScannedOnItsStartPageIsBound() throws IOException {
        session = HjkhSession.open();
        linkCameraCloud(session.cloud);
        session.signIn().cloud.hjkh.addConnectNetPage("232007", 1, "插上网线", "用网线连接摄像机和路由器");
        DeviceGuideHelper.openLinkFromJson(session.home, "{\"typeId\":\"232007\",\"h5link\":\"\"}");
        awaitScreen(AddDeviceReadyActivity.class).findViewById(R.id.btn_next).performClick();
        AddDeviceStartActivity start = follow(AddDeviceStartActivity.class);
        AddDeviceWireFragment wire = (AddDeviceWireFragment) start.getSupportFragmentManager().findFragmentById(R.id.container);
        // the page opens with no wire error: nothing has failed yet
        assertEquals("", ((TextView) wire.getView().findViewById(R.id.tv_hint2)).getText().toString());
        wire.getView().findViewById(R.id.btn_next).performClick();

        // The camera is plugged into the line; the scanner reads the code printed on it and the
        // device-code page binds by it at once: the wired link finds it and the bind goes on.
        WiredLine.plugIn("9F8E7D6C5B4A3210", "SD-WIRED-86", 232007);
        follow(ScanActivity.class).onDecoded("9F8E7D6C5B4A3210");
        EnterDeviceCodeActivitySD code = follow(EnterDeviceCodeActivitySD.class);
        assertEquals(MacModel.U_11, code.getIntent().getSerializableExtra("extra_mac_model"));
        AddDeviceWaitActivity waiting = awaitScreen(AddDeviceWaitActivity.class);
        assertEquals("9F8E7D6C5B4A3210", waiting.getIntent().getStringExtra("verifyCode"));

        // The camera bound itself to the account: the wait finds it, the bind result page comes up
        // for it, and the device home lists it.
        DeviceConfigActivity result = awaitScreen(DeviceConfigActivity.class);
        assertEquals("SD-WIRED-86", result.getIntent().getStringExtra("extra_device_id"));
        session.awaitListed("SD-WIRED-86");
    }
}
