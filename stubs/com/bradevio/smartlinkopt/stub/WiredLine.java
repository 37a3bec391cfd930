// Stand-in for the phone's wired local network, the line the wired smart link searches: the cameras plugged into it, known by the code printed on each.
package com.bradevio.smartlinkopt.stub;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The cameras on the line (plugIn by their printed code); the wired smart link finds a camera only here. */
public final class WiredLine {
    private static final Set<String> CAMERAS = ConcurrentHashMap.newKeySet();

    private WiredLine() {
    }

    /** A camera with this printed code is plugged into the line. */
    public static void plugIn(String verifyCode) {
        CAMERAS.add(verifyCode);
    }

    /** Whether a camera with this code answers on the line. */
    public static boolean answers(String verifyCode) {
        return verifyCode != null && CAMERAS.contains(verifyCode);
    }
}
