package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.stub.CameraPlatformServer;
import com.evrerel.universalapp.smarthome.hjkh.data.BindedDeviceModel;
import com.evrerel.universalapp.smarthome.hjkh.data.DeviceStatus;
import com.evrerel.universalapp.smarthome.hjkh.data.MacType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * J082: an hjkh camera's settings, opened as the live page's settings icon opens them: the Wi-Fi it
 * is on, then the camera settings, where it is renamed on the camera platform (its stand-in on
 * loopback); the new name comes back to the camera settings and to the bound-device list.
 * J088: the retrofit layer's error path, through the rename.
 */
@RunWith(RobolectricTestRunner.class)
public class HjkhDeviceSettingsJobsTest {

    private static final String CAMERA = "A1B2C3D4E5F60718";

    private HjkhSession session;
    private CameraPlatformServer platform;

    @Before
    public void signIn() throws Exception {
        session = HjkhSession.start();
        platform = session.platform;
    }

    @After
    public void signOut() {
        session.stop();
    }

    /** A camera of the user's, bound on the platform and in the app's bound-device list. */
    private void bindCamera() {
        platform.addCamera(CAMERA, "13800000000");
        platform.describeCamera(CAMERA, "摄像头", "HDC-51", "home-wifi");
        BindedDeviceModel camera = new BindedDeviceModel();
        camera.setDeviceId(CAMERA);
        camera.setMacId(CAMERA);
        camera.setDeviceName("摄像头");
        camera.setMacType(MacType.SM_CAMERA);
        camera.setStatus(DeviceStatus.online);
        DeviceManager.getInstance().updateMainDevices(Collections.singletonList(camera));
    }

    /** The text of the toast shown last (the app's toasts carry a view of their own). */
    private static boolean lastToastSays(String text) {
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && toast.getView() != null && hasText(toast.getView(), text);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void cameraRenamedFromItsSettingsKeepsTheNewName() {
        bindCamera();

        // As the camera's live page (J079) opens the settings of a camera of one's own by its
        // settings icon; the device home stands in for it here.
        Activity live = session.home;
        DeviceSettingActivity.showActivity(live, CAMERA, "");
        DeviceSettingActivity settings = follow(DeviceSettingActivity.class);
        TextView wifi = settings.findViewById(R.id.tv_network_name);
        await("the camera's Wi-Fi", () -> "home-wifi".contentEquals(wifi.getText()));

        settings.findViewById(R.id.rl_camera_setting).performClick();
        CameraSettingActivity cameraSettings = follow(CameraSettingActivity.class);
        TextView name = cameraSettings.findViewById(R.id.tv_camera_name);
        TextView model = cameraSettings.findViewById(R.id.tv_mac_type);
        await("the camera's model", () -> "HDC-51".contentEquals(model.getText()));

        cameraSettings.findViewById(R.id.rl_camera_name).performClick();
        EditDeviceNameActivity rename = follow(EditDeviceNameActivity.class);
        assertEquals("摄像头", ((EditText) rename.findViewById(R.id.et_device_name)).getText().toString());
        ((EditText) rename.findViewById(R.id.et_device_name)).setText("客厅");
        rename.findViewById(R.id.tv_save).performClick();
        await("the rename", rename::isFinishing);
        shadowOf(cameraSettings).receiveResult(rename.getIntent(), shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());

        assertEquals("客厅", platform.cameraName(CAMERA));
        assertEquals("客厅", name.getText().toString());
        assertEquals("客厅", DeviceManager.getInstance().findDeviceInAll(CAMERA).getDeviceName());
    }

    /**
     * J088 (the retrofit layer's error path): a rename the platform cannot be reached for tells of
     * the network, keeps the page open and the old name everywhere.
     */
    @Test
    public void renameWithThePlatformGoneTellsOfTheNetworkAndKeepsTheName() {
        bindCamera();
        Activity live = session.home;
        CameraSettingActivity.showActivity(live, CAMERA);
        CameraSettingActivity cameraSettings = follow(CameraSettingActivity.class);
        TextView model = cameraSettings.findViewById(R.id.tv_mac_type);
        await("the camera's model", () -> "HDC-51".contentEquals(model.getText()));
        cameraSettings.findViewById(R.id.rl_camera_name).performClick();
        EditDeviceNameActivity rename = follow(EditDeviceNameActivity.class);

        platform.stop();
        ShadowToast.reset();
        ((EditText) rename.findViewById(R.id.et_device_name)).setText("客厅");
        rename.findViewById(R.id.tv_save).performClick();

        String networkError = rename.getString(R.string.hekanhu_network_error);
        await("the network error", () -> lastToastSays(networkError));
        assertFalse(rename.isFinishing());
        assertEquals("摄像头", DeviceManager.getInstance().findDeviceInAll(CAMERA).getDeviceName());
        assertEquals("摄像头", ((TextView) cameraSettings.findViewById(R.id.tv_camera_name)).getText().toString());
    }
}
