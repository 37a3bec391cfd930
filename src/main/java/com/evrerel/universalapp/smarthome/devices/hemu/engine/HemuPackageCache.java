/*
 * Holds a mutable map from string keys to package info objects; it starts empty and has no access
 * rules.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.engine;

import com.evrerel.universalapp.smarthome.devices.hemu.camera.model.HemuPackageInfo;

import java.util.HashMap;
import java.util.Map;

public class HemuPackageCache {
    public Map<String, HemuPackageInfo> packageInfos = new HashMap<>();

    public HemuPackageCache() {
    }
}
