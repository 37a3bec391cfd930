/*
 * Holds one global flag, which is false until it is set.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.manager;

public class AndlinkSettings {

    public static boolean isAvailable = false;
}
