package com.v2.nhe;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraAccount;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraHome;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import cn.dorvonor.sme.assistant.DevicePageDriver;
import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.bradevio.iot.IOT;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.control.cameranew.live.view.CameraLiveFragment;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.ralrirel.MediaPlayer.ShadowCMMFMediaPlayer;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.player.CLXPlayerView;
import com.v2.nhe.stub.CameraCloudServer;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The smart-home sign-in starts the camera SDK with the app's product key; the SDK takes the
 * camera cloud's global config and the account's camera with its online state, and the camera's
 * card opens the live page, whose SDK player view hands the camera's stream to the media player.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSdkV2Test {

    private static final String PHONE = "13800000112";
    private static final String CAMERA = "cam-112";
    /** A camera's device type. */
    private static final int CAMERA_TYPE = 20001;

    @Test
    public void signInStartsTheSdkAndTheLivePagePlaysTheCamerasStream() throws Exception {
        CameraCloudServer cameraCloud = cameraAccount(PHONE, CAMERA, CAMERA_TYPE);
        cameraCloud.putGlobalConfig("userDimensionConfig", "{\"primary\":true,\"share\":false}");
        DevicePageDriver.catalogue(CAMERA_TYPE, DevicePageDriver.model(CAMERA_TYPE, 27, "camera"));

        HeJiaQinActivity home = cameraHome(PHONE, CAMERA);
        assertEquals("YOUR_PRODUCT_KEY", IOT.getProductKey());
        await("the cloud's global config", () -> VIoTUserInfoCenter.getInstance().isPrimary());
        CameraInfo camera = SDIotManager.getInstance().getCameraInfo(CAMERA);
        assertTrue(camera.isOnline());

        CameraControlActivity page = openDevice(home, CAMERA, CameraControlActivity.class);
        Object[] live = new Object[1];
        await("the live stream playing", () -> {
            for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CameraLiveFragment) {
                    live[0] = ReflectionHelpers.getField(fragment, "mPresenter");
                    return live[0] != null && ReflectionHelpers.callInstanceMethod(live[0], "getPlayStatus")
                            == HeMuConstant.PlayStatus.PLAY;
                }
            }
            return false;
        });
        CLXPlayerView player = ReflectionHelpers.getField(live[0], "playerView");
        // without P2P (the stand-in session has none) the stream comes through the relay's buffer
        assertEquals("Relay", player.getStreamChannel());
        assertEquals(Collections.singletonList("tcpbuffer://"), ShadowCMMFMediaPlayer.SOURCES);
    }
}
