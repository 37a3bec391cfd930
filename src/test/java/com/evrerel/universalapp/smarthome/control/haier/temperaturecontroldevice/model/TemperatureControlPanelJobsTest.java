package com.evrerel.universalapp.smarthome.control.haier.temperaturecontroldevice.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.evrerel.universalapp.smarthome.http.model.Param;
import com.evrerel.universalapp.smarthome.model.Parameter;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J106's rules for the temperature control panel buttons: what a switch button sends in each
 * state, and how a mode group hands its parameter to its items and finds the device's value.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TemperatureControlPanelJobsTest {

    @Test
    public void switchButtonSendsItsConfiguredValueForEachState() {
        CheckBoxOptionControl sleep = new CheckBoxOptionControl(1, "Sleep", "Sleep on", "Sleep off",
                "sleep_nor", "sleep_sel", "sleep_dis", "sleepMode");
        CheckBox box = new CheckBox(RuntimeEnvironment.getApplication());
        sleep.setCheckBox(box);

        Param off = (Param) sleep.getParams().get(0);
        assertEquals("sleepMode", off.getName());
        assertNull(off.getIndex());
        assertEquals("0", off.getValue());
        box.setChecked(true);
        assertEquals("1", ((Param) sleep.getParams().get(0)).getValue());

        // A configured pair replaces "1"/"0"; a pair with an empty entry does not.
        sleep.setValues(new String[]{"on", "off"});
        assertEquals("on", ((Param) sleep.getParams().get(0)).getValue());
        box.setChecked(false);
        assertEquals("off", ((Param) sleep.getParams().get(0)).getValue());
        sleep.setValues(new String[]{"on", ""});
        assertEquals("0", ((Param) sleep.getParams().get(0)).getValue());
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
