package com.evrerel.universalapp.smarthome.control.camera.view;

import static cn.dorvonor.sme.assistant.DevicePageDriver.rowWithText;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;
import static com.evrerel.universalapp.smarthome.control.camera.view.CameraFaceTimeTrackTest.CAMERA;
import static com.evrerel.universalapp.smarthome.control.camera.view.CameraFaceTimeTrackTest.cameraCloud;
import static com.evrerel.universalapp.smarthome.control.camera.view.CameraFaceTimeTrackTest.homeWithACamera;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;
import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.SmartHomeCloud;

/** The face sensitivity of a camera with face detection (in a process of its own: the camera SDK keeps the page's camera state for the process). */
@RunWith(RobolectricTestRunner.class)
public class CameraFaceSensitivityTest {

    private final SmartHomeCloud cloud = SmartHomeCloud.start();

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    /**
     * The camera page's settings entry opens the settings hub; its face detection row (the camera's cloud storage in
     * use) opens the face settings, where sliding the sensitivity to its far end, as the page opens, sets the camera's
     * lowest face sensitivity; the bar stays there once the settings the page asked for have come.
     */
    @Test
    public void faceSensitivitySetFromTheCameraSettings() throws Exception {
        HeJiaQinActivity home = homeWithACamera();
        // the camera's face sensitivity: the middle
        cameraCloud.putDeviceAttribute(CAMERA, 1032, "{\"value\":3}");
        CameraControlActivity page = openDevice(home, CAMERA, CameraControlActivity.class);
        touch(page.findViewById(R.id.iv_set));
        CameraPreferenceActivity settings = awaitScreen(CameraPreferenceActivity.class);
        RecyclerView rows = settings.findViewById(R.id.rv_new_setting);
        String faceDetection = settings.getString(R.string.hardware_sd_face_detection);
        await("the face detection row", () -> rowWithText(rows, faceDetection) != null);
        rowWithText(rows, faceDetection).performClick();

        CameraSettingSecondLevelActivity face = awaitScreen(CameraSettingSecondLevelActivity.class);
        View seekBar = face.findViewById(R.id.seekbar_face);
        await("the face sensitivity bar", () -> face.findViewById(R.id.ll_face).getVisibility() == View.VISIBLE && seekBar.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        float y = seekBar.getHeight() / 2f;
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seekBar.getWidth() - 1, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, seekBar.getWidth() - 1, y, 0));

        await("the lowest face sensitivity at the camera", () -> String.valueOf(cameraCloud.getDeviceAttribute(CAMERA, 1032)).contains("\"value\":1"));
        // the page's later work (its timers, the cloud's answers) has run
        for (long end = System.currentTimeMillis() + 4_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            idle(200);
        }
        assertEquals(5, ((IndicatorSeekBar) seekBar).getProgress());
    }
}
