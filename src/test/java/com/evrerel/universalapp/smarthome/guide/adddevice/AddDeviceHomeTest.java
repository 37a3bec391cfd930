package com.evrerel.universalapp.smarthome.guide.adddevice;

import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static cn.dorvonor.sme.assistant.DevicePageDriver.rowWithText;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.follow;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceHome;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceType;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.awaitDeviceTypesRefreshed;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.cloudWithCatalogue;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.openSearch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;

import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceByFilterActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.CanNotFindUnaddedDeviceActivity;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.NearbyDevicesActivity;
import com.evrerel.universalapp.util.DensityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.SmartHomeCloud;

/**
 * The add-device home searches the cloud's catalogue: a type's name finds that type, a brand's
 * name finds the brand and its types, and the brand opens its own page, which lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceHomeTest {

    private static final String PHONE = "13800000089";

    @Test
    public void searchingFindsTypesAndBrandsAndTheBrandOpensItsPage() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloudWithCatalogue(cloud, PHONE, "home-token");
        addDeviceType(cloud, 50001, "Acme cam");
        addDeviceType(cloud, 50005, "Door sensor");
        AddDeviceMainActivity home = addDeviceHome(PHONE, "home-token");

        openSearch(home);
        ((EditText) home.findViewById(R.id.input_search)).setText("door");
        RecyclerView results = home.findViewById(R.id.list_search_result);
        await("the search result", () -> results.getAdapter().getItemCount() == 1);
        assertNotNull(rowWithText(results, "Door sensor"));
        assertNull(rowWithText(results, "Acme cam"));

        ((EditText) home.findViewById(R.id.input_search)).setText("acme");
        // the brand first, then its types, whatever their own names
        assertEquals(3, results.getAdapter().getItemCount());
        assertNotNull(rowWithText(results, "Door sensor"));
        awaitDeviceTypesRefreshed();
        row(results, 0).performClick();
        AddDeviceByFilterActivity brand = followTo(AddDeviceByFilterActivity.class);

        assertEquals("Acme", ((TextView) brand.findViewById(R.id.text_view_common_title_bar_title)).getText().toString());
        RecyclerView types = brand.findViewById(R.id.list_device_types);
        await("the brand's types", () -> types.getAdapter().getItemCount() == 2);
    }

    /**
     * The home's nearby tab opens the nearby devices page, which shows its scanning header; its
     * footer's link opens the help page for a device that isn't found, whose back closes it.
     */
    @Test
    public void theNearbyTabOpensTheScanForNearbyDevices() {
        cloudWithCatalogue(SmartHomeCloud.start(), PHONE, "home-token");
        AddDeviceMainActivity home = addDeviceHome(PHONE, "home-token");

        home.findViewById(R.id.hardware_button_scan_iot_devices).performClick();
        NearbyDevicesActivity nearby = followTo(NearbyDevicesActivity.class);

        RecyclerView devices = nearby.findViewById(R.id.list_nearby_devices);
        assertTrue(row(devices, 0).findViewById(R.id.view_scanning).isShown());
        touch(row(devices, 1).findViewById(R.id.text_can_not_find_unadded_device));
        CanNotFindUnaddedDeviceActivity help = follow(CanNotFindUnaddedDeviceActivity.class);
        touch(help.findViewById(R.id.image_title_back));
        assertTrue(help.isFinishing());
    }

    /** While nothing is found, the nearby page's scanning header and its footer fill the screen below the status bar. */
    @Test
    public void theNearbyPagesHeaderFillsTheScreenWhileNothingIsFound() {
        cloudWithCatalogue(SmartHomeCloud.start(), PHONE, "home-token");
        AddDeviceMainActivity home = addDeviceHome(PHONE, "home-token");

        home.findViewById(R.id.hardware_button_scan_iot_devices).performClick();
        NearbyDevicesActivity nearby = followTo(NearbyDevicesActivity.class);

        RecyclerView devices = nearby.findViewById(R.id.list_nearby_devices);
        // the header grows to its height over half a second
        idle(1000);
        View header = row(devices, 0);
        View footer = row(devices, 1);
        int below = nearby.getResources().getDisplayMetrics().heightPixels - DensityUtil.getStatusBarHeight(nearby);
        // one pixel of rounding
        assertEquals(below, header.getHeight() + footer.getHeight(), 1);
    }
}
