/*
 * Holds one process-wide map from device id to alarm state; the siren presenter reads an entry
 * when it is built and writes true or false after successful start and stop requests.
 */
package com.evrerel.universalapp.smarthome.control.alarmcache;

import java.util.HashMap;

public class AlarmStateCache {
    HashMap<String,Boolean> alarmStates = new HashMap<>();
    public AlarmStateCache() {

    }

    public HashMap<String, Boolean> getAlarmStates() {
        return alarmStates;
    }

    /**
     * 获取缓存
     */
    public static AlarmStateCache getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The nested holder is initialized by the JVM on the first getInstance call, so the single
     * cache is created lazily and only once.
     */
    private static class InstanceHolder {
        private static AlarmStateCache instance = new AlarmStateCache();

        private static AlarmStateCache getInstance() {
            return instance;
        }

    }


}
