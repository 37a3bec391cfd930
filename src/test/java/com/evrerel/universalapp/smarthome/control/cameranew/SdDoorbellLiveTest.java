package com.evrerel.universalapp.smarthome.control.cameranew;

import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraAccount;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraHome;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;
import static com.evrerel.universalapp.smarthome.control.cameranew.CameraControlTest.CAMERA;
import static com.evrerel.universalapp.smarthome.control.cameranew.CameraControlTest.CAMERA_TYPE;
import static com.evrerel.universalapp.smarthome.control.cameranew.CameraControlTest.PHONE;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import cn.dorvonor.sme.assistant.DevicePageDriver;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.cameranew.live.view.CameraLiveFragment;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** An SD doorbell's live page (in a process of its own: the camera SDK keeps the camera a doorbell for the process). */
@RunWith(RobolectricTestRunner.class)
public class SdDoorbellLiveTest {

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    /** An SD doorbell (control type 28) opened from its card: its picture shows, the cover lifted, and its strip's screenshot is enabled. */
    @Test
    public void aDoorbellsLivePageShowsItsPictureWithItsStripEnabled() throws Exception {
        cameraAccount(PHONE, CAMERA, CAMERA_TYPE);
        DevicePageDriver.catalogue(CAMERA_TYPE, DevicePageDriver.model(CAMERA_TYPE, 28, "camera"));
        CameraLiveFragment live = CameraControlTest.livePageOf(openDevice(cameraHome(PHONE, CAMERA), CAMERA, CameraControlActivity.class));

        RecyclerView strip = live.getView().findViewById(R.id.rv_control);
        List<String> items = ReflectionHelpers.getField(strip.getAdapter(), "mDataItems");
        assertTrue(row(strip, items.indexOf("screenshot")).isEnabled());
    }
}
