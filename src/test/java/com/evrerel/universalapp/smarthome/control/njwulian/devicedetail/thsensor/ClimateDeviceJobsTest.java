package com.evrerel.universalapp.smarthome.control.njwulian.devicedetail.thsensor;

import static cn.dorvonor.sme.assistant.DevicePageDriver.PHONE;
import static cn.dorvonor.sme.assistant.DevicePageDriver.catalogue;
import static cn.dorvonor.sme.assistant.DevicePageDriver.cloud;
import static cn.dorvonor.sme.assistant.DevicePageDriver.devicePage;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.evrerel.universalapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.CatalogueRoutes;
import stub.smarthome.SmartHomeCloud;

/** J106: a temperature/humidity sensor's card opens its detail page, which shows the sensor's readings. */
@RunWith(RobolectricTestRunner.class)
public class ClimateDeviceJobsTest {

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    @Test
    public void aTemperatureHumiditySensorsCardShowsItsReadings() {
        SmartHomeCloud cloud = cloud();
        SmartHomeCloud.Device sensor = cloud.addDevice(PHONE, "th-1", "Bedroom", 30406, -1);
        sensor.parameters.put("degC", "23.46");
        sensor.parameters.put("relativeHumidity", "55");
        // A type of the temperature/humidity category with no control of its own: the router opens the sensor page.
        CatalogueRoutes.Type type = catalogue(30406, null);
        type.attributes.put("mainCategoryId", "4");
        type.attributes.put("subCategoryId", "406");

        THSensorDetailActivity page = devicePage(THSensorDetailActivity.class, "th-1");

        TextView temperature = page.findViewById(R.id.text_current_temperature);
        await("the temperature", () -> "23.5".equals(temperature.getText().toString()));
        assertEquals("55.0", ((TextView) page.findViewById(R.id.text_current_humidity)).getText().toString());
    }
}
