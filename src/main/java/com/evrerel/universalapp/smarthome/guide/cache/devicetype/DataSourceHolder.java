/*
 * Lazily supplies the shared device-type data source along with a logger.
 */
package com.evrerel.universalapp.smarthome.guide.cache.devicetype;

import com.evrerel.universalapp.smarthome.guide.adddevice.model.ISmartHomeDeviceTypeDataSource;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.SmartHomeDeviceTypeDataSource;
import com.evrerel.universalapp.smarthome.guide.cache.devicetype.DeviceTypeCache;
import com.evrerel.universalapp.util.Logger2;

public class DataSourceHolder {
    /**
     * Tagged with DeviceTypeCache's simple name, so these log lines carry that cache's tag.
     */
    public static final Logger2 LOG = Logger2.getLogger(DeviceTypeCache.class.getSimpleName());

    public ISmartHomeDeviceTypeDataSource dataSource;

    /**
     * Fetches the singleton on first use and keeps it; a data source assigned to the field
     * beforehand is returned instead.
     */
    public ISmartHomeDeviceTypeDataSource getDataSource() {
        if (dataSource == null) {
            dataSource = SmartHomeDeviceTypeDataSource.getInstance();
        }

        return dataSource;
    }
}
