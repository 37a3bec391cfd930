package com.evrerel.universalapp.smarthome.control.camera.model;

/**
 * The AI scenes a recognition camera can run, one at a time. The value is the one stored in the
 * camera's AI algorithm setting and listed in its algorithm combination.
 */
public enum CameraLPRAlgorithm {
    FACE(2),
    VEHICLE_INTRUSION_LPR(20),
    ELECTRIC_BIKE_DETECTION(32);

    private final int value;

    CameraLPRAlgorithm(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
