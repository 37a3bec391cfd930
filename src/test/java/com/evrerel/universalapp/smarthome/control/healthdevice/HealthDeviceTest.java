package com.evrerel.universalapp.smarthome.control.healthdevice;

import static cn.dorvonor.sme.assistant.DevicePageDriver.PHONE;
import static cn.dorvonor.sme.assistant.DevicePageDriver.cloud;
import static cn.dorvonor.sme.assistant.DevicePageDriver.catalogue;
import static cn.dorvonor.sme.assistant.DevicePageDriver.devicePage;
import static cn.dorvonor.sme.assistant.DevicePageDriver.model;
import static cn.dorvonor.sme.assistant.DevicePageDriver.rowWithText;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.aboutsensor.AboutSensorActivity;
import com.evrerel.universalapp.smarthome.control.healthdevice.view.tabHealth.HealthDeviceMainActivity2;
import com.evrerel.universalapp.smarthome.control.publicdevice.calendar.PublicCalendarActivity;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.HealthDeviceControlParameter;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.SmartHomeCloud;

/** The blood pressure monitor's page shows the last measurement it reported. */
@RunWith(RobolectricTestRunner.class)
public class HealthDeviceTest {

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    @Test
    public void theBloodPressurePageShowsTheLastMeasurement() {
        SmartHomeCloud cloud = cloud();
        cloud.addDevice(PHONE, "bp-1", "Blood pressure", 30229, -1);
        long now = System.currentTimeMillis();
        cloud.history.record("bp-1", now - 86_400_000L, "bloodPressureHigh", "135", "bloodPressureLow", "90", "pulseRate", "80");
        cloud.history.record("bp-1", now - 60_000, "bloodPressureHigh", "120", "bloodPressureLow", "80", "pulseRate", "70");
        ControlModel model = model(30229, 13, "TYPE_BLOODPRESS");
        model.setHealthDeviceControlParameter(new HealthDeviceControlParameter());

        catalogue(30229, model);
        HealthDeviceMainActivity2 page = devicePage(HealthDeviceMainActivity2.class, "bp-1");

        TextView pressure = page.findViewById(R.id.shousuoya_number);
        await("the last measurement", () -> pressure != null && "120/80".equals(pressure.getText().toString()));
        // the title bar's more button opens the device's about page; its back button leaves the page
        touch(page.findViewById(R.id.image_view_common_title_bar_more));
        followTo(AboutSensorActivity.class);
        touch(page.findViewById(R.id.image_view_common_title_bar_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void eachPullDownShowsTheNewestMeasurement() {
        SmartHomeCloud cloud = cloud();
        cloud.addDevice(PHONE, "bp-2", "Blood pressure", 30229, -1);
        long now = System.currentTimeMillis();
        cloud.history.record("bp-2", now - 180_000, "bloodPressureHigh", "120", "bloodPressureLow", "80", "pulseRate", "70");
        ControlModel model = model(30229, 13, "TYPE_BLOODPRESS");
        model.setHealthDeviceControlParameter(new HealthDeviceControlParameter());

        catalogue(30229, model);
        HealthDeviceMainActivity2 page = devicePage(HealthDeviceMainActivity2.class, "bp-2");

        TextView pressure = page.findViewById(R.id.shousuoya_number);
        await("the first measurement", () -> pressure != null && "120/80".equals(pressure.getText().toString()));
        SmartRefreshLayout pull = page.findViewById(R.id.sm_device_list_swipe);
        // a pull shows what the monitor measured since; the next pull can start once it has
        cloud.history.record("bp-2", now - 120_000, "bloodPressureHigh", "130", "bloodPressureLow", "85", "pulseRate", "72");
        pull.autoRefresh();
        await("the second measurement", () -> "130/85".equals(pressure.getText().toString()));
        cloud.history.record("bp-2", now - 60_000, "bloodPressureHigh", "140", "bloodPressureLow", "90", "pulseRate", "75");
        pull.autoRefresh();
        await("the third measurement", () -> "140/90".equals(pressure.getText().toString()));
    }

    @Test
    public void theScalesCalendarListsTodaysWeighingBesideItsOtherReadings() {
        SmartHomeCloud cloud = cloud();
        cloud.addDevice(PHONE, "scale-1", "Scale", 30230, -1);
        long now = System.currentTimeMillis();
        // the scale also reports its battery: a reading without a weight
        cloud.history.record("scale-1", now - 2000, "battery", "80");
        cloud.history.record("scale-1", now - 1000, "weight", "65.5");
        ControlModel model = model(30230, 13, "TYPE_WEIGHT_MACHINE");
        HealthDeviceControlParameter scale = new HealthDeviceControlParameter();
        scale.setWeight("weight");
        model.setHealthDeviceControlParameter(scale);

        catalogue(30230, model);
        // the test's process keeps the catalogue it synced first: it lists the other tests' monitor too
        ControlModel monitor = model(30229, 13, "TYPE_BLOODPRESS");
        monitor.setHealthDeviceControlParameter(new HealthDeviceControlParameter());
        catalogue(30229, monitor);
        HealthDeviceMainActivity2 page = devicePage(HealthDeviceMainActivity2.class, "scale-1");

        touch(page.findViewById(R.id.calendar));
        PublicCalendarActivity calendar = followTo(PublicCalendarActivity.class);
        // the user taps today in the month's grid to see its readings
        touchToday(calendar);
        RecyclerView day = calendar.findViewById(R.id.recyclerView);
        await("today's weighing", () -> rowWithText(day, "65.5") != null);
    }

    /** A finger's tap on today's day of the calendar's month grid (a row of weekday names, then the weeks from Sunday). */
    private static void touchToday(PublicCalendarActivity calendar) {
        View month = ((ViewGroup) calendar.findViewById(R.id.calendarView)).getChildAt(0);
        await("the month's grid", () -> month.isShown() && month.getHeight() > 0);
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar first = (java.util.Calendar) today.clone();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int cell = first.get(java.util.Calendar.DAY_OF_WEEK) - 1 + today.get(java.util.Calendar.DAY_OF_MONTH) - 1;
        int[] at = new int[2];
        month.getLocationInWindow(at);
        float x = at[0] + month.getWidth() / 7f * (cell % 7 + 0.5f);
        float y = at[1] + month.getHeight() / 7f * (cell / 7 + 1.5f);
        View root = month.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
