package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor;

import static cn.dorvonor.sme.assistant.DevicePageDriver.PHONE;
import static cn.dorvonor.sme.assistant.DevicePageDriver.button;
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
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.TemperatureControlDeviceControlActivity;
import com.evrerel.universalapp.smarthome.devices.humtemp.view.HumTempActivity;
import com.evrerel.universalapp.smarthome.model.AirConditionerAtomicButton;
import com.evrerel.universalapp.smarthome.model.AirConditionerControlParam;
import com.evrerel.universalapp.smarthome.model.AirConditionerFunctionGroupButton;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Pm25HumTempAirControlParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.CatalogueRoutes;
import stub.smarthome.SmartHomeCloud;

/**
 * A temperature/humidity sensor's card opens its detail page, which shows the sensor's readings (those its
 * type's control lists, for a control of its own); a temperature control panel's page shows its switch buttons and
 * sends the one tapped, and once the panel is on, its reading, its switches as the panel has them and its mode
 * selector.
 */
@RunWith(RobolectricTestRunner.class)
public class ClimateDeviceTest {

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    /** The temperature control panel of the account. */
    private static SmartHomeCloud.Device panel;

    /**
     * An account with two sensors, one of a temperature/humidity type with no control of its own, one of a type
     * whose control lists its readings (control type 22), and a temperature control panel, off, with a sleep switch
     * usable while off; each test's process keeps the catalogue it synced first, so every test lists all three types.
     */
    private static SmartHomeCloud accountWithClimateDevices() {
        SmartHomeCloud cloud = cloud();
        SmartHomeCloud.Device bedroom = cloud.addDevice(PHONE, "th-1", "Bedroom", 30406, -1);
        bedroom.parameters.put("degC", "23.46");
        bedroom.parameters.put("relativeHumidity", "55");
        SmartHomeCloud.Device nursery = cloud.addDevice(PHONE, "th-2", "Nursery", 30407, -1);
        nursery.parameters.put("temperature", "24.5");
        nursery.parameters.put("humidity", "48");
        panel = cloud.addDevice(PHONE, "panel-1", "Panel", 30408, -1);
        panel.parameters.put("powerStatus", "0");
        panel.parameters.put("sleepMode", "0");

        CatalogueRoutes.Type type = catalogue(30406, null);
        type.attributes.put("mainCategoryId", "4");
        type.attributes.put("subCategoryId", "406");

        Pm25HumTempAirControlParam readings = new Pm25HumTempAirControlParam();
        readings.setFunctionGroupButtons(new ArrayList<>(Arrays.asList(
                reading(0, "温度", "℃", "temperature"), reading(1, "湿度", "%", "humidity"))));
        ControlModel sensor = model(30407, 22, "TYPE_SENSOR");
        sensor.setPm25HumTempAirControlParam(readings);
        catalogue(30407, sensor);

        ControlModel panelModel = model(30408, 8, "TYPE_TEMPERATURE_CONTROL");
        AirConditionerAtomicButton sleep = button(1, "Sleep", "sleepMode", null);
        sleep.setSelectLable("Sleep on");
        sleep.setOfflineLable("Sleep off");
        sleep.setCanUseWhenOff(true);
        AirConditionerFunctionGroupButton mode = new AirConditionerFunctionGroupButton();
        mode.setLabel("Mode");
        mode.setGroupRequestKey("workMode");
        mode.setButtons(new ArrayList<>(Arrays.asList(button(1, "Cool", null, "cool"), button(2, "Heat", null, "heat"))));
        AirConditionerControlParam buttons = new AirConditionerControlParam();
        buttons.setFunctionGroups(new ArrayList<>(Collections.singletonList(mode)));
        buttons.setSwitchBtns(new ArrayList<>(Collections.singletonList(sleep)));
        buttons.setMainDataKey("indoorTemperature");
        panelModel.setAirConditionerControlParam(buttons);
        catalogue(30408, panelModel);
        return cloud;
    }

    /** The type with no control of its own is of the temperature/humidity category: the router opens the sensor page. */
    @Test
    public void aTemperatureHumiditySensorsCardShowsItsReadings() {
        accountWithClimateDevices();

        THSensorDetailActivity page = devicePage(THSensorDetailActivity.class, "th-1");

        TextView temperature = page.findViewById(R.id.text_current_temperature);
        await("the temperature", () -> "23.5".equals(temperature.getText().toString()));
        assertEquals("55.0", ((TextView) page.findViewById(R.id.text_current_humidity)).getText().toString());
    }

    /** A sensor whose type's control lists its readings shows each of them on its page. */
    @Test
    public void aSensorPageShowsTheReadingsItsControlLists() {
        accountWithClimateDevices();

        HumTempActivity page = devicePage(HumTempActivity.class, "th-2");

        TextView header = page.findViewById(R.id.tv_air_header_pm_value);
        await("the temperature", () -> "24.5".contentEquals(header.getText()));
        assertEquals("温度", ((TextView) page.findViewById(R.id.tv_header_name)).getText().toString());
        View humidity = DevicePageDriver.rowWithText(page.findViewById(R.id.humtemp_container), "湿度");
        assertEquals("48", ((TextView) humidity.findViewById(R.id.tv_hum_temp_num)).getText().toString());
    }

    /**
     * The panel's switch, usable while it is off, is sent; turned on, the panel shows its reading, its switch as it
     * has it and its mode selector.
     */
    @Test
    public void theTemperatureControlPanelShowsItsSwitchAndSendsIt() {
        accountWithClimateDevices();
        TemperatureControlDeviceControlActivity page = devicePage(TemperatureControlDeviceControlActivity.class, "panel-1");

        assertEquals("Panel", ((TextView) shown(page, R.id.text_view_common_title_bar_title)).getText().toString());
        TextView status = (TextView) shown(page, R.id.text_device_status);
        String off = page.getString(R.string.hardware_device_off);
        await("the panel shown off", () -> off.contentEquals(status.getText()));
        RecyclerView buttons = page.findViewById(R.id.list_function_buttons);
        View sleep = row(buttons, 1).findViewById(R.id.check_box_switch_button);
        assertTrue(sleep.isShown() && sleep.isEnabled());
        assertEquals("Sleep", ((TextView) sleep).getText().toString());
        sleep.performClick();
        await("sleep mode on", () -> "1".equals(panel.parameters.get("sleepMode")));

        // the panel turned on, its sleep mode switched off at the panel: its reading, that switch and its mode
        // selector show
        panel.parameters.put("indoorTemperature", "26");
        panel.parameters.put("sleepMode", "0");
        panel.parameters.put("powerStatus", "1");
        TextView reading = (TextView) shown(page, R.id.text_main_data_value);
        await("the reading", () -> "26".contentEquals(reading.getText()));
        await("sleep shown off", () -> !((CompoundButton) sleep).isChecked());
        TextView modes = row(buttons, 0).findViewById(R.id.button_group_button);
        assertTrue(modes.isShown());
        assertEquals("Mode", modes.getText().toString());
    }

    /** A reading of the sensor's control: its place, name, unit and the device parameter it shows. */
    private static AirConditionerFunctionGroupButton reading(int index, String label, String unit, String key) {
        AirConditionerFunctionGroupButton button = new AirConditionerFunctionGroupButton();
        button.setIndex(index);
        button.setLabel(label);
        button.setUnit(unit);
        button.setGroupRequestKey(key);
        return button;
    }
}
