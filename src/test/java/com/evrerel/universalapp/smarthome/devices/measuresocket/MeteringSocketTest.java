package com.evrerel.universalapp.smarthome.devices.measuresocket;

import static cn.dorvonor.sme.assistant.DevicePageDriver.PHONE;
import static cn.dorvonor.sme.assistant.DevicePageDriver.cloud;
import static cn.dorvonor.sme.assistant.DevicePageDriver.catalogue;
import static cn.dorvonor.sme.assistant.DevicePageDriver.devicePage;
import static cn.dorvonor.sme.assistant.DevicePageDriver.model;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.measuresocket.statistics.SocketActivity;
import com.evrerel.universalapp.smarthome.devices.measuresocket.timing.SocketTimingRuleListActivity;
import com.evrerel.universalapp.smarthome.devices.measuresocket.timing.SocketTimingSetActivity;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.MultipleSwitchControlParameter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.SmartHomeCloud;

/** The metering socket's page shows the socket's state and power from the cloud and switches it; its timers tell what they do, and an edited one its new action. */
@RunWith(RobolectricTestRunner.class)
public class MeteringSocketTest {

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    @Test
    public void theSocketPageShowsTheCloudsStateAndPowerAndSwitchesTheSocketOff() {
        SmartHomeCloud cloud = cloud();
        SmartHomeCloud.Device socket = cloud.addDevice(PHONE, "socket-1", "Desk socket", 30212, -1);
        socket.parameters.put("outletStatus", "1");
        socket.parameters.put("power", "12.5");

        ControlModel model = model(30212, 1, "TYPE_SOCKET");
        model.setPowerCountShow(true);

        catalogue(30212, model);
        SocketActivity page = devicePage(SocketActivity.class, "socket-1");

        TextView state = page.findViewById(R.id.tv_socket_state_tip);
        TextView power = page.findViewById(R.id.tv_socket_count);
        String on = page.getString(R.string.hardware_power_already_on);
        await("the socket's state", () -> on.equals(state.getText().toString()));
        await("the socket's power", () -> "12.5w".equals(power.getText().toString()));
        // the socket is online: its page doesn't say it is offline
        for (int offline : new int[]{R.id.tv_disconnect, R.id.tv_function, R.id.layout_device_offline}) {
            assertFalse(page.getResources().getResourceEntryName(offline), page.findViewById(offline).isShown());
        }

        // the socket's picture switches it off, the switch button below it on again
        touch(page.findViewById(R.id.img_socket_state));
        String off = page.getString(R.string.hardware_power_already_off);
        await("the socket switched off", () -> off.equals(state.getText().toString()));
        assertEquals("0", socket.parameters.get("outletStatus"));
        page.findViewById(R.id.im_btn_to_switch).performClick();
        await("the socket switched on", () -> on.equals(state.getText().toString()));

        // a timer set to turn the socket off is listed, when the timers are opened again, as one that closes it
        page.findViewById(R.id.im_btn_to_timing).performClick();
        followTo(SocketTimingRuleListActivity.class).findViewById(R.id.socket_iv_title_save).performClick();
        SocketTimingSetActivity timer = followTo(SocketTimingSetActivity.class);
        // a new timer has nothing to delete
        assertFalse(timer.findViewById(R.id.tv_delete_timing).isShown());
        touch(timer.findViewById(R.id.socket_action_close_rl));
        timer.findViewById(R.id.socket_tv_add_save).performClick();
        await("the timer saved", timer::isFinishing);
        page.findViewById(R.id.im_btn_to_timing).performClick();
        RecyclerView timers = followTo(SocketTimingRuleListActivity.class).findViewById(R.id.socket_time_recycler);
        await("the timer listed", () -> timers.getAdapter() != null && timers.getAdapter().getItemCount() > 0);
        String status = ((TextView) DevicePageDriver.row(timers, 0).findViewById(R.id.socket_timing_adapter_status_tv)).getText().toString();
        assertTrue(status, status.startsWith(page.getString(R.string.hardware_socket_timing_close)));

        // the timer edited to open the socket stays listed, as one that opens it
        DevicePageDriver.row(timers, 0).performClick();
        SocketTimingSetActivity edit = followTo(SocketTimingSetActivity.class);
        assertTrue(edit.findViewById(R.id.tv_delete_timing).isShown());
        touch(edit.findViewById(R.id.socket_action_open_rl));
        edit.findViewById(R.id.socket_tv_add_save).performClick();
        await("the timer saved", edit::isFinishing);
        page.findViewById(R.id.im_btn_to_timing).performClick();
        RecyclerView edited = followTo(SocketTimingRuleListActivity.class).findViewById(R.id.socket_time_recycler);
        await("the timer listed", () -> edited.getAdapter() != null && edited.getAdapter().getItemCount() > 0);
        String opens = ((TextView) DevicePageDriver.row(edited, 0).findViewById(R.id.socket_timing_adapter_status_tv)).getText().toString();
        assertTrue(opens, opens.startsWith(page.getString(R.string.hardware_socket_timing_open)));
    }

    @Test
    public void anOfflineSocketsPageSaysItIsOffline() {
        cloud().addDevice(PHONE, "socket-2", "Hall socket", 30212, -1).connected = false;
        ControlModel model = model(30212, 1, "TYPE_SOCKET");
        model.setPowerCountShow(true);
        catalogue(30212, model);
        SocketActivity page = devicePage(SocketActivity.class, "socket-2");

        TextView tip = page.findViewById(R.id.tv_function);
        await("the offline tip", tip::isShown);
        assertEquals(page.getString(R.string.hardware_device_offline_tip), tip.getText().toString());
        assertTrue(page.findViewById(R.id.layout_device_offline).isShown());
    }

    @Test
    public void theProtectionLabelGoesWhenTheSocketIsNoLongerProtected() {
        SmartHomeCloud.Device socket = cloud().addDevice(PHONE, "socket-3", "Study socket", 30212, -1);
        socket.parameters.put("outletStatus", "1");
        socket.parameters.put("overloadProtect", "1");
        ControlModel model = model(30212, 1, "TYPE_SOCKET");
        MultipleSwitchControlParameter control = new MultipleSwitchControlParameter();
        control.setProtectTagName("Overload");
        control.setProtectTagParameterName("overloadProtect");
        model.setControlParameter(control);
        catalogue(30212, model);
        SocketActivity page = devicePage(SocketActivity.class, "socket-3");

        TextView label = page.findViewById(R.id.power_protect_tag_tv);
        await("the protection label", () -> label.isShown() && label.getText().toString().startsWith("Overload"));
        // the socket reports that it no longer protects: the page's next poll takes the label away
        socket.parameters.put("overloadProtect", "0");
        await("the protection label gone", () -> !label.isShown());
    }
}
