/*
 * Forwards a hardware version code, as a decimal string, and its text through the app-wide
 * AppContextHolder send call, addressed to the holder's current target.
 */
package com.evrerel.universalapp.smarthome.control.version;

import android.content.Context;

import com.evrerel.universalapp.app.AppContextHolder;

public class HardwareVersionSender {

    public static void sendHardwareVersion(Context context, int hardwareVersionCode, String hardwareVersionText) {
        AppContextHolder.getInstance().send(context, " ", String.valueOf(hardwareVersionCode), AppContextHolder.getInstance().getTarget(), "", hardwareVersionText);
    }

}
