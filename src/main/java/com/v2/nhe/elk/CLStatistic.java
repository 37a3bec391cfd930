package com.v2.nhe.elk;

import android.content.Context;

import com.v2.nhe.common.CLLog;

/**
 * The SDK's statistics: init starts the relay log (ProtoLogManager) for this app, and each PROTOBUF
 * event goes into it as a device action under its request id.
 */
public class CLStatistic {

    private static final String TAG = "CLStatistic";
    private static final String DEVICE_TYPE = "Android";

    public static Context mContext;

    public static void init(Context context, String srcId, String version, int channel, final CLStatisticSender sender) {
        mContext = context;
        ProtoLogManager.getInstance().init(context, srcId, version, DEVICE_TYPE, channel, new ILogSender() {
            @Override
            public int sendLog(byte[] data) {
                return sender != null ? sender.sendLog(data) : -1;
            }
        });
    }

    public static CLStatisticLog getEventLog(CLStatisticType type) {
        return new CLStatisticLog(type);
    }

    public static void onEvent(CLStatisticLog log) {
        if (log == null) {
            return;
        }
        if (log.getType() == CLStatisticType.PROTOBUF && log.getContents() instanceof RelayServerMessage.DeviceAction) {
            ProtoLogManager.getInstance().onEvent((RelayServerMessage.DeviceAction) log.getContents(), log.getReqId());
        } else {
            CLLog.d(TAG, "unsupported statistics event " + log.getType());
        }
    }

    /** Stops sending statistics. */
    public static void unit() {
        ProtoLogQueue.getInstance().stop();
        mContext = null;
    }
}
