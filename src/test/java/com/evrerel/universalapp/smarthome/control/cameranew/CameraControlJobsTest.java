package com.evrerel.universalapp.smarthome.control.cameranew;

import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraAccount;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraHome;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.cameranew.live.view.CameraLiveFragment;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.http.manager.DeviceControlRouter;
import com.ralrirel.MediaPlayer.ShadowCMMFMediaPlayer;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * J064: the camera control page that the device router opens for a camera of the account: its live page
 * plays the camera's stream, and a recording of it ends in a clip that the page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraControlJobsTest {

    private static final String PHONE = "13800000064";
    private static final String CAMERA = "cam-64";
    /** A camera's device type. */
    private static final int CAMERA_TYPE = 20001;

    /** The live page of the camera's control page, opened as the router opens it, once its live stream plays. */
    private CameraLiveFragment livePage() throws Exception {
        cameraAccount(PHONE, CAMERA, CAMERA_TYPE);
        HeJiaQinActivity home = cameraHome(PHONE, CAMERA);
        DeviceControlRouter.launchCameraBySdk(home, CAMERA_TYPE, CAMERA);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CameraControlActivity page = Robolectric.buildActivity(CameraControlActivity.class, next).setup().get();
        CameraLiveFragment[] live = new CameraLiveFragment[1];
        await("the live stream playing", () -> {
            for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof CameraLiveFragment) {
                    live[0] = (CameraLiveFragment) fragment;
                    Object presenter = ReflectionHelpers.getField(fragment, "mPresenter");
                    return presenter != null && ReflectionHelpers.callInstanceMethod(presenter, "getPlayStatus")
                            == HeMuConstant.PlayStatus.PLAY;
                }
            }
            return false;
        });
        return live[0];
    }

    @Test
    public void livePagePlaysTheCamerasStream() throws Exception {
        livePage();

        // one stream, handed to the player on the page
        assertEquals(1, ShadowCMMFMediaPlayer.SOURCES.size());
    }

    /** The control strip's record button, tapped again six seconds on: the recorded clip shows, with its play mark. */
    @Test
    public void aRecordingOfTheLiveStreamShowsTheRecordedClip() throws Exception {
        CameraLiveFragment live = livePage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView controls = live.getView().findViewById(R.id.rv_control);
        List<String> items = ReflectionHelpers.getField(controls.getAdapter(), "mDataItems");
        row(controls, items.indexOf("record")).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        row(controls, items.indexOf("record")).performClick();

        View clip = live.getView().findViewById(R.id.iv_recoding_preview);
        await("the recorded clip", clip::isShown);
    }
}
