package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor;

import static cn.dorvonor.sme.assistant.DevicePageDriver.PHONE;
import static cn.dorvonor.sme.assistant.DevicePageDriver.catalogue;
import static cn.dorvonor.sme.assistant.DevicePageDriver.cloud;
import static cn.dorvonor.sme.assistant.DevicePageDriver.devicePage;
import static cn.dorvonor.sme.assistant.DevicePageDriver.model;
import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.TemperatureControlDeviceControlActivity;
import com.evrerel.universalapp.smarthome.model.AirConditionerAtomicButton;
import com.evrerel.universalapp.smarthome.model.AirConditionerControlParam;
import com.evrerel.universalapp.smarthome.model.ControlModel;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.CatalogueRoutes;
import stub.smarthome.SmartHomeCloud;

/**
 * J106: a temperature/humidity sensor's card opens its detail page, which shows the sensor's readings; a temperature
 * control panel's page shows its switch buttons and sends the one tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class ClimateDeviceJobsTest {

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    /**
     * An account with a temperature/humidity sensor and a temperature control panel with a sleep switch, their
     * types in the catalogue (each test's process keeps the catalogue it synced first, so both tests list the same
     * types). Returns the panel.
     */
    private static SmartHomeCloud.Device accountWithClimateDevices() {
        SmartHomeCloud cloud = cloud();
        SmartHomeCloud.Device sensor = cloud.addDevice(PHONE, "th-1", "Bedroom", 30406, -1);
        sensor.parameters.put("degC", "23.46");
        sensor.parameters.put("relativeHumidity", "55");
        // A type of the temperature/humidity category with no control of its own: the router opens the sensor page.
        CatalogueRoutes.Type type = catalogue(30406, null);
        type.attributes.put("mainCategoryId", "4");
        type.attributes.put("subCategoryId", "406");

        SmartHomeCloud.Device panel = cloud.addDevice(PHONE, "panel-1", "Panel", 30407, -1);
        panel.parameters.put("sleepMode", "0");
        ControlModel model = model(30407, 8, "TYPE_TEMPERATURE_CONTROL");
        AirConditionerAtomicButton sleep = new AirConditionerAtomicButton();
        sleep.setIndex(1);
        sleep.setLabel("Sleep");
        sleep.setSelectLable("Sleep on");
        sleep.setOfflineLable("Sleep off");
        sleep.setRequestKey("sleepMode");
        sleep.setCanUseWhenOff(true);
        AirConditionerControlParam buttons = new AirConditionerControlParam();
        buttons.setSwitchBtns(new ArrayList<>(Collections.singletonList(sleep)));
        model.setAirConditionerControlParam(buttons);
        catalogue(30407, model);
        return panel;
    }

    @Test
    public void aTemperatureHumiditySensorsCardShowsItsReadings() {
        accountWithClimateDevices();
        THSensorDetailActivity page = devicePage(THSensorDetailActivity.class, "th-1");

        TextView temperature = page.findViewById(R.id.text_current_temperature);
        await("the temperature", () -> "23.5".equals(temperature.getText().toString()));
        assertEquals("55.0", ((TextView) page.findViewById(R.id.text_current_humidity)).getText().toString());
    }

    @Test
    public void theTemperatureControlPanelShowsItsSwitchAndSendsIt() {
        SmartHomeCloud.Device panel = accountWithClimateDevices();
        TemperatureControlDeviceControlActivity page = devicePage(TemperatureControlDeviceControlActivity.class, "panel-1");

        assertEquals("Panel", ((TextView) shown(page, R.id.text_view_common_title_bar_title)).getText().toString());
        RecyclerView buttons = page.findViewById(R.id.list_function_buttons);
        View sleep = row(buttons, 0).findViewById(R.id.check_box_switch_button);
        assertTrue(sleep.isShown());
        assertEquals("Sleep", ((TextView) sleep).getText().toString());
        sleep.performClick();
        await("sleep mode on", () -> "1".equals(panel.parameters.get("sleepMode")));
    }
}
