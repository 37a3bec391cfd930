// Stand-in for the phone's wired local network, the line the wired smart link searches: the cameras plugged into it, known by the code printed on each, which bind themselves to the account the smart link hands them.
package com.bradevio.smartlinkopt.stub;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stub.smarthome.SmartHomeCloud;

/**
 * The cameras on the line (plugIn by their printed code); the wired smart link finds a camera only here.
 * A camera the link hands an account binds itself to that account on the platform (its camera cloud).
 */
public final class WiredLine {
    /** A camera on the line: its device id and device type. */
    private static final class Camera {
        final String deviceId;
        final int deviceTypeId;

        Camera(String deviceId, int deviceTypeId) {
            this.deviceId = deviceId;
            this.deviceTypeId = deviceTypeId;
        }
    }

    /** The cameras on the line by their printed code. */
    private static final Map<String, Camera> CAMERAS = new ConcurrentHashMap<>();

    private WiredLine() {
    }

    /** A camera with this printed code, device id and device type is plugged into the line. */
    public static void plugIn(String verifyCode, String deviceId, int deviceTypeId) {
        CAMERAS.put(verifyCode, new Camera(deviceId, deviceTypeId));
    }

    /** Whether a camera with this code answers on the line. */
    public static boolean answers(String verifyCode) {
        return verifyCode != null && CAMERAS.containsKey(verifyCode);
    }

    /** The camera of this code takes the account (the user's phone) and binds itself to it. */
    public static void bind(String verifyCode, String account) {
        Camera camera = CAMERAS.get(verifyCode);
        SmartHomeCloud.start().camera.cameraBinds(account, camera.deviceId, camera.deviceTypeId);
    }
}
