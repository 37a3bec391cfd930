package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

import stub.smarthome.HjkhRoutes;

/**
 * J082: an hjkh camera's settings, opened by the live page's settings icon: the Wi-Fi it
 * is on, then the camera settings (with the firmware the camera runs), where it is renamed on the camera platform (its stand-in in
 * the smart-home cloud); the new name comes back to the camera settings and to the bound-device list.
 * J088: the retrofit layer's error path, through the rename.
 */
@RunWith(RobolectricTestRunner.class)
public class HjkhDeviceSettingsJobsTest {

    private static final String CAMERA = "A1B2C3D4E5F60718";

    private HjkhSession session;
    private HjkhRoutes platform;
    private String platformAddress;

    /** A camera of the user's, bound on the platform: the sign-in brings it to the app's bound-device list. */
    @Before
    public void signIn() {
        session = HjkhSession.open();
        platform = session.cloud.hjkh;
        HjkhRoutes.Camera camera = platform.addCamera(HjkhSession.PHONE, CAMERA, "摄像头");
        camera.model = "HDC-51";
        camera.wifiName = "home-wifi";
        camera.firmware = "V2.1.3";
        camera.latestFirmware = "V2.1.3";
        session.signIn();
        platformAddress = ApiClient.serverAddress;
    }

    @After
    public void signOut() {
        ApiClient.serverAddress = platformAddress;
        session.stop();
    }

    @Test
    public void cameraRenamedFromItsSettingsKeepsTheNewName() {

        // The camera's live page (J079) opens the settings of a camera of one's own by its settings icon.
        VideoPlayActivity live = session.liveView(CAMERA);
        live.findViewById(R.id.iv_setting).performClick();
        DeviceSettingActivity settings = follow(DeviceSettingActivity.class);
        TextView wifi = settings.findViewById(R.id.tv_network_name);
        await("the camera's Wi-Fi", () -> "home-wifi".contentEquals(wifi.getText()));

        settings.findViewById(R.id.rl_camera_setting).performClick();
        CameraSettingActivity cameraSettings = follow(CameraSettingActivity.class);
        TextView name = cameraSettings.findViewById(R.id.tv_camera_name);
        TextView model = cameraSettings.findViewById(R.id.tv_mac_type);
        await("the camera's model", () -> "HDC-51".contentEquals(model.getText()));
        TextView firmware = cameraSettings.findViewById(R.id.tv_firmware_number);
        await("the camera's firmware", () -> "V2.1.3".contentEquals(firmware.getText()));

        cameraSettings.findViewById(R.id.rl_camera_name).performClick();
        EditDeviceNameActivity rename = follow(EditDeviceNameActivity.class);
        assertEquals("摄像头", ((EditText) rename.findViewById(R.id.et_device_name)).getText().toString());
        ((EditText) rename.findViewById(R.id.et_device_name)).setText("客厅");
        rename.findViewById(R.id.tv_save).performClick();
        await("the rename", rename::isFinishing);
        shadowOf(cameraSettings).receiveResult(rename.getIntent(), shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());

        assertEquals("客厅", platform.camera(CAMERA).name);
        assertEquals("客厅", name.getText().toString());
        assertEquals("客厅", DeviceManager.getInstance().findDeviceInAll(CAMERA).getDeviceName());
    }

    /**
     * J088 (the retrofit layer's error path): a rename the platform cannot be reached for tells of
     * the network, keeps the page open and the old name everywhere.
     */
    @Test
    public void renameWithThePlatformGoneTellsOfTheNetworkAndKeepsTheName() {
        Activity live = session.home;
        CameraSettingActivity.showActivity(live, CAMERA);
        CameraSettingActivity cameraSettings = follow(CameraSettingActivity.class);
        TextView model = cameraSettings.findViewById(R.id.tv_mac_type);
        await("the camera's model", () -> "HDC-51".contentEquals(model.getText()));
        cameraSettings.findViewById(R.id.rl_camera_name).performClick();
        EditDeviceNameActivity rename = follow(EditDeviceNameActivity.class);

        // The platform is gone: nothing answers at its address any more.
        ApiClient.serverAddress = "http://127.0.0.1:" + freePort();
        ShadowToast.reset();
        ((EditText) rename.findViewById(R.id.et_device_name)).setText("客厅");
        rename.findViewById(R.id.tv_save).performClick();

        String networkError = rename.getString(R.string.hekanhu_network_error);
        await("the network error", () -> HjkhSession.lastToastSays(networkError));
        assertFalse(rename.isFinishing());
        assertEquals("摄像头", DeviceManager.getInstance().findDeviceInAll(CAMERA).getDeviceName());
        assertEquals("摄像头", ((TextView) cameraSettings.findViewById(R.id.tv_camera_name)).getText().toString());
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
