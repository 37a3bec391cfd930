// Stand-in for the TF cards of the SD/zdk cameras as the media library's P2P requests reach them: each camera's card and its recordings, in memory.
package com.galsania.avlib.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The TF card a camera holds: whether one is in (and whether it must be formatted first), its sizes in MB and
 * the files it recorded, as spans [start, end] in seconds; a caller (a camera, a test) inserts the card and
 * records on it, the media library's card requests read it.
 */
public final class DeviceTFCard {

    /** A card as the camera reports it. */
    public static final class Card {
        /** 1 inserted, 2 inserted but to be formatted (the camera's sdexist); no card at all is 0. */
        public final int state;
        public final float freeMb;
        public final float totalMb;
        public final List<Recording> recordings = new ArrayList<>();

        Card(int state, float freeMb, float totalMb) {
            this.state = state;
            this.freeMb = freeMb;
            this.totalMb = totalMb;
        }
    }

    /** A file the camera recorded on its card. */
    public static final class Recording {
        public final String fileName;
        public final long startTime;
        public final long endTime;

        Recording(String fileName, long startTime, long endTime) {
            this.fileName = fileName;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    private static final Map<String, Card> CARDS = new HashMap<>();

    private DeviceTFCard() {
    }

    /** The camera gets a card of totalMb with freeMb left; state 1 ready, 2 to be formatted. */
    public static synchronized void insert(String deviceId, int state, float freeMb, float totalMb) {
        CARDS.put(deviceId, new Card(state, freeMb, totalMb));
    }

    /** A file the camera recorded on its card, from startTime to endTime (seconds). */
    public static synchronized void record(String deviceId, String fileName, long startTime, long endTime) {
        List<Recording> recordings = CARDS.get(deviceId).recordings;
        recordings.add(new Recording(fileName, startTime, endTime));
        recordings.sort((a, b) -> Long.compare(a.startTime, b.startTime));
    }

    /** Takes every card out. */
    public static synchronized void clear() {
        CARDS.clear();
    }

    /** The camera's card, null when it has none. */
    public static synchronized Card card(String deviceId) {
        return CARDS.get(deviceId);
    }

    /** Page `page` (from 1) of `pageSize` of the camera's recordings that overlap [startTime, endTime], oldest first. */
    public static synchronized List<Recording> recordings(String deviceId, long startTime, long endTime, int page, int pageSize) {
        List<Recording> found = new ArrayList<>();
        Card card = CARDS.get(deviceId);
        if (card == null || card.state != 1) {
            return found;
        }
        for (Recording recording : card.recordings) {
            if (recording.endTime >= startTime && recording.startTime <= endTime) {
                found.add(recording);
            }
        }
        int from = Math.min(found.size(), (page - 1) * pageSize);
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + pageSize)));
    }
}
