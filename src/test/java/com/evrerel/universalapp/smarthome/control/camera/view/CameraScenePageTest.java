package com.evrerel.universalapp.smarthome.control.camera.view;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touchFound;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;
import static com.evrerel.universalapp.smarthome.control.camera.view.CameraFaceTimeTrackTest.CAMERA;
import static com.evrerel.universalapp.smarthome.control.camera.view.CameraFaceTimeTrackTest.cameraCloud;
import static com.evrerel.universalapp.smarthome.control.camera.view.CameraFaceTimeTrackTest.homeWithACamera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import cn.dorvonor.sme.assistant.DevicePageDriver;
import cn.dorvonor.sme.assistant.StoreAppDriver;
import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.smarthome.SmartHomeCloud;

/**
 * The scene page of an SD camera that runs face or vehicle recognition (with the road and parking space sites), in
 * a process of its own: the camera SDK keeps the scene a test leaves for the process.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraScenePageTest {

    private final SmartHomeCloud cloud = SmartHomeCloud.start();

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    /** The settings' scene row (the cloud storage in use) opens the scene page, the camera running this scene. */
    private CameraSettingSecondLevelActivity scenePage(int scene) throws Exception {
        HeJiaQinActivity home = homeWithACamera();
        cameraCloud.putDeviceAttribute(CAMERA, 501, "{\"desc\":\"[65536, 2048, 0, 16777216]\"}");
        cameraCloud.putDeviceAttribute(CAMERA, 1078, "{\"algo\":[2,20]}");
        cameraCloud.putDeviceAttribute(CAMERA, 1096, "{\"value\":" + scene + "}");
        touch(openDevice(home, CAMERA, CameraControlActivity.class).findViewById(R.id.iv_set));
        CameraPreferenceActivity settings = awaitScreen(CameraPreferenceActivity.class);
        String change = settings.getString(R.string.hekanhu_change_scene);
        await("the scene row", () -> StoreAppDriver.findText(settings.findViewById(R.id.rv_new_setting), change) != null);
        touchFound(() -> StoreAppDriver.findText(settings.findViewById(R.id.rv_new_setting), change));
        return awaitScreen(CameraSettingSecondLevelActivity.class);
    }

    /** Face running: the vehicle scene touched asks in a dialog, and its confirm sets the camera's scene and closes the page. */
    @Test
    public void aSceneConfirmedOnTheScenePageIsSetOnTheCamera() throws Exception {
        CameraSettingSecondLevelActivity page = scenePage(2);
        await("the face scene marked", () -> ((HardwareSettingView) page.findViewById(R.id.face_hsv)).isChecked());

        touch(page.findViewById(R.id.car_hsv));
        TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn);
        assertEquals(page.getString(R.string.hekanhu_change_scene_confirm, page.getString(R.string.hekanhu_canera_lpr_car)), confirm.getText().toString());
        touch(confirm);

        await("the vehicle scene at the camera", () -> String.valueOf(cameraCloud.getDeviceAttribute(CAMERA, 1096)).contains("\"value\":20"));
        await("the scene page closed", page::isFinishing);
    }

    /** The vehicle scene shows its sites and no face bar; the parking space site touched is kept by the camera. */
    @Test
    public void vehicleSiteSetOnTheScenePage() throws Exception {
        CameraSettingSecondLevelActivity page = scenePage(20);
        await("the vehicle scene marked", () -> ((HardwareSettingView) page.findViewById(R.id.car_hsv)).isChecked());
        assertFalse(page.findViewById(R.id.seekbar_face).isShown());

        touch(page.findViewById(R.id.box_hsv));

        await("the parking space site at the camera", () -> String.valueOf(cameraCloud.getDeviceAttribute(CAMERA, 1114)).contains("\"position\":1"));
    }
}
