package com.evrerel.universalapp.smarthome.control.cameranew;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraAccount;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.bradevio.clsdk.StreamSessionBuffer;
import com.bradevio.clsdk.model.TcpBufferParam;
import com.bradevio.clsdk.session.CLSessionRouter;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.control.cameranew.live.view.CameraLiveFragment;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.evrerel.universalapp.smarthome.http.manager.DeviceControlRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The camera SDK's session router gives a camera's live page the stream session of the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class CameraSessionRouterTest {

    private static final String PHONE = "13800000114";
    private static final String CAMERA = "cam-114";
    /** A camera's device type. */
    private static final int CAMERA_TYPE = 20001;

    @Test
    public void theLiveStreamIsTheRoutersSessionToTheCameraSignedInAsTheUser() throws Exception {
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

        // the router keeps the camera's live (720p) stream session, for the stream's reuse
        StreamSessionBuffer<?> sessions = ReflectionHelpers.getField(CLSessionRouter.getInstance(), "sessionBuffer");
        Object live = sessions.getExist(CAMERA + "_720p");
        assertNotNull(sessions.toString(), live);
        TcpBufferParam param = ReflectionHelpers.getField(live, "param");
        assertEquals(CAMERA, param.srcId);
        // the camera's relay port as the camera cloud lists it, and the signed-in user's token
        assertEquals(String.valueOf(SDIotManager.getInstance().getCameraInfo(CAMERA).getRelayServerPort()), param.streamPort);
        assertFalse(param.token == null || param.token.isEmpty());
        assertEquals(SDIotManager.getInstance().getToken(), param.token);
    }
}
