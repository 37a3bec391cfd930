package com.evrerel.universalapp.smarthome.devices.infraredcontrol;

import static cn.dorvonor.sme.assistant.DevicePageDriver.PHONE;
import static cn.dorvonor.sme.assistant.DevicePageDriver.cloud;
import static cn.dorvonor.sme.assistant.DevicePageDriver.devicePage;
import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitBackgroundQuiet;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.LearnInfraredActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.MyInfraredDevicesListActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.TVInfraredControlActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import android.animation.ValueAnimator;

import stub.smarthome.SmartHomeCloud;

/**
 * The IR blaster's page lists its remotes; the air conditioner's row raises the temperature, the TV's switches it on;
 * a key the TV's code set lacks is learned from the user's own remote and then works.
 */
@RunWith(RobolectricTestRunner.class)
public class InfraredRemoteTest {

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    /** Whether the page shows no wait dialog (its keys show one until the blaster's answer ends it). */
    static boolean noWait(Activity page) {
        Fragment wait = page.getFragmentManager().findFragmentByTag("loading");
        return wait == null || !wait.isAdded();
    }

    @Test
    public void theBlastersRemotesControlTheAirConditionerAndTheTv() {
        SmartHomeCloud cloud = cloud();
        cloud.addDevice(PHONE, "ir-1", "IR blaster", 21305, -1);
        SmartHomeCloud.Device ac = cloud.addDevice(PHONE, "ac-1", "Bedroom AC", 21303, -1);
        ac.proxyId = "ir-1";
        SmartHomeCloud.Device tv = cloud.addDevice(PHONE, "tv-1", "Living TV", 21306, -1);
        tv.proxyId = "ir-1";

        MyInfraredDevicesListActivity page = devicePage(MyInfraredDevicesListActivity.class, "ir-1");

        RecyclerView remotes = page.findViewById(R.id.hardware_list_device_control);
        // the two remotes and the add row
        await("the blaster's remotes", () -> remotes.getAdapter().getItemCount() == 3);
        touch(row(remotes, 0).findViewById(R.id.air_conditioner_temperature_add));
        await("the raised temperature", () -> "26".equals(ac.parameters.get("targetTemp")));
        // the blaster's answer ends the page's wait
        await("the wait ended", () -> noWait(page));
        touch(row(remotes, 1).findViewById(R.id.im_switch_power));
        await("the TV switched on", () -> "1".equals(tv.parameters.get("powerStatus")));
        await("the wait ended", () -> noWait(page));
        assertEquals(null, ac.parameters.get("powerStatus"));
    }

    @Test
    public void aKeyTheTvsCodeSetLacksIsLearnedFromTheUsersRemote() {
        // the phone's animations are off (the learning page's spinner would run the clock past its 30 s wait)
        ValueAnimator.setDurationScale(0);
        SmartHomeCloud cloud = cloud();
        cloud.addDevice(PHONE, "ir-1", "IR blaster", 21305, -1);
        SmartHomeCloud.Device tv = cloud.addDevice(PHONE, "tv-1", "Living TV", 21306, -1);
        tv.proxyId = "ir-1";
        cloud.irCodes.addCode(1, 902, "power", "2600ab00");
        cloud.irCodes.remoteCodeSet("tv-1", 1, 902);

        MyInfraredDevicesListActivity page = devicePage(MyInfraredDevicesListActivity.class, "ir-1");
        RecyclerView remotes = page.findViewById(R.id.hardware_list_device_control);
        await("the blaster's remotes", () -> remotes.getAdapter().getItemCount() == 2);
        View jump = row(remotes, 0).findViewById(R.id.relative_jump);
        assertEquals("遥控器", ((TextView) ((ViewGroup) jump).getChildAt(0)).getText().toString());
        touch(jump);
        TVInfraredControlActivity remote = awaitScreen(TVInfraredControlActivity.class);
        await("the TV's code set", () -> cloud.requests().contains("GET /espapi/cloud/json/infrared/irCodeInfo/tv-1"));
        idle(500);

        // mute has no code yet: the key opens learning, and the user points the TV's own remote at the blaster
        remote.findViewById(R.id.im_sound).performClick();
        LearnInfraredActivity learn = awaitScreen(LearnInfraredActivity.class);
        await("the blaster learning", () -> "1".equals(tv.parameters.get("infraredLearnStatus")));
        cloud.irCodes.remoteKeyPressed(tv, "2600cc00");
        await("the learned code", () -> learn.findViewById(R.id.btn_layout) != null);
        learn.findViewById(R.id.iv_function_icon).performClick();
        await("the code tried", () -> learn.findViewById(R.id.btn_add_next).isShown());
        assertEquals("2600cc00", cloud.irCodes.sent("tv-1").get(0).getJSONObject("function").getString("code"));
        learn.findViewById(R.id.btn_add_next).performClick();
        await("the key kept", learn::isFinishing);
        assertEquals("2600cc00", cloud.irCodes.learned("tv-1").get(0).getString("code"));

        shadowOf(remote).receiveResult(learn.getIntent(), shadowOf(learn).getResultCode(), shadowOf(learn).getResultIntent());
        await("the TV's keys again", () -> cloud.requests().stream().filter(r -> r.endsWith("irCodeInfo/tv-1")).count() == 2);
        // the key now sends its command (a tap before the keys are back opens learning again)
        awaitBackgroundQuiet("the TV's keys in the remote");
        remote.findViewById(R.id.im_sound).performClick();
        await("the learned key", () -> tv.parameters.get("muteState") != null);
        await("the wait ended", () -> noWait(remote));
    }
}
