package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model;

import static cn.dorvonor.sme.assistant.DevicePageDriver.PHONE;
import static cn.dorvonor.sme.assistant.DevicePageDriver.backTo;
import static cn.dorvonor.sme.assistant.DevicePageDriver.button;
import static cn.dorvonor.sme.assistant.DevicePageDriver.catalogue;
import static cn.dorvonor.sme.assistant.DevicePageDriver.cloud;
import static cn.dorvonor.sme.assistant.DevicePageDriver.devicePage;
import static cn.dorvonor.sme.assistant.DevicePageDriver.leaveFrom;
import static cn.dorvonor.sme.assistant.DevicePageDriver.model;
import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.StoreAppDriver.findText;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.control.TemperatureControlDeviceControlActivity;
import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.model.AirConditionerAtomicButton;
import com.evrerel.universalapp.smarthome.model.AirConditionerControlParam;
import com.evrerel.universalapp.smarthome.model.AirConditionerFunctionGroupButton;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.smarthome.SmartHomeCloud;

/**
 * The rules for the temperature control panel buttons: what a switch button sends in each
 * state, and how a mode group hands its parameter to its items and finds the device's value; a panel's page opened
 * while the panel is on or off shows its state, and its mode selector sends the mode chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class TemperatureControlPanelTest {

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    /**
     * An account with a temperature control panel in this power state, its sleep mode on and in Eco mode; its type's
     * control (from the brand's control XML) has a mode group of three modes and a sleep switch.
     */
    private static SmartHomeCloud.Device panelAccount(String powerStatus) {
        SmartHomeCloud.Device panel = cloud().addDevice(PHONE, "panel-2", "Hall panel", 30409, -1);
        panel.parameters.put("powerStatus", powerStatus);
        panel.parameters.put("indoorTemperature", "26");
        panel.parameters.put("sleepMode", "1");
        panel.parameters.put("workMode", "eco");

        AirConditionerFunctionGroupButton mode = new AirConditionerFunctionGroupButton();
        mode.setLabel("Mode");
        mode.setGroupRequestKey("workMode");
        mode.setButtons(new ArrayList<>(Arrays.asList(
                button(1, "Heat", null, "heat"), button(2, "Eco", null, "eco"), button(3, "Away", null, "away"))));
        AirConditionerAtomicButton sleep = button(1, "Sleep", "sleepMode", null);
        sleep.setSelectLable("Sleep on");
        sleep.setCanUseWhenOff(true);
        AirConditionerControlParam buttons = new AirConditionerControlParam();
        buttons.setFunctionGroups(new ArrayList<>(Collections.singletonList(mode)));
        buttons.setSwitchBtns(new ArrayList<>(Collections.singletonList(sleep)));
        buttons.setMainDataKey("indoorTemperature");
        ControlModel control = model(30409, 8, "TYPE_TEMPERATURE_CONTROL");
        control.setAirConditionerControlParam(buttons);
        catalogue(30409, control);
        return panel;
    }

    /** The panel's page opened while the panel is on: its reading, its sleep switch on, its mode; another mode chosen is sent. */
    @Test
    public void aPanelOnAtOpenShowsItsStateAndSendsTheModeChosen() {
        SmartHomeCloud.Device panel = panelAccount("1");
        TemperatureControlDeviceControlActivity page = devicePage(TemperatureControlDeviceControlActivity.class, "panel-2");

        TextView reading = (TextView) shown(page, R.id.text_main_data_value);
        await("the reading", () -> "26".contentEquals(reading.getText()));
        RecyclerView buttons = page.findViewById(R.id.list_function_buttons);
        CompoundButton sleep = row(buttons, 1).findViewById(R.id.check_box_switch_button);
        assertTrue(sleep.isShown());
        await("sleep shown on", sleep::isChecked);
        assertEquals("Sleep on", sleep.getText().toString());
        TextView modes = row(buttons, 0).findViewById(R.id.button_group_button);
        await("the panel's mode", () -> "Eco".contentEquals(modes.getText()));

        modes.performClick();
        View decor = page.getWindow().getDecorView();
        await("the modes offered", () -> findText(decor, "Away") != null);
        touch(findText(decor, "Away"));
        await("away sent", () -> "away".equals(panel.parameters.get("workMode")));
        // the cloud's answer to the command ends the progress the choice showed
        await("the progress ended", () -> page.getSupportFragmentManager().findFragmentByTag("progress") == null);
        await("away shown", () -> "Away".contentEquals(modes.getText()));
        // the 关闭 row above the choices closes them
        touch(page.findViewById(R.id.outer_space));
        await("the modes closed", () -> findText(decor, "Heat") == null);
    }

    /** A mode chosen just before the app is left: the cloud's answer ends the progress while away, and back the mode shows. */
    @Test
    public void aModeAnsweredWhileTheAppIsLeftEndsItsProgress() {
        SmartHomeCloud.Device panel = panelAccount("1");
        TemperatureControlDeviceControlActivity page = devicePage(TemperatureControlDeviceControlActivity.class, "panel-2");

        RecyclerView buttons = page.findViewById(R.id.list_function_buttons);
        TextView modes = row(buttons, 0).findViewById(R.id.button_group_button);
        await("the panel's mode", () -> "Eco".contentEquals(modes.getText()));
        modes.performClick();
        View decor = page.getWindow().getDecorView();
        await("the modes offered", () -> findText(decor, "Away") != null);
        SmartHomeCloud.start().holdAnswers();
        touch(findText(decor, "Away"));
        await("away sent", () -> "away".equals(panel.parameters.get("workMode")));
        leaveFrom(page);
        SmartHomeCloud.start().releaseAnswers();
        await("the progress ended", () -> page.getSupportFragmentManager().findFragmentByTag("progress") == null);
        backTo(page);
        await("away shown", () -> "Away".contentEquals(((TextView) row(buttons, 0).findViewById(R.id.button_group_button)).getText()));
    }

    /**
     * The panel's page opened while the panel is off: the page says so, its sleep switch shows off, its mode shows; its
     * power button, of a control with no close button, takes no touch.
     */
    @Test
    public void aPanelOffAtOpenShowsItOff() {
        panelAccount("0");
        TemperatureControlDeviceControlActivity page = devicePage(TemperatureControlDeviceControlActivity.class, "panel-2");

        TextView status = (TextView) shown(page, R.id.text_device_status);
        String off = page.getString(R.string.hardware_device_off);
        await("the panel shown off", () -> off.contentEquals(status.getText()));
        RecyclerView buttons = page.findViewById(R.id.list_function_buttons);
        CompoundButton sleep = row(buttons, 1).findViewById(R.id.check_box_switch_button);
        assertFalse(sleep.isChecked());
        assertEquals("Sleep", sleep.getText().toString());
        TextView modes = row(buttons, 0).findViewById(R.id.button_group_button);
        await("the panel's mode", () -> "Eco".contentEquals(modes.getText()));
        ViewGroup power = page.findViewById(R.id.button_power);
        // the host draws nothing: the power button's circle takes its shape from its drawing
        power.getChildAt(power.getChildCount() - 1).draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        SmartHomeCloud.start().holdAnswers();
        touch(power);
        Object progress = page.getSupportFragmentManager().findFragmentByTag("progress");
        SmartHomeCloud.start().releaseAnswers();
        assertNull(progress);
    }

    @Test
    public void switchButtonSendsItsConfiguredValueForEachState() {
        CheckBoxOptionControl sleep = new CheckBoxOptionControl(1, "Sleep", "Sleep on", "Sleep off",
                "sleep_nor", "sleep_sel", "sleep_dis", "sleepMode");
        CheckBox box = new CheckBox(RuntimeEnvironment.getApplication());
        sleep.setCheckBox(box);

        Param off = sleep.getParams().get(0);
        assertEquals("sleepMode", off.getName());
        assertNull(off.getIndex());
        assertEquals("0", off.getValue());
        box.setChecked(true);
        assertEquals("1", sleep.getParams().get(0).getValue());

        // A configured pair replaces "1"/"0"; a pair with an empty entry does not.
        sleep.setValues(new String[]{"on", "off"});
        assertEquals("on", sleep.getParams().get(0).getValue());
        box.setChecked(false);
        assertEquals("off", sleep.getParams().get(0).getValue());
        sleep.setValues(new String[]{"on", ""});
        assertEquals("0", sleep.getParams().get(0).getValue());
    }

    @Test
    public void modeGroupSharesItsIndexedKeyAndSelectsTheDeviceValue() {
        RadioButtonControl heat = new RadioButtonControl(3, "Heat", "heat_nor", "heat_sel", "heat_dis", "heat");
        RadioButtonControl cool = new RadioButtonControl(1, "Cool", "cool_nor", "cool_sel", "cool_dis", "cool");
        RadioGroupControl mode = new RadioGroupControl(0, "Mode", "workMode", "2",
                new ArrayList<>(Arrays.asList(heat, cool)));

        // Items are ordered by type and write the group's parameter with its index.
        assertSame(cool, mode.getItems().get(0));
        Param sent = (Param) heat.getParams().get(0);
        assertEquals("workMode", sent.getName());
        assertEquals("2", sent.getIndex());
        assertEquals("heat", sent.getValue());
        assertSame(mode, heat.getParent());

        // The group finds its value in the device's parameters under the same key.
        SmartHomeDevice device = new SmartHomeDevice();
        List<Parameter> parameters = new ArrayList<>();
        parameters.add(new Parameter("workMode", "2", "heat"));
        parameters.add(new Parameter("workMode", "cool"));
        device.setParametersMap(new ArrayList<>(parameters));
        String value = device.getParametersMap().get(heat.getFormattedParamKey()).getValue();
        mode.selectItem(value, RuntimeEnvironment.getApplication());
        assertTrue(heat.isSelected());
        assertFalse(cool.isSelected());

        // A value no item offers leaves only the first item flagged.
        mode.selectItem("fan", RuntimeEnvironment.getApplication());
        assertTrue(cool.isSelected());
        assertFalse(heat.isSelected());
    }
}
