/*
 * Supplies the Android Activity that a device control runs under.
 */
package com.evrerel.universalapp.smarthome.control.bodyfat;

import android.app.Activity;

public interface ActivityHost {

    Activity getActivity();
}
