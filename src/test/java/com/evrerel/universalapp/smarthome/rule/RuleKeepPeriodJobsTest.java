package com.evrerel.universalapp.smarthome.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.rule.activity.SpKeepPeriodActivity;
import com.evrerel.universalapp.smarthome.rule.model.DevicesBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ParamBeanSp;
import com.evrerel.universalapp.smarthome.rule.model.ValueBeanSp;
import com.aigestudio.wheelpicker.WheelPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * A rule condition that must hold for a while (J061, editing a rule's triggers): the keep-period
 * screen turns the hours and minutes picked on its wheels into the condition's compare value in
 * minutes and its description, and refuses a zero duration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RuleKeepPeriodJobsTest {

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
        ActivityController<SpKeepPeriodActivity> controller = Robolectric.buildActivity(SpKeepPeriodActivity.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return controller.get();
    }

    /** Taps the wheel `rows` items below (positive) or above (negative) its middle. */
    private static void tapRows(WheelPicker wheel, int rows) {
        float rowHeight = wheel.getHeight() / 7f;
        float y = wheel.getHeight() / 2f + rows * rowHeight;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 10, y, 0));
        ShadowLooper.idleMainLooper(Duration.ofMillis(500));
    }

    @Test
    public void pickedHoursAndMinutesBecomeTheConditionInMinutes() {
        SpKeepPeriodActivity activity = open();
        tapRows(activity.findViewById(R.id.hour_picker), 1);
        tapRows(activity.findViewById(R.id.minute_picker), 1);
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
        tapRows(activity.findViewById(R.id.minute_picker), -1);
        activity.findViewById(R.id.toolbar_save_edit_tv).performClick();

        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.hardware_please_set_up_at_least_one_minute), ShadowToast.getTextOfLatestToast());
    }
}
