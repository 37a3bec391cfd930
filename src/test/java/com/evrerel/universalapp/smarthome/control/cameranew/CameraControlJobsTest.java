package com.evrerel.universalapp.smarthome.control.cameranew;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.smartHomeOf;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.control.cameranew.live.view.CameraLiveFragment;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.http.manager.DeviceControlRouter;
import com.ralrirel.MediaPlayer.ShadowCMMFMediaPlayer;
import com.ralrirel.MediaPlayer.ShadowPlayerSurfaceView;
import com.v2.nhe.stub.CameraCloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stub.merchant.MerchantBackend;
import stub.smarthome.SmartHomeCloud;

/**
 * J064: the camera control page that the device router opens for a camera of the account: its live page
 * plays the camera's stream.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowCMMFMediaPlayer.class, ShadowPlayerSurfaceView.class})
public class CameraControlJobsTest {

    private static final String PHONE = "13800000064";
    private static final String CAMERA = "cam-64";
    /** A camera's device type. */
    private static final int CAMERA_TYPE = 20001;

    private static CameraCloudServer cameraCloud;

    /** The account with its one camera, on a fresh app. */
    private MerchantBackend accountWithACamera() throws Exception {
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
        return backend;
    }

    /** The camera's control page, opened as the router opens it, once its live stream plays. */
    private CameraControlActivity livePage(MerchantBackend backend) {
        HeJiaQinActivity home = smartHomeOf(backend, PHONE, "hjq-token");
        await("the camera session's cameras", () -> SDIotManager.getInstance().getCameraInfo(CAMERA) != null);
        DeviceControlRouter.launchCameraBySdk(home, CAMERA_TYPE, CAMERA);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CameraControlActivity page = Robolectric.buildActivity(CameraControlActivity.class, next).setup().get();
        await("the live stream playing", () -> {
            for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CameraLiveFragment) {
                    Object presenter = ReflectionHelpers.getField(fragment, "mPresenter");
                    return presenter != null && ReflectionHelpers.callInstanceMethod(presenter, "getPlayStatus")
                            == HeMuConstant.PlayStatus.PLAY;
                }
            }
            return false;
        });
        return page;
    }

    @Test
    public void livePagePlaysTheCamerasStream() throws Exception {
        CameraControlActivity page = livePage(accountWithACamera());

        // one stream, handed to the player on the page
        assertEquals(1, ShadowCMMFMediaPlayer.SOURCES.size());
    }
}
