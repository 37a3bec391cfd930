package com.evrerel.universalapp.smarthome.control.cameranew;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraAccount;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraHome;
import static org.junit.Assert.assertTrue;


import com.v2.nhe.stub.CameraCloudServer;
import com.v4.nhe.message.quic.NHEQuicWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The smart-home sign-in logs the camera SDK in, whose session router connects its IM channel to the
 * connector the camera cloud names (the native IM library's answers come from ShadowIMClient).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraImChannelTest {

    private static final String PHONE = "13800000121";
    private static final String CAMERA = "cam-121";
    /** A camera's device type. */
    private static final int CAMERA_TYPE = 20001;

    @Test
    public void theSignInConnectsTheImChannelToTheCloudsConnector() throws Exception {
        CameraCloudServer cameraCloud = cameraAccount(PHONE, CAMERA, CAMERA_TYPE);
        cameraHome(PHONE, CAMERA);

        await("the IM channel connected", () -> NHEQuicWrapper.getInstance().isValid());
        assertTrue(cameraCloud.getRequests().contains("/api/v1/server/getConnector"));
    }
}
