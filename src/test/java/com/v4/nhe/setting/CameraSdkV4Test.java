package com.v4.nhe.setting;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.follow;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraAccount;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraHome;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;
import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraPreferenceActivity;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.kyleduo.switchbutton.SwitchButton;
import com.v2.nhe.stub.CameraCloudServer;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A camera's setting switched in its settings hub goes through the v4 settings library (the
 * motion-tracking command turns the switch's status into the camera's profile value) to the
 * camera, and the hub opened again reads it back from the camera through the same command.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSdkV4Test {

    private static final String PHONE = "13800000113";
    private static final String CAMERA = "cam-113";
    /** A camera's device type. */
    private static final int CAMERA_TYPE = 20001;

    @Test
    public void motionTrackingSwitchedInTheHubReachesTheCameraAndReadsBack() throws Exception {
        CameraCloudServer cameraCloud = cameraAccount(PHONE, CAMERA, CAMERA_TYPE);
        // the camera tracks motion (supported), switched off
        cameraCloud.putDeviceSetting(CAMERA, "general/motionTrack", "{\"value\":\"Off\",\"support\":\"1\"}");
        ControlModel model = DevicePageDriver.model(CAMERA_TYPE, 0, "camera");
        model.setPropertyList(new ArrayList<>(Collections.singletonList(new Property("allFunctions", "moveTracking"))));
        DevicePageDriver.catalogue(CAMERA_TYPE, model);
        HeJiaQinActivity home = cameraHome(PHONE, CAMERA);

        SwitchButton tracking = trackingSwitch(home);
        assertFalse(tracking.isChecked());
        tracking.performClick();
        await("tracking on at the camera", () -> String.valueOf(cameraCloud.getDeviceSetting(CAMERA, "motionTrack")).contains("\"On\""));

        assertTrue(trackingSwitch(home).isChecked());
    }

    /** The motion-tracking switch of the settings hub, as the camera control page's settings entry opens it. */
    private static SwitchButton trackingSwitch(HeJiaQinActivity home) {
        CameraPreferenceActivity.launchForResult(home, CAMERA, 2);
        CameraPreferenceActivity settings = follow(CameraPreferenceActivity.class);
        RecyclerView rows = settings.findViewById(R.id.rv_new_setting);
        await("the motion tracking row", () -> DevicePageDriver.rowWithText(rows, "移动追踪") != null);
        View row = DevicePageDriver.rowWithText(rows, "移动追踪");
        return row.findViewById(R.id.setting_switch);
    }
}
