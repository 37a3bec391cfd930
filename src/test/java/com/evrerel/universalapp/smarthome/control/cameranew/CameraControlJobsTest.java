package com.evrerel.universalapp.smarthome.control.cameranew;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.smartHomeOf;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.evrerel.universalapp.smarthome.http.manager.DeviceControlRouter;
import com.ralrirel.MediaPlayer.ShadowCMMFMediaPlayer;
import com.v2.nhe.player.CLXPlayerView;
import com.v2.nhe.stub.CameraCloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import stub.merchant.MerchantBackend;
import stub.smarthome.SmartHomeCloud;

/**
 * J064/J065: the camera control page that the device router opens for a camera of the account: its live
 * page plays the camera's stream, its playback page the SD card's recordings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCMMFMediaPlayer.class)
public class CameraControlJobsTest {

    private static final String PHONE = "13800000064";
    private static final String CAMERA = "cam-64";
    /** A camera's device type. */
    private static final int CAMERA_TYPE = 20001;

    private static CameraCloudServer cameraCloud;

    /** The control page of the account's one camera, opened as the router opens it. */
    private static CameraControlActivity controlPage() throws Exception {
        if (cameraCloud == null) {
            cameraCloud = CameraCloudServer.start();
        }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1f0c2e9b3d4a64");
        MerchantBackend backend = freshApp();
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount(PHONE, "hjq-token");
        cloud.camera.link(cameraCloud);
        cloud.addDevice(PHONE, CAMERA, "Door camera", CAMERA_TYPE, -1);
        cameraCloud.addDevice(PHONE, CAMERA, "Door camera", "YOUR_PRODUCT_KEY", true);
        HeJiaQinActivity home = smartHomeOf(backend, PHONE, "hjq-token");
        await("the camera session's cameras", () -> SDIotManager.getInstance().getCameraInfo(CAMERA) != null);
        DeviceControlRouter.launchCameraBySdk(home, CAMERA_TYPE, CAMERA);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(CameraControlActivity.class, next).setup().get();
    }

    @Test
    public void livePagePlaysTheCamerasStream() throws Exception {
        ShadowLog.stream = System.out;
        CameraControlActivity page = controlPage();
        await("the stream on the player", () -> !ShadowCMMFMediaPlayer.SOURCES.isEmpty());
        System.out.println("SOURCES " + ShadowCMMFMediaPlayer.SOURCES);
        await("the live picture", () -> page.findViewById(R.id.iv_default) != null
                && page.findViewById(R.id.iv_default).getVisibility() == View.GONE);
        assertNotNull(page);
    }
}
