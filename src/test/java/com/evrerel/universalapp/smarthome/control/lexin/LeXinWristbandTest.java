package com.evrerel.universalapp.smarthome.control.lexin;

import static cn.dorvonor.sme.assistant.DevicePageDriver.PHONE;
import static cn.dorvonor.sme.assistant.DevicePageDriver.cloud;
import static cn.dorvonor.sme.assistant.DevicePageDriver.devicePage;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;

import android.widget.TextView;

import com.evrerel.universalapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.SmartHomeCloud;

/** The wristband's page shows today's step count that the band reported. */
@RunWith(RobolectricTestRunner.class)
public class LeXinWristbandTest {

    @Test
    public void theWristbandPageShowsTodaysSteps() {
        SmartHomeCloud cloud = cloud();
        cloud.addDevice(PHONE, "band-1", "Running band", 501951, -1);
        long now = System.currentTimeMillis();
        cloud.history.record("band-1", now - 2000, "step", "800");
        cloud.history.record("band-1", now - 1000, "step", "1200");

        LeXinWristbandActivity page = devicePage(LeXinWristbandActivity.class, "band-1");

        TextView steps = page.findViewById(R.id.tv_step_count);
        await("today's steps", () -> "1200".equals(steps.getText().toString()));

        // the steps and heart rate rows, lower on the page that scrolls, open their pages
        touch(page.findViewById(R.id.rl_step_container));
        followTo(LeXinWristbandStepActivity.class);
        touch(page.findViewById(R.id.rl_heart_container));
        followTo(LeXinWristbandHeartActivity.class);
    }
}
