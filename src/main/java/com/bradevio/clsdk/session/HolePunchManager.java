/*
 * Tracks which device channels have come online and their latest round-trip time, and queues
 * pre-setup requests for stream sessions onto a background thread. Status messages add a key to
 * holeSessionIds, and RTT messages store an RTTInfo under the same key. The key is built from
 * deviceid and channelno. containHoleSession answers true only when the key is listed and its RTT
 * is under 100 ms and less than 60 seconds old. init must run before preHolePunch, because
 * requests are dropped while the handler is null. uninit stops the thread, clears the RTT map and
 * drops the singleton.
 */
package com.bradevio.clsdk.session;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.bradevio.clsdk.protocol.CLStreamSession;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 预打洞，同时记录打洞延迟 - 通道已上线 & RTT < 100 且 RTT 数据足够新时可用
 */
public class HolePunchManager {

    private static final String HOLE_PUNCH_TAG = "HolePunchManager";

    // RTT 上限（毫秒）
    private static final int MAX_RTT_MS = 100;

    // rtt数据在时间够新的请求下时候有效
    private static final int RTT_VALID_DURATION_MS = 60 * 1000;

    private static final int MAX_PRE_SETUP_COUNT = 10;

    /**
     * RTT records keyed by the same deviceid_channelno string that handleNewP2PChannelStatusMsg
     * adds to holeSessionIds. A newer message for a key replaces the older record.
     */
    private Map<String, RTTInfo> rttInfoMap = new ConcurrentHashMap<>();

    /**
     * Online channel keys. handleNewP2PChannelStatusMsg checks contains before add, so a key
     * appears at most once.
     */
    private List<String> holeSessionIds = new CopyOnWriteArrayList<>();


    /**
     * Static, so it is shared by every instance. It is null before init and after uninit;
     * sendPreHolePunchMessage then drops the request without any signal.
     */
    private static Handler handler;

    private static HandlerThread handlerThread;

    private static final int MSG_PRE_HOLE_PUNCH = 2;

    private static final String ONLINE_STATUS = "1";

    private final static int MSG_TYPE_ONE = 1;

    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully constructed object.
     */
    private static volatile HolePunchManager instance;


    public HolePunchManager() {
    }

