// Stand-in for the SD cards of the cameras as their P2P sessions reach them: the recorded sections of each camera, in memory.
package com.v2.nhe.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The recordings a camera keeps on its SD card, as spans [start, end] in ms; a caller (a camera, a test) records
 * them, the stream session of the camera lists them.
 */
public final class CameraSdCard {

    private static final Map<String, List<long[]>> SECTIONS = new HashMap<>();

    private CameraSdCard() {
    }

    /** A span the camera recorded on its card. */
    public static synchronized void record(String deviceId, long startTime, long endTime) {
        List<long[]> sections = SECTIONS.computeIfAbsent(deviceId, id -> new ArrayList<>());
        sections.add(new long[]{startTime, endTime});
        sections.sort((a, b) -> Long.compare(a[0], b[0]));
    }

    /** Empties every card. */
    public static synchronized void clear() {
        SECTIONS.clear();
    }

    /** The camera's spans that overlap [startTime, endTime], oldest first. */
    public static synchronized List<long[]> sections(String deviceId, long startTime, long endTime) {
        List<long[]> found = new ArrayList<>();
        for (long[] section : SECTIONS.getOrDefault(deviceId, new ArrayList<>())) {
            if (section[1] >= startTime && section[0] <= endTime) {
                found.add(section.clone());
            }
        }
        return found;
    }
}
