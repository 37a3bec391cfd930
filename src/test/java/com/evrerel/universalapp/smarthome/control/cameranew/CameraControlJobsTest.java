package com.evrerel.universalapp.smarthome.control.cameranew;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraAccount;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraHome;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.smarthome.control.cameranew.live.view.CameraLiveFragment;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.http.manager.DeviceControlRouter;
import com.ralrirel.MediaPlayer.ShadowCMMFMediaPlayer;
import com.ralrirel.MediaPlayer.ShadowPlayerSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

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

    /** The camera's control page, opened as the router opens it, once its live stream plays. */
    private CameraControlActivity livePage() throws Exception {
        cameraAccount(PHONE, CAMERA, CAMERA_TYPE);
        HeJiaQinActivity home = cameraHome(PHONE, CAMERA);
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
        CameraControlActivity page = livePage();

        // one stream, handed to the player on the page
        assertEquals(1, ShadowCMMFMediaPlayer.SOURCES.size());
    }
}