    /**
     * The session travels as the message object and the request id in a Bundle under "reqid", the
     * same key handleMessage reads back.
     */
    private void sendPreHolePunchMessage(CLStreamSession session, String reqId) {
        if (handler != null) {
            Message msg = handler.obtainMessage(MSG_PRE_HOLE_PUNCH, session);
            Bundle bundle = new Bundle();
            bundle.putString("reqid", reqId);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    /**
     * Double-checked locking: the lock is only taken while no instance exists. The constructor is
     * public, so this is not the only way to create one.
     */
    public static HolePunchManager getInstance() {
        if (instance == null) {
            synchronized (HolePunchManager.class) {
                if (instance == null) {
                    instance = new HolePunchManager();
                }
            }
        }
        return instance;
    }

    public void clearAllHoleSession() {
        holeSessionIds.clear();
    }

    /**
     * remove drops the first match; since keys are never added twice, one removal clears the key.
     */
    public void clearHoleSession(String id) {
        if (holeSessionIds.contains(id))
            holeSessionIds.remove(id);
    }

    /**
     * Example: a listed key with rtt 80 measured 30 s ago gives true. The same key with rtt 120,
     * with rtt 80 measured 61 s ago, or with no RTT record gives false.
     */
    public boolean containHoleSession(String id) {
        if (!holeSessionIds.contains(id)) {
            return false;
        }
        // 校验RTT的延迟及RTT获取时间
        return meetRTT(id);
    }

    public RTTInfo getRtt(String id) {
        if (!TextUtils.isEmpty(id) && rttInfoMap != null) {
            return rttInfoMap.get(id);
        }
        return null;
    }

    /**
     * A nonzero code or empty data is ignored. Missing JSON fields default through opt to "" or 0,
     * so an absent channelno yields key "dev_0". Example: deviceid "abc", channelno 2 gives
     * "abc_2"; a negative channelno gives plain "abc". Parse errors are printed and otherwise
     * ignored.
     */
    public void handleNewP2PChannelRTTMsg(int code, String data) {
        if (code == 0 && !TextUtils.isEmpty(data)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(data);
                String id = jsonObject.optString("deviceid");
                String channelId = jsonObject.optString("channelId");
                int channelNo = jsonObject.optInt("channelno");
                int rtt = jsonObject.optInt("rtt");

                StringBuilder uniqueKey = new StringBuilder();
                uniqueKey.append(id);
                if (channelNo >= 0) {
                    uniqueKey.append("_");
                    uniqueKey.append(channelNo);
                }

                // Empty only when deviceid is empty and channelno is negative.
                if(!TextUtils.isEmpty(uniqueKey.toString())) {
                    RTTInfo rttInfo = new RTTInfo(id, channelNo, channelId, rtt, System.currentTimeMillis());
                    rttInfoMap.put(uniqueKey.toString(), rttInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the RTT handler, the code argument is not checked. Only status "1" adds a key; other
     * statuses leave an existing key in the list.
     */
    public void handleNewP2PChannelStatusMsg(int code, String data) {
        if (data == null) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
            String id = jsonObject.optString("deviceid");
            String status = jsonObject.optString("status");
            int channelNo = jsonObject.optInt("channelno");
            if (ONLINE_STATUS.equals(status)) {
                StringBuilder uniqueKey = new StringBuilder();
                uniqueKey.append(id);
                if (channelNo >= 0) {
                    uniqueKey.append("_");
                    uniqueKey.append(channelNo);
                }
                if (!holeSessionIds.contains(uniqueKey.toString())) {
                    holeSessionIds.add(uniqueKey.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A second call quits the previous thread and builds a new handler. Because preSetupCount
     * lives in the handler object, this also resets the count to zero.
     */
    public void init() {
        if (handlerThread != null) {
            handlerThread.quit();
        }
        handlerThread = new HandlerThread("HolePunch");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {

            // Once 10 pre-setups have run on this handler, further MSG_PRE_HOLE_PUNCH messages are
            // consumed and ignored until init builds a new handler.
            private int preSetupCount;

            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_PRE_HOLE_PUNCH:
                        if (preSetupCount < MAX_PRE_SETUP_COUNT) {
                            String reqId = null;
                            Object msgObj = msg.obj;
                            if (msgObj != null) {
                                CLStreamSession session = (CLStreamSession) msgObj;
                                Bundle msgData = msg.getData();
                                if (msgData != null) {
                                    // reqId stays null when the message carries no bundle, and
                                    // preSetupP2PChannel still gets called with it.
                                    reqId = msgData.getString("reqid");
                                }
                                session.preSetupP2PChannel(reqId);
                                preSetupCount++;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public boolean meetRTT(String id) {
        if (!TextUtils.isEmpty(id)) {
            RTTInfo rttInfo = rttInfoMap.get(id);
            if (rttInfo != null) {
                int rtt = rttInfo.getRtt();
                long timestamp = rttInfo.getTimestamp();

                return (rtt < MAX_RTT_MS && (System.currentTimeMillis() - timestamp < RTT_VALID_DURATION_MS));
            }
        }
        return false;
    }

    public void preHolePunch(CLStreamSession session, String reqId) {
        sendPreHolePunchMessage(session, reqId);
    }

    /**
     * Pending messages are removed before the thread quits, so queued pre-setups do not run.
     * holeSessionIds is left as is; clearAllHoleSession empties it. The next getInstance builds a
     * new object with an empty map and list.
     */
    public void uninit() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        rttInfoMap.clear();
        instance = null;
    }

    /**
     * Non-static inner class, so each record holds a reference to the manager that created it.
     * timestamp is the local receipt time in milliseconds, not a time from the message.
     */
    public class RTTInfo {
        private String deviceId;
        private int channelNo;
        private String channelId;
        private int rtt;
        private long timestamp;

        public RTTInfo(String id, int channelNo, String channelId, int rtt, long timestamp) {
            this.deviceId = id;
            this.channelId = channelId;
            this.rtt = rtt;
            this.timestamp = timestamp;
            this.channelNo = channelNo;
        }

        public String getChannelId() {
            return channelId;
        }

        public int getChannelNo() {
            return channelNo;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public int getRtt() {
            return rtt;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setChannelNo(int channelNo) {
            this.channelNo = channelNo;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setRtt(int rtt) {
            this.rtt = rtt;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        @Override
        public String toString() {
            return "RTTInfo{" +
                    "deviceId='" + deviceId + '\'' +
                    ", channelId='" + channelId + '\'' +
                    ", rtt=" + rtt +
                    ", timestamp=" + timestamp +
                    ", channelNo=" + channelNo +
                    '}';
        }
    }
}
