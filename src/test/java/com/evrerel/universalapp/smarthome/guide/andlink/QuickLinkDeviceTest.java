package com.evrerel.universalapp.smarthome.guide.andlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.os.Parcel;

import com.evrerel.universalapp.smarthome.guide.andlink.manager.AndlinkDeviceParser;
import com.evrerel.universalapp.smarthome.guide.andlink.model.AddDeviceDataSet;
import com.evrerel.universalapp.smarthome.model.IotDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A quick-link device found in a Wi-Fi scan (its ssid "CMQLINK-product-id",
 * its bssid) becomes the nearby device whose data set the guide pages hand on, and the guide joins
 * the device's access point by that ssid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QuickLinkDeviceTest {

    @Test
    public void aScannedQuickLinkDeviceTravelsInTheDataSetAndGivesItsApSsid() throws Exception {
        IotDevice device = AndlinkDeviceParser.parseQlinkDevice("CMQLINK-20601-abc", "02:00:00:aa:bb:cc");
        assertEquals(IotDevice.TYPE_WIFI, device.getIotType());
        assertEquals("20601", device.getDeviceTypeId());
        assertEquals("02:00:00:aa:bb:cc", device.getDeviceMac());

        AddDeviceDataSet dataSet = new AddDeviceDataSet(null, true, device, null, "nearby", null, null, null, false);
        dataSet.putNetInfoExtra("ssid", "home");
        Parcel parcel = Parcel.obtain();
        dataSet.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AddDeviceDataSet copy = AddDeviceDataSet.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("nearby", copy.addSource);
        assertEquals("20601", copy.iotDevice.getDeviceTypeId());
        assertEquals("CMQLINK-20601-abc", AndlinkDeviceParser.getSsid2(copy.iotDevice));
        assertEquals("home", copy.getNetInfoExtras().get("ssid"));
    }

    @Test
    public void onlyWellFormedQuickLinkNamesAreDevices() {
        assertNull(AndlinkDeviceParser.parseQlinkDevice("HOME-WIFI", "02:00:00:aa:bb:cc"));
        assertNull(AndlinkDeviceParser.parseQlinkDevice("CMQLINK-20601", "02:00:00:aa:bb:cc"));
        assertNull(AndlinkDeviceParser.parseQlinkDevice("CMQLINK-x1-abc", "02:00:00:aa:bb:cc"));
        assertNull(AndlinkDeviceParser.parseQlinkDevice("CMQLINK-0-abc", "02:00:00:aa:bb:cc"));
        assertNull(AndlinkDeviceParser.parseQlinkDevice("CMQLINK-20601-", "02:00:00:aa:bb:cc"));
        try {
            AndlinkDeviceParser.getSsid2(new IotDevice<>(1, "20601", "mac", new IotDevice.WifiDevice("", "abc")));
            fail("a device without ssid has no access point to join");
        } catch (Exception expected) {
            // the guide reports that it cannot reach the device
        }
    }
}
