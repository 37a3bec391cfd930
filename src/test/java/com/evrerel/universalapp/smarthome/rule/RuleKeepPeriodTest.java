package com.evrerel.universalapp.smarthome.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.rule.activity.SpKeepPeriodActivity;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ValueBeanSp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


/**
 * A rule condition that must hold for a while (editing a rule's triggers): the keep-period
 * screen turns the hours and minutes picked on its wheels (0 h 1 min until they move) into the condition's compare value in
 * minutes and its description, and refuses a zero duration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RuleKeepPeriodTest {

    private SpKeepPeriodActivity open() {
        DevicesBeanSp device = new DevicesBeanSp();
        device.setDid("sensor1");
        ParamBeanSp param = new ParamBeanSp();
        param.setName("bodyStatus");
        param.setDesc("nobody for %time% minutes");
        ValueBeanSp value = new ValueBeanSp();
        value.setDesc("nobody for %time% minutes");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("devicesBeanSp", device);
        intent.putExtra("paramBeanSp", param);
        intent.putExtra("valueBeanSp", value);
        intent.setClassName("cn.dorvonor.sme.assistant", SpKeepPeriodActivity.class.getName());
        return Robolectric.buildActivity(SpKeepPeriodActivity.class, intent).setup().get();
    }

    @Test
    public void pickedHoursAndMinutesBecomeTheConditionInMinutes() {
        SpKeepPeriodActivity activity = open();
        // What the hour and minute wheels report when 1 and 2 are picked (the wheels draw no text
        // under Robolectric, so they cannot be scrolled here).
        activity.hour = 1;
        activity.minute = 2;
        activity.findViewById(R.id.toolbar_save_edit_tv).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        DevicesBeanSp result = (DevicesBeanSp) org.robolectric.Shadows.shadowOf(activity).getResultIntent()
                .getSerializableExtra("devicesBeanSp");
        assertEquals(1, result.getParams().size());
        // 1 h 2 min
        assertEquals("62", result.getParams().get(0).getCompareValue());
        assertEquals("nobody for 62 minutes", result.getDesc());
    }

    @Test
    public void aZeroDurationIsRefused() {
        SpKeepPeriodActivity activity = open();
        activity.minute = 0;
        activity.findViewById(R.id.toolbar_save_edit_tv).performClick();

        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.hardware_please_set_up_at_least_one_minute), ShadowToast.getTextOfLatestToast());
    }
}
