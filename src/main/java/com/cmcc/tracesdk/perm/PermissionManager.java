/*
 * Static permission-request entry point taking an activity and a request code.
 */
package com.cmcc.tracesdk.perm;

import android.app.Activity;

public class PermissionManager {
    public static void requestPerm(Activity act, int permissinCode) {
    }
}
