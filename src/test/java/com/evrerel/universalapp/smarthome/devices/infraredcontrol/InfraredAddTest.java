package com.evrerel.universalapp.smarthome.devices.infraredcontrol;

import static cn.dorvonor.sme.assistant.DevicePageDriver.PHONE;
import static cn.dorvonor.sme.assistant.DevicePageDriver.TOKEN;
import static cn.dorvonor.sme.assistant.DevicePageDriver.cloud;
import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static cn.dorvonor.sme.assistant.DevicePageDriver.rowWithText;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitBackgroundQuiet;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.smartHomeOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.smarthome.ShadowBLSmartHomeAPI;
import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.AddInfraredDevicesListActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.AirConditionerInfraredControlActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.MyInfraredDevicesListActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.PublicInfraredDirectConnectGuideActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.SelectionEquipmentTypeActivity;
import com.evrerel.universalapp.smarthome.guide.addsensor.view.AddDeviceSuccessActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.SmartHomeCloud;

/**
 * Adding a remote to the IR blaster: the user picks the remote's type, then its brand, and reaches the matching
 * guide, which goes on once the remote is at hand and tries the code sets the platform has for that brand on the
 * blaster; the one that works binds the remote under the blaster, and the remote's keys send that code set's codes.
 */
@RunWith(RobolectricTestRunner.class)
public class InfraredAddTest {

    @Test
    public void aRemoteIsAddedByTypeAndBrandAndBoundOnceAKeyWorks() {
        SmartHomeCloud cloud = cloud();
        cloud.addDevice(PHONE, "ir-1", "IR blaster", 21305, -1);
        cloud.infrared.addType(1, "TV");
        cloud.infrared.addType(3, "Air conditioner");
        // more types than the screen holds: the page's close stays below them
        for (int i = 0; i < 16; i++) {
            cloud.infrared.addType(100 + i, "Remote " + i);
        }
        cloud.infrared.addBrand(3, 17, "Gree", true);
        cloud.infrared.addBrand(3, 18, "Midea", false);
        cloud.irCodes.addCode(3, 901, "power", "2600aa00");
        cloud.irCodes.addBrandCodeSet(3, 18, 901);

        HeJiaQinActivity home = smartHomeOf(freshApp(), PHONE, TOKEN);
        MyInfraredDevicesListActivity blaster = openDevice(home, "ir-1", MyInfraredDevicesListActivity.class);
        // a blaster with no remotes lists only its add row
        touch(row(blaster.findViewById(R.id.hardware_list_device_control), 0).findViewById(R.id.linear_equipment_empty));
        SelectionEquipmentTypeActivity types = awaitScreen(SelectionEquipmentTypeActivity.class);
        RecyclerView typeList = types.findViewById(R.id.recy_equipment);
        await("the remote types", () -> typeList.getAdapter().getItemCount() == 18);
        touch(rowWithText(typeList, "Air conditioner"));

        AddInfraredDevicesListActivity brands = awaitScreen(AddInfraredDevicesListActivity.class);
        RecyclerView brandList = brands.findViewById(R.id.hardware_add_infrared_rv);
        await("the air conditioner brands", () -> brandList.getAdapter() != null && brandList.getAdapter().getItemCount() > 0);
        // the search below the brands lists them to search in, its cancel brings the brands back
        touch(brands.findViewById(R.id.linear_search));
        RecyclerView found = brands.findViewById(R.id.list_search_result);
        assertTrue(found.isShown() && rowWithText(found, "Midea") != null);
        assertFalse(brandList.isShown());
        touch(brands.findViewById(R.id.button_cancel_search));
        assertTrue(brandList.isShown());
        touch(rowWithText(brandList, "Midea").findViewById(R.id.ll_brand_name));

        PublicInfraredDirectConnectGuideActivity matching = awaitScreen(PublicInfraredDirectConnectGuideActivity.class);
        Intent guide = matching.getIntent();
        assertEquals(18, guide.getIntExtra("extra.tag.brand.id", 0));
        assertEquals("ir-1", guide.getStringExtra("deviceId"));

        // the brand's code sets come from the platform (the box can be ticked before they are in: the phone's permission
        // alone allows it); the user confirms the remote is at hand once they are, and tries the first
        awaitBackgroundQuiet("the brand's code sets");
        CheckBox ready = matching.findViewById(R.id.check_ensure_to_next);
        View next = matching.findViewById(R.id.btn_add_next);
        // the next step waits for the box
        assertFalse(next.isEnabled());
        ready.performClick();
        assertTrue(ready.isChecked());
        assertTrue(next.isEnabled());
        next.performClick();
        matching.getFragmentManager().executePendingTransactions();
        TextView tried = matching.findViewById(R.id.tv_matching_tips);
        await("the first code set's key", () -> "power".equals(tried.getText().toString()));
        assertEquals("请观察空调是否有响应", ((TextView) matching.findViewById(R.id.text_title_remind)).getText().toString());

        // the key tried: the hub sends its code; the air conditioner answered, so the user says it works and the
        // remote is bound under the blaster, listed when the user opens the blaster again
        View works = matching.findViewById(R.id.btn_add_next);
        matching.findViewById(R.id.btn_retry_air_condit).performClick();
        await("the hub's answer", works::isShown);
        assertEquals(Collections.singletonList("2600aa00"), ShadowBLSmartHomeAPI.sent("ir-1"));
        works.performClick();
        awaitScreen(AddDeviceSuccessActivity.class);
        assertEquals(1, cloud.devicesOf(PHONE).stream().filter(d -> "ir-1".equals(d.proxyId) && d.deviceTypeId == 21303).count());
        SmartHomeCloud.Device remote = cloud.devicesOf(PHONE).stream().filter(d -> "ir-1".equals(d.proxyId)).findFirst().get();
        RecyclerView remotes = openDevice(home, "ir-1", MyInfraredDevicesListActivity.class).findViewById(R.id.hardware_list_device_control);
        // the platform names it "device " and its id, cut to ten characters in the row
        await("the bound remote listed", () -> rowWithText(remotes, "device ir-...") != null);

        // the remote's own page: its power key goes out through the blaster with the code set the remote was bound with
        touch(rowWithText(remotes, "device ir-...").findViewById(R.id.relative_jump));
        AirConditionerInfraredControlActivity keys = awaitScreen(AirConditionerInfraredControlActivity.class);
        keys.findViewById(R.id.air_conditioner_switch_power_im).performClick();
        await("the power key sent", () -> !cloud.irCodes.sent(remote.id).isEmpty());
        // the blaster's answer ends the page's wait
        await("the wait ended", () -> InfraredRemoteTest.noWait(keys));
        assertEquals("2600aa00", cloud.irCodes.sent(remote.id).get(0).getJSONObject("function").getString("code"));
    }
}
