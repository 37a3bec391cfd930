package com.evrerel.universalapp.smarthome.control.cameranew;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.smartHomeOf;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import bribedor.im.sdk.ShadowIMClient;

import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.v2.nhe.stub.CameraCloudServer;
import com.v4.nhe.message.quic.NHEQuicWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.merchant.MerchantBackend;
import stub.smarthome.SmartHomeCloud;

/**
 * J121: the smart-home sign-in logs the camera SDK in, whose session router connects its IM channel to the
 * connector the camera cloud names (the native IM library's answers come from ShadowIMClient).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowIMClient.class)
public class CameraImChannelJobsTest {

    private static final String PHONE = "13800000121";
    private static final String CAMERA = "cam-121";
    /** A camera's device type. */
    private static final int CAMERA_TYPE = 20001;

    @Test
    public void j121_theSignInConnectsTheImChannelToTheCloudsConnector() throws Exception {
        CameraCloudServer cameraCloud = CameraCloudServer.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1f0c2e9b3d4121");
        MerchantBackend backend = freshApp();
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount(PHONE, "hjq-token");
        cloud.camera.link(cameraCloud);
        cloud.addDevice(PHONE, CAMERA, "Door camera", CAMERA_TYPE, -1);
        cameraCloud.addDevice(PHONE, CAMERA, "Door camera", "YOUR_PRODUCT_KEY", true);
        smartHomeOf(backend, PHONE, "hjq-token");
        await("the camera session's cameras", () -> SDIotManager.getInstance().getCameraInfo(CAMERA) != null);

        await("the IM channel connected", () -> NHEQuicWrapper.getInstance().isValid());
        assertTrue(cameraCloud.getRequests().contains("/api/v1/server/getConnector"));
    }
}
