package com.evrerel.universalapp.smarthome.control.camera.view;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.follow;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.smartHomeOf;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;
import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.v2.nhe.stub.CameraCloudServer;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.merchant.MerchantBackend;
import stub.smarthome.SmartHomeCloud;

/**
 * J074: a camera's time-switch schedule, from the smart-home sign-in: the settings hub's sleep row (shown for a
 * camera whose type offers schedules and that reports the schedule switch) opens the sleep page, whose timing row
 * opens the time switch list; picking the night preset and confirming is kept by the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraScheduleJobsTest {

    private static final String PHONE = "13800000074";
    private static final String CAMERA = "cam-74";
    /** A camera's device type. */
    private static final int CAMERA_TYPE = 20001;

    @Test
    public void nightScheduleAddedFromTheSleepPage() throws Exception {
        CameraCloudServer cameraCloud = CameraCloudServer.start();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1f0c2e9b3d4a74");
        MerchantBackend backend = freshApp();
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount(PHONE, "hjq-token");
        cloud.camera.link(cameraCloud);
        cloud.addDevice(PHONE, CAMERA, "Door camera", CAMERA_TYPE, -1);
        cameraCloud.addDevice(PHONE, CAMERA, "Door camera", "YOUR_PRODUCT_KEY", true);
        // the camera can switch itself off on a schedule, none set yet
        cameraCloud.putDeviceSetting(CAMERA, "general/scheduleTurnOff", "{\"status\":\"Off\",\"support\":\"1\"}");
        ControlModel model = DevicePageDriver.model(CAMERA_TYPE, 0, "camera");
        model.setPropertyList(new ArrayList<>(Collections.singletonList(new Property("allFunctions", "scheduleTimeSetting"))));
        DevicePageDriver.catalogue(CAMERA_TYPE, model);
        HeJiaQinActivity home = smartHomeOf(backend, PHONE, "hjq-token");
        await("the camera session's cameras", () -> SDIotManager.getInstance().getCameraInfo(CAMERA) != null);

        // the settings hub, as the camera control page's settings entry opens it
        CameraPreferenceActivity.launchForResult(home, CAMERA, 2);
        CameraPreferenceActivity settings = follow(CameraPreferenceActivity.class);
        RecyclerView rows = settings.findViewById(R.id.rv_new_setting);
        await("the sleep row", () -> DevicePageDriver.rowWithText(rows, "休眠") != null);
        DevicePageDriver.rowWithText(rows, "休眠").performClick();

        CameraSettingSecondLevelActivity sleep = awaitScreen(CameraSettingSecondLevelActivity.class);
        View timing = sleep.findViewById(R.id.rl_switch_timing);
        await("the timing row", () -> timing.getVisibility() == View.VISIBLE);
        timing.performClick();
        CameraTimeSwitchListActivity schedules = follow(CameraTimeSwitchListActivity.class);
        // the night preset (20:00 to 08:00, every day), then the confirmation
        DevicePageDriver.row(schedules.findViewById(R.id.rv_schedule), 2).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_ok_btn).performClick();

        await("the schedule at the camera", () -> {
            String kept = cameraCloud.getDeviceSetting(CAMERA, "scheduleTurnOff");
            return kept != null && kept.contains("\"status\":\"On\"") && kept.contains("\"repeat\":\"127\"");
        });
    }
}
