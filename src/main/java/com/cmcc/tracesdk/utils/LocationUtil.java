/*
 * Returns the device's last cached location and never requests a fresh fix. It prefers the GPS
 * provider when fine-location permission is held and falls back to the network provider when
 * coarse-location permission is held. It returns null for a null context, a missing
 * LocationManager or no cached fix from either provider.
 */
package com.cmcc.tracesdk.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationUtil {

    public static Location getLocation(Context context) {

        if (context != null) {

            LocationManager lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);

            if (lm != null) {

                // GPS
                try {
                    if (PermUtil.isAccessFineLocPermGranted(context)) {
                        Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (location != null) {
                            return location;
                        }
                    }

                } catch (SecurityException e) {
                    e.printStackTrace();
                }

                // Network
                try {
                    // Each provider has its own try, so a SecurityException from the GPS lookup
                    // still lets the network lookup run.
                    if (PermUtil.isAccessCoarseLocPermGranted(context)) {
                        Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (location != null) {
                            return location;
                        }
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;

    }
}
