package com.evrerel.universalapp.smarthome.control.lamp;

import static cn.dorvonor.sme.assistant.DevicePageDriver.PHONE;
import static cn.dorvonor.sme.assistant.DevicePageDriver.cloud;
import static cn.dorvonor.sme.assistant.DevicePageDriver.catalogue;
import static cn.dorvonor.sme.assistant.DevicePageDriver.devicePage;
import static cn.dorvonor.sme.assistant.DevicePageDriver.model;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.LightingLampControlParameter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.SmartHomeCloud;

/** J104: the lamp page shows the lamp's brightness, sets a new one from the slider and switches the lamp off. */
@RunWith(RobolectricTestRunner.class)
public class LampJobsTest {

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    @Test
    public void theLampsBrightnessIsShownAndSetAndTheLampSwitchedOff() {
        SmartHomeCloud cloud = cloud();
        SmartHomeCloud.Device lamp = cloud.addDevice(PHONE, "lamp-1", "Desk lamp", 30200, -1);
        lamp.parameters.put("powerStatus", "1");
        lamp.parameters.put("brightness", "50");
        ControlModel model = model(30200, 7, "TYPE_LAMP1");
        LightingLampControlParameter light = new LightingLampControlParameter();
        light.setLampParameterName("powerStatus");
        light.setBrightnessName("brightness");
        light.setBrightnessRealValue("1,100");
        model.setLightingLampControlParameter(light);

        catalogue(30200, model);
        LampLightActivity page = devicePage(LampLightActivity.class, "lamp-1");

        SeekBar brightness = page.findViewById(R.id.seek_bar_brightness);
        // 1%..100% on the bar's 0..99
        await("the lamp's brightness", () -> brightness.getProgress() == 49);
        brightness.setProgress(79);
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        await("the new brightness", () -> "80".equals(lamp.parameters.get("brightness")));

        page.findViewById(R.id.header_icon).performClick();
        await("the lamp switched off", () -> "0".equals(lamp.parameters.get("powerStatus")));
        assertEquals("80", lamp.parameters.get("brightness"));
    }
}
