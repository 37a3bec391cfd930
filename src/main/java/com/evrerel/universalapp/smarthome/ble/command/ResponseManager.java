/*
 * Process-wide store, reached through the lazily created getInstance(), for received frame
 * segments and requests in flight. Incoming segments are kept in a SparseArray by index, and
 * recordSession tracks the most recent request while trimming the session list. ResponseHandler2
 * reads getLastSession() to route reply packets to the requester's listener.
 */
package com.evrerel.universalapp.smarthome.ble.command;

import android.util.SparseArray;

import com.evrerel.universalapp.smarthome.ble.ResultListener;
import com.evrerel.universalapp.smarthome.ble.packet.BasePacket;
import com.evrerel.universalapp.smarthome.ble.packet.PacketSegment;

import java.util.ArrayList;

public class ResponseManager {
    public static ResponseManager instance = null;
    /**
     * Starts null and is created by getResponses(), so reach it through that getter.
     */
    public SparseArray<PacketSegment> responses; // 响应包列表
    public ArrayList<PendingRequest> sessions = new ArrayList<>(); // 会话清单
    public PendingRequest lastSession; // 最后一场会话
    public PendingRequest currentSession; // 当前会话

    public static ResponseManager getInstance() {
        if (instance == null)
            instance = new ResponseManager();
        return instance;
    }

    public void clearResponses() {
        getResponses().clear();
    }

    public void recordSession(PendingRequest session) {
        lastSession = session;
        // 仅当已有唯一一个 0xc3 会话且新会话不是 0xc3 时保留原会话
        if (sessions.size() != 0 &&
                (sessions.size() != 1 ||
                        PendingRequest.packetOf(session).getType().equals((byte) 0xc3) ||
                        !PendingRequest.packetOf(sessions.get(0)).getType().equals((byte) 0xc3)))
            sessions.clear();
        // The list therefore holds at most two entries, a lone 0xc3 session followed by a non-0xc3
        // one: recording 0xc3 then 0xb1 gives [0xc3, 0xb1], and any third record clears it back to
        // one entry.
        sessions.add(session);
    }

    public void putResponse(PacketSegment response) {

        // Keyed by segment index, so a second segment with the same index replaces the first.
        getResponses().put(response.getIndex(), response);
    }

    public void setCurrentSession(PendingRequest session) {
        currentSession = session;
    }

    public SparseArray<PacketSegment> getResponses() {
        if (responses == null) responses = new SparseArray<>();
        return responses;
    }

    public PendingRequest getLastSession() {
        return lastSession;
    }

    /**
     * Pairs an outgoing packet with the listener for its reply; the one-argument constructor
     * leaves the listener null, which ResponseHandler2 treats as no one to notify.
     */
    public static class PendingRequest {
        public BasePacket packet;
        public ResultListener<Object> listener;

        public PendingRequest(BasePacket packet) {
            this(packet, null);
        }

        public PendingRequest(BasePacket packet, ResultListener<Object> listener) {
            this.packet = packet;
            this.listener = listener;
        }

        public static BasePacket packetOf(PendingRequest request) {
            return request.packet;
        }

        public BasePacket getPacket() {
            return packet;
        }

        public ResultListener<Object> getListener() {
            return listener;
        }
    }
}
