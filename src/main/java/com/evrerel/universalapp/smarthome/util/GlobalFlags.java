/*
 * Process-wide holder of an enabled flag, an active flag and a message, reached through one lazily
 * created instance.
 */
package com.evrerel.universalapp.smarthome.util;

public class GlobalFlags {
    public static volatile GlobalFlags instance;
    public boolean enabled = false;
    public boolean active = false;
    public String message = "";

    /**
     * Double-checked locking on the volatile field creates at most one instance, even when first
     * calls run concurrently.
     */
    public static GlobalFlags getInstance() {
        if (instance == null) {
            synchronized (GlobalFlags.class) {
                if (instance == null) {
                    instance = new GlobalFlags();
                }
            }
        }

        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
