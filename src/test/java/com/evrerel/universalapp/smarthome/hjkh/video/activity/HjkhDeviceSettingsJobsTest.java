package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.stub.CameraPlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * J082: an hjkh camera's settings; the name is changed on the camera platform (its stand-in on
 * loopback) and handed back to the settings page.
 */
@RunWith(RobolectricTestRunner.class)
public class HjkhDeviceSettingsJobsTest {

    private CameraPlatformServer platform;
    private String savedServer;

    @Before
    public void startPlatform() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonResource.getInstance().init(app);
        platform = CameraPlatformServer.start();
        savedServer = ApiClient.serverAddress;
        ApiClient.serverAddress = platform.url();
    }

    @After
    public void stopPlatform() {
        ApiClient.serverAddress = savedServer;
        platform.stop();
    }

    private static void waitUntilFinishing(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    @Test
    public void newNameIsSavedOnThePlatformAndReturnedToTheSettingsPage() throws Exception {
        platform.addCamera("A1B2C3D4E5F60718", "13800000000");
        // As CameraSettingActivity opens the rename page for its camera.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditDeviceNameActivity.class);
        intent.putExtra("intent_device_id", "A1B2C3D4E5F60718");
        intent.putExtra("extra_device_name", "摄像头");
        ActivityController<EditDeviceNameActivity> controller = Robolectric.buildActivity(EditDeviceNameActivity.class, intent).setup();
        EditDeviceNameActivity page = controller.get();

        ((EditText) page.findViewById(R.id.et_device_name)).setText("客厅");
        page.findViewById(R.id.tv_save).performClick();
        waitUntilFinishing(page);

        assertTrue(page.isFinishing());
        assertEquals("客厅", platform.cameraName("A1B2C3D4E5F60718"));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("客厅", shadowOf(page).getResultIntent().getStringExtra("intent_device_name"));
    }
}
