package com.evrerel.universalapp.smarthome.http.model;

import com.evrerel.universalapp.smarthome.SmBaseEntity;
import java.util.List;

/**
 * Answer to the app (plug-in) list query.
 */
public class SmPluginListEntity extends SmBaseEntity {

    private List<AppInfo> appData;

    public List<AppInfo> getAppData() {
        return appData;
    }

    public void setAppData(List<AppInfo> appData) {
        this.appData = appData;
    }
}
