package com.evrerel.universalapp.smarthome.devices.hemu;

/**
 * States of the Hemu camera engine and its pages: sign-in, adding a camera, playing and recording.
 */
public class HeMuConstant {

    public enum LoginStatus {
        UNLOGIN,
        LOGIN
    }

    public enum HeMuStatus {
        CameraAddSucceed,
        CameraAddFailed
    }

    public enum PlayStatus {
        NONE,
        PLAY,
        PAUSE
    }

    public enum RecordStatus {
        NONE,
        RECORDING,
        STOP
    }
}
