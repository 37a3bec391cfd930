package com.evrerel.universalapp.smarthome.devices.infraredcontrol;

import static cn.dorvonor.sme.assistant.DevicePageDriver.PHONE;
import static cn.dorvonor.sme.assistant.DevicePageDriver.cloud;
import static cn.dorvonor.sme.assistant.DevicePageDriver.devicePage;
import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.ircode.BLIRCode;

import cn.dorvonor.sme.assistant.DevicePageDriver;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.MyInfraredDevicesListActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.TVInfraredControlActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.phone.ShadowPhoneIrEmitter;
import stub.smarthome.SmartHomeCloud;

/**
 * A TV remote that sends through the phone's own emitter: its keys' code set comes from the platform's code
 * library, the Broadlink IR code library parses a key's code, and the phone sends its pulses.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadlinkIrCodeTest {

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    @Test
    public void theTvRemotesPowerAndOkKeysSendTheParsedPulses() {
        SmartHomeCloud cloud = cloud();
        cloud.addDevice(PHONE, "ir-1", "IR blaster", 21305, -1);
        SmartHomeCloud.Device tv = cloud.addDevice(PHONE, "phone-tv-1024", "Bedroom TV", 21603, -1);
        tv.proxyId = "ir-1";
        // type 0x26 (38 kHz), three header bytes, then 10, a two-byte 300 (after a zero byte) and 20
        cloud.irCodes.addCode(1, 1024, "power", "260006000a00012c14");
        cloud.irCodes.addCode(1, 1024, "ok", "2600020014");

        MyInfraredDevicesListActivity blaster = devicePage(MyInfraredDevicesListActivity.class, "ir-1");
        RecyclerView remotes = blaster.findViewById(R.id.hardware_list_device_control);
        await("the TV remote", () -> remotes.getAdapter().getItemCount() == 2);
        touch(row(remotes, 0).findViewById(R.id.relative_jump));
        TVInfraredControlActivity remote = awaitScreen(TVInfraredControlActivity.class);
        remote.findViewById(R.id.im_switch_power).performClick();

        await("the power code sent", () -> ShadowPhoneIrEmitter.pattern != null);
        assertEquals(38000, ShadowPhoneIrEmitter.frequency);
        // the pulse lengths in units of 30.5 us
        assertArrayEquals(new int[]{305, 9150, 610}, ShadowPhoneIrEmitter.pattern);

        // the OK key in the ring of arrows, further down the remote's page
        touch(remote.findViewById(R.id.tv_infrared_ok));
        await("the OK code sent", () -> ShadowPhoneIrEmitter.pattern.length == 1);
        assertArrayEquals(new int[]{610}, ShadowPhoneIrEmitter.pattern);
    }

    @Test
    public void rejectsEmptyAndTooShortCodesAndTruncatedLongValues() {
        BLIRCode irCode = new BLIRCode();
        assertEquals(-1, irCode.parseIrCode("").getStatus());
        assertEquals(-2, irCode.parseIrCode("26000600").getStatus());
        // a zero byte without two bytes after it ends the pulse list
        assertArrayEquals(new int[]{305}, irCode.parseIrCode("260006000a0001").getData());
        assertEquals("00ff10", irCode.toHexString(irCode.hexToBytes("00FF10")));
    }
}
