package com.evrerel.universalapp.smarthome.control.camera.view;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.smartHomeOf;
import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.v2.nhe.stub.CameraCloudServer;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.merchant.MerchantBackend;
import stub.smarthome.SmartHomeCloud;

/**
 * The ground of the camera settings (J071-J076): the smart-home sign-in opens the camera session
 * (the platform's camera login, then the camera cloud's device list), so the camera SDK knows the
 * account's cameras that the live page and its settings hub look up.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsJobsTest {

    private static final String PHONE = "13800000041";
    private static final String CAMERA = "cam-41";
    /** A camera's device type. */
    private static final int CAMERA_TYPE = 20001;

    private static CameraCloudServer cameraCloud;

    /** The device home of an account with one camera, its camera session open. */
    private static HeJiaQinActivity homeWithACamera() throws IOException {
        if (cameraCloud == null) {
            cameraCloud = CameraCloudServer.start();
        }
        // the phone's own Android id (the app's requests carry it)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1f0c2e9b3d4a77");
        MerchantBackend backend = freshApp();
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount(PHONE, "hjq-token");
        cloud.camera.link(cameraCloud);
        cloud.addDevice(PHONE, CAMERA, "Door camera", CAMERA_TYPE, -1);
        cameraCloud.addDevice(PHONE, CAMERA, "Door camera", "YOUR_PRODUCT_KEY", true);
        return smartHomeOf(backend, PHONE, "hjq-token");
    }

    @Test
    public void signingInOpensTheCameraSessionWithTheAccountsCameras() throws Exception {
        homeWithACamera();

        await("the camera session's cameras", () -> SDIotManager.getInstance().getCameraInfo(CAMERA) != null);
        assertEquals(CAMERA, SDIotManager.getInstance().getCameraList().get(0).getSrcId());
    }
}
