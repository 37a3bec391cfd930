package com.evrerel.universalapp.smarthome.devices.infraredcontrol;

import static cn.dorvonor.sme.assistant.DevicePageDriver.PHONE;
import static cn.dorvonor.sme.assistant.DevicePageDriver.cloud;
import static cn.dorvonor.sme.assistant.DevicePageDriver.devicePage;
import static cn.dorvonor.sme.assistant.DevicePageDriver.rowWithText;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitBackgroundQuiet;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.AddInfraredDevicesListActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.MyInfraredDevicesListActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.PublicInfraredDirectConnectGuideActivity;
import com.evrerel.universalapp.smarthome.devices.infraredcontrol.view.SelectionEquipmentTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.SmartHomeCloud;

/** J100: adding a remote to the IR blaster: the user picks the remote's type, then its brand, and reaches the matching guide, which goes on once the remote is at hand and tries the code sets the platform has for that brand. */
@RunWith(RobolectricTestRunner.class)
public class InfraredAddJobsTest {

    @Test
    public void aRemoteIsAddedByTypeAndBrandUpToTheMatchingGuide() {
        SmartHomeCloud cloud = cloud();
        cloud.addDevice(PHONE, "ir-1", "IR blaster", 21305, -1);
        cloud.infrared.addType(1, "TV");
        cloud.infrared.addType(3, "Air conditioner");
        cloud.infrared.addBrand(3, 17, "Gree", true);
        cloud.infrared.addBrand(3, 18, "Midea", false);
        cloud.irCodes.addCode(3, 901, "power", "2600aa00");
        cloud.irCodes.addBrandCodeSet(3, 18, 901);

        MyInfraredDevicesListActivity blaster = devicePage(MyInfraredDevicesListActivity.class, "ir-1");
        blaster.findViewById(R.id.im_add).performClick();
        SelectionEquipmentTypeActivity types = awaitScreen(SelectionEquipmentTypeActivity.class);
        RecyclerView typeList = types.findViewById(R.id.recy_equipment);
        await("the remote types", () -> typeList.getAdapter().getItemCount() == 2);
        rowWithText(typeList, "Air conditioner").performClick();

        AddInfraredDevicesListActivity brands = awaitScreen(AddInfraredDevicesListActivity.class);
        RecyclerView brandList = brands.findViewById(R.id.hardware_add_infrared_rv);
        await("the air conditioner brands", () -> brandList.getAdapter() != null && brandList.getAdapter().getItemCount() > 0);
        rowWithText(brandList, "Midea").findViewById(R.id.ll_brand_name).performClick();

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
        await("the brand's code sets", () -> {
            ready.performClick();
            return ready.isChecked();
        });
        assertTrue(next.isEnabled());
        next.performClick();
        matching.getFragmentManager().executePendingTransactions();
        TextView tried = matching.findViewById(R.id.tv_matching_tips);
        await("the first code set's key", () -> "power".equals(tried.getText().toString()));
    }
}
