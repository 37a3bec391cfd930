// Stand-in for the pan-tilt heads of the cameras as their command sessions reach them: each camera's position, moved by the commands, in memory.
package com.v2.nhe.stub;

import java.util.HashMap;
import java.util.Map;

/**
 * A camera's pan-tilt head: a step at a time (direction 1 left, 2 right, 3 up, 4 down) or turning until told to
 * stop. The position is {pan, tilt} in steps from where the head started; a continuous turn counts one step.
 */
public final class CameraPtz {

    private static final Map<String, int[]> POSITIONS = new HashMap<>();
    private static final Map<String, Integer> TURNING = new HashMap<>();

    private CameraPtz() {
    }

    /** One step in the direction; continuous: the head keeps turning that way until {@link #stop}. */
    public static synchronized void move(String deviceId, int direction, boolean continuous) {
        int[] position = POSITIONS.computeIfAbsent(deviceId, id -> new int[2]);
        switch (direction) {
            case 1: position[0]--; break;
            case 2: position[0]++; break;
            case 3: position[1]++; break;
            case 4: position[1]--; break;
            default: return;
        }
        if (continuous) {
            TURNING.put(deviceId, direction);
        }
    }

    public static synchronized void stop(String deviceId) {
        TURNING.remove(deviceId);
    }

    /** The head's position {pan, tilt}. */
    public static synchronized int[] position(String deviceId) {
        return POSITIONS.getOrDefault(deviceId, new int[2]).clone();
    }

    /** Puts every head back where it started. */
    public static synchronized void clear() {
        POSITIONS.clear();
        TURNING.clear();
    }
}
