package com.bradevio.clsdk;

import com.bradevio.clsdk.protocol.CLStreamSession;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The open stream sessions by key (device, stream and channel), so that a stream is shared and
 * closed once.
 */
public class StreamSessionBuffer<T extends CLStreamSession> {

    private final Map<String, CLStreamSession> sessions = new LinkedHashMap<>();

    /** Keeps the session under key unless one is there already. */
    public synchronized void addWhenNew(String key, CLStreamSession session) {
        if (key != null && session != null && !sessions.containsKey(key)) {
            sessions.put(key, session);
            session.setSessionBuffer(this);
        }
    }

    public synchronized CLStreamSession getExist(String key) {
        return sessions.get(key);
    }

    /**
     * Disconnects and drops the session under key.
     *
     * @return true when there was one
     */
    public boolean closeItem(String key) {
        CLStreamSession session;
        synchronized (this) {
            session = sessions.remove(key);
        }
        if (session == null) {
            return false;
        }
        session.disconnect();
        return true;
    }

    /** Disconnects and drops every session. */
    public void clear() {
        CLStreamSession[] all;
        synchronized (this) {
            all = sessions.values().toArray(new CLStreamSession[0]);
            sessions.clear();
        }
        for (CLStreamSession session : all) {
            session.disconnect();
        }
    }

    public void uninit() {
        clear();
    }

    @Override
    public synchronized String toString() {
        return "StreamSessionBuffer" + sessions.keySet();
    }
}
