package com.evrerel.universalapp.smarthome.devices.infraredcontrol;

import static cn.dorvonor.sme.assistant.DevicePageDriver.PHONE;
import static cn.dorvonor.sme.assistant.DevicePageDriver.cloud;
import static cn.dorvonor.sme.assistant.DevicePageDriver.devicePage;
import static cn.dorvonor.sme.assistant.DevicePageDriver.rowWithText;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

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

/** J100: adding a remote to the IR blaster: the user picks the remote's type, then its brand, and reaches the matching guide. */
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
    }
}
