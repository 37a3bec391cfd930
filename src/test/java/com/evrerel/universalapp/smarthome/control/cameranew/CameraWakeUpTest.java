package com.evrerel.universalapp.smarthome.control.cameranew;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraAccount;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraHome;
import static com.evrerel.universalapp.smarthome.control.cameranew.CameraControlTest.CAMERA;
import static com.evrerel.universalapp.smarthome.control.cameranew.CameraControlTest.CAMERA_TYPE;
import static com.evrerel.universalapp.smarthome.control.cameranew.CameraControlTest.PHONE;
import static com.evrerel.universalapp.smarthome.control.cameranew.CameraControlTest.controlPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.ralrirel.MediaPlayer.ShadowCMMFMediaPlayer;
import com.v2.nhe.stub.CameraCloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The camera control page, in a process of its own (the camera SDK keeps the first camera list it signs in to for the process): a camera
 * switched off, whose live page offers to wake it; once woken, its sleep screen goes.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraWakeUpTest {

    /** The live page's wake button switches the camera on, and its stream plays. */
    @Test
    public void aCameraSwitchedOffIsWokenFromTheLivePage() throws Exception {
        CameraCloudServer cameraCloud = cameraAccount(PHONE, CAMERA, CAMERA_TYPE);
        cameraCloud.putDeviceSetting(CAMERA, "general/status", "{\"value\":\"OffByManual\"}");
        CameraControlActivity page = controlPage(cameraHome(PHONE, CAMERA));

        TextView wake = page.findViewById(R.id.r1_wake_up);
        await("the offer to wake the camera", wake::isShown);
        assertEquals("唤醒", wake.getText().toString());
        assertTrue(ShadowCMMFMediaPlayer.SOURCES.isEmpty());
        touch(wake);
        await("the camera on", () -> cameraCloud.getDeviceSetting(CAMERA, "status").contains("\"On\""));
        await("the stream playing", () -> !ShadowCMMFMediaPlayer.SOURCES.isEmpty());
        // the woken camera's sleep screen goes: its words and the wake button
        await("the sleep screen gone", () -> !wake.isShown() && !page.findViewById(R.id.tv_status).isShown()
                && !page.findViewById(R.id.tv_sleep_text).isShown());
        // the title's back leaves the page
        touch(page.findViewById(R.id.iv_back));
        assertTrue(page.isFinishing());
    }
}
