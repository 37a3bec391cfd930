package com.evrerel.universalapp.smarthome.control.cameranew;

import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.smartHomeOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBottomBtnModel;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraTimeTrackActivity;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.evrerel.universalapp.smarthome.http.manager.DeviceControlRouter;
import com.ralrirel.MediaPlayer.ShadowCMMFMediaPlayer;
import com.v2.nhe.stub.CameraCloudServer;

import java.util.List;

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
 * J064, J070: the camera control page that the device router opens for a camera of the account: its live
 * page plays the camera's stream; its time button opens the camera's time-track videos of the day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCMMFMediaPlayer.class)
public class CameraControlJobsTest {

    private static final String PHONE = "13800000064";
    private static final String CAMERA = "cam-64";
    /** A camera's device type. */
    private static final int CAMERA_TYPE = 20001;

    private static CameraCloudServer cameraCloud;
    private SmartHomeCloud cloud;

    /** The account with its one camera, on a fresh app. */
    private MerchantBackend accountWithACamera() throws Exception {
        if (cameraCloud == null) {
            cameraCloud = CameraCloudServer.start();
        }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1f0c2e9b3d4a64");
        MerchantBackend backend = freshApp();
        cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount(PHONE, "hjq-token");
        cloud.camera.link(cameraCloud);
        cloud.addDevice(PHONE, CAMERA, "Door camera", CAMERA_TYPE, -1);
        cameraCloud.addDevice(PHONE, CAMERA, "Door camera", "YOUR_PRODUCT_KEY", true);
        return backend;
    }

    /** The camera's control page, opened as the router opens it, once its live picture shows. */
    private CameraControlActivity livePage(MerchantBackend backend) {
        HeJiaQinActivity home = smartHomeOf(backend, PHONE, "hjq-token");
        await("the camera session's cameras", () -> SDIotManager.getInstance().getCameraInfo(CAMERA) != null);
        DeviceControlRouter.launchCameraBySdk(home, CAMERA_TYPE, CAMERA);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CameraControlActivity page = Robolectric.buildActivity(CameraControlActivity.class, next).setup().get();
        await("the live picture", () -> page.findViewById(R.id.iv_default) != null
                && page.findViewById(R.id.iv_default).getVisibility() == View.GONE);
        return page;
    }

    @Test
    public void livePagePlaysTheCamerasStream() throws Exception {
        CameraControlActivity page = livePage(accountWithACamera());

        // one stream, handed to the player on the page
        assertEquals(1, ShadowCMMFMediaPlayer.SOURCES.size());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_play).getVisibility());
    }

    @Test
    public void timeButtonOpensTheDaysTimeTrackVideos() throws Exception {
        MerchantBackend backend = accountWithACamera();
        long now = System.currentTimeMillis();
        cloud.timeTrack.whiteList(CAMERA);
        cloud.timeTrack.addVideo(CAMERA, now, null, null, "http://127.0.0.1/time/all.mp4");
        cloud.timeTrack.addVideo(CAMERA, now, "p1", "Grandma", "http://127.0.0.1/time/p1.mp4");
        CameraControlActivity page = livePage(backend);

        RecyclerView buttons = page.findViewById(R.id.rv_bottom_btns);
        int[] time = {-1};
        await("the time button", () -> {
            List<CameraBottomBtnModel> models = ReflectionHelpers.getField(buttons.getAdapter(), "btnModels");
            for (int i = 0; i < models.size(); i++) {
                if ("time".equals(models.get(i).getBtnType())) {
                    time[0] = i;
                }
            }
            return time[0] >= 0;
        });
        row(buttons, time[0]).findViewById(R.id.iv_btn).performClick();
        CameraTimeTrackActivity timeTrack = awaitScreen(CameraTimeTrackActivity.class);

        await("the day's videos", () -> timeTrack.findViewById(R.id.rl_has_video).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, timeTrack.findViewById(R.id.rl_no_video).getVisibility());
        assertTrue(cloud.requests().contains("POST /ai/timeTrack/fetchList"));
    }
}
