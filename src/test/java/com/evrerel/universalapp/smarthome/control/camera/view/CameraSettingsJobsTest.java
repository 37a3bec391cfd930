package com.evrerel.universalapp.smarthome.control.camera.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.camera.manager.VideoSettingsStore;
import com.evrerel.universalapp.smarthome.control.camera.model.SecondLevelSettingInfo;
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J072: the camera's second-level settings pages, opened as the settings hub opens them
 * (CameraSettingSecondLevelActivity.launch with the page's SecondLevelSettingInfo).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsJobsTest {

    private static CameraSettingSecondLevelActivity open(String srcId, SecondLevelSettingInfo info) {
        Activity hub = Robolectric.buildActivity(Activity.class).setup().get();
        CameraSettingSecondLevelActivity.launch(hub, srcId, "", info);
        Intent started = shadowOf(hub).getNextStartedActivity();
        return Robolectric.buildActivity(CameraSettingSecondLevelActivity.class, started).setup().get();
    }

    @Test
    public void rotationPickedOnTheRotatePageIsKeptForTheCameraAndShownAgain() {
        CameraSettingSecondLevelActivity page = open("cam-rotate-1", SecondLevelSettingInfo.ROTATE_PLAYER);

        page.findViewById(R.id.radio_degree_90).performClick();

        assertEquals(90, new VideoSettingsStore(page).getDeviceRotateState("cam-rotate-1", 0));
        CameraSettingSecondLevelActivity reopened = open("cam-rotate-1", SecondLevelSettingInfo.ROTATE_PLAYER);
        assertTrue(((HardwareSettingView) reopened.findViewById(R.id.radio_degree_90)).isChecked());
    }

    @Test
    public void settingWithoutAPageClosesTheHost() {
        CameraSettingSecondLevelActivity page = open("cam-rotate-2", SecondLevelSettingInfo.DOORBELL_DISTURB);

        assertTrue(page.isFinishing());
    }
}
