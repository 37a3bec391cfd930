package com.evrerel.universalapp.smarthome.control.lamp;

import static cn.dorvonor.sme.assistant.DevicePageDriver.PHONE;
import static cn.dorvonor.sme.assistant.DevicePageDriver.cloud;
import static cn.dorvonor.sme.assistant.DevicePageDriver.catalogue;
import static cn.dorvonor.sme.assistant.DevicePageDriver.devicePage;
import static cn.dorvonor.sme.assistant.DevicePageDriver.model;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import android.widget.TextView;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.devices.lamp.XmLampActivity;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.LightingLampControlParameter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.SmartHomeCloud;

/**
 * The lamp page shows the lamp's brightness, sets a new one from the slider and switches the lamp off; a lamp
 * of another type is switched on from its own page.
 */
@RunWith(RobolectricTestRunner.class)
public class LampTest {

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    /**
     * An account with a dimmable lamp, a lamp of another type and a dimmable lamp whose control writes its brightness
     * range with a space ("1, 100"), all in the catalogue with their controls (each test's process keeps the catalogue
     * it synced first, so every test lists the same types).
     */
    private static SmartHomeCloud.Device[] accountWithLamps() {
        SmartHomeCloud cloud = cloud();
        SmartHomeCloud.Device lamp = cloud.addDevice(PHONE, "lamp-1", "Desk lamp", 30200, -1);
        lamp.parameters.put("powerStatus", "1");
        lamp.parameters.put("brightness", "50");
        SmartHomeCloud.Device other = cloud.addDevice(PHONE, "lamp-2", "Hall lamp", 30201, -1);
        other.parameters.put("powerStatus", "0");
        catalogue(30200, lampModel(30200, "TYPE_LAMP1"));
        ControlModel xm = lampModel(30201, "TYPE_XM_LAMP");
        xm.getLightingLampControlParameter().setColorTempName("colorTemp");
        catalogue(30201, xm);
        SmartHomeCloud.Device spaced = cloud.addDevice(PHONE, "lamp-3", "Bed lamp", 30202, -1);
        spaced.parameters.put("powerStatus", "1");
        spaced.parameters.put("brightness", "30");
        ControlModel spacedModel = lampModel(30202, "TYPE_LAMP1");
        spacedModel.getLightingLampControlParameter().setBrightnessRealValue("1, 100");
        catalogue(30202, spacedModel);
        return new SmartHomeCloud.Device[]{lamp, other, spaced};
    }

    private static ControlModel lampModel(int type, String deviceType) {
        ControlModel model = model(type, 7, deviceType);
        LightingLampControlParameter light = new LightingLampControlParameter();
        light.setLampParameterName("powerStatus");
        light.setBrightnessName("brightness");
        light.setBrightnessRealValue("1,100");
        model.setLightingLampControlParameter(light);
        return model;
    }

    @Test
    public void theLampsBrightnessIsShownAndSetAndTheLampSwitchedOff() {
        SmartHomeCloud.Device lamp = accountWithLamps()[0];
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

    @Test
    public void aLampWhoseRangeIsWrittenWithASpaceShowsItsBrightness() {
        accountWithLamps();
        LampLightActivity page = devicePage(LampLightActivity.class, "lamp-3");

        SeekBar brightness = page.findViewById(R.id.seek_bar_brightness);
        await("the lamp's brightness", () -> brightness.getProgress() == 29);
    }

    @Test
    public void aLampOfAnotherTypeIsSwitchedOnFromItsPowerButton() {
        SmartHomeCloud.Device lamp = accountWithLamps()[1];
        XmLampActivity page = devicePage(XmLampActivity.class, "lamp-2");

        assertEquals("Hall lamp", ((TextView) shown(page, R.id.text_title_title)).getText().toString());
        shown(page, R.id.lamp_power_control_btn).performClick();
        await("the lamp switched on", () -> "1".equals(lamp.parameters.get("powerStatus")));
        // the title bar's more button opens the lamp's about page; its back button leaves the page
        touch(page.findViewById(R.id.image_title_more));
        followTo(AboutSensorActivity.class);
        touch(page.findViewById(R.id.image_title_back));
        assertTrue(page.isFinishing());
    }
}
