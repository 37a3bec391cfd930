/*
 * Bundles an enabled flag, false by default, with the SmRouterApi to use, a new
 * SmRouterHttpManager by default.
 */
package com.evrerel.universalapp.devicelist.presenter;

import com.evrerel.universalapp.smarthome.http.manager.SmRouterApi;
import com.evrerel.universalapp.smarthome.http.manager.SmRouterHttpManager;

public class DeviceListConfig {

    public Boolean enabled = false;

    public SmRouterApi manager = new SmRouterHttpManager();

}
