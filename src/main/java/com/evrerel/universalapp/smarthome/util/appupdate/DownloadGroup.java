/*
 * Holds one URL as name and the listeners waiting on it; DownloadCache changes items directly
 * under its own lock.
 */
package com.evrerel.universalapp.smarthome.util.appupdate;

import java.util.ArrayList;

public class DownloadGroup {
    public String name;
    public ArrayList<MessageListener> items = new ArrayList<>();
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<MessageListener> getItems() {
        return items;
    }
}
