/*
 * Turns app events into protobuf device-log messages and hands them to NHELogger for delivery.
 * init must run first: it stores the context and device number, derives the request-id prefix,
 * builds one DeviceInfo shared by every later log, and initializes ProtoLogQueue with the sender.
 * Until then both onEvent overloads log an error and drop the event. Each event gets a request id,
 * a network type and the current time, and is wrapped in a RelayMessage of type LOGCMD.
 */
package com.v2.nhe.elk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.v2.nhe.common.CLLog;
import com.v2.nhe.logger.NHELogger;

import java.util.List;

public class ProtoLogManager {
    private static final String LOG_TAG = "ProtoLog";

    /**
     * Source of the last four hex digits of each request id; shared by all callers and changed
     * only inside generateRequestId under the class lock.
     */
    private static int requestSequence = 0;
    private static int maxRequestSequence = 0xffff;
    /**
     * Set by init to the device number without its first six characters, or to twelve F characters
     * when the number is empty.
     */
    private static String requestIdPrefix;
    private static String deviceNo;

    private boolean initialized;
    private Context context;

    /**
     * Built in init and attached unchanged to every DeviceLog, so a later init replaces it for all
     * following events.
     */
    private static RelayServerMessage.DeviceInfo deviceInfo;

    public static class InstanceHolder {
        /**
         * Created when the holder class is first loaded on the first getInstance call, which the
         * JVM does exactly once even under concurrent calls.
         */
        private static ProtoLogManager INSTANCE = new ProtoLogManager();

        public static ProtoLogManager get() {
            return INSTANCE;
        }
    }

    public static ProtoLogManager getInstance() {
        return InstanceHolder.get();
    }

    public static void enableLog(boolean enabled) {
    }

    public void init(Context context, String deviceNo, String version, String deviceType, int channel, ILogSender sender) {
        this.context = context;
        ProtoLogManager.deviceNo = deviceNo;
        ProtoLogManager.requestIdPrefix = "FFFFFFFFFFFF";
        if (!TextUtils.isEmpty(deviceNo)) {
            // A non-empty deviceNo needs at least six characters, or substring throws and init
            // stops before the queue is set up.
            int mid = 6;
            ProtoLogManager.requestIdPrefix = deviceNo.substring(mid);
        }

        String versionName = "1.0.9";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // If the package lookup fails the default name is kept; the version field later joins
            // it with the caller's version, so app 2.3 and version 5 give 2.3/5.
            versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            CLLog.i(LOG_TAG, String.format("App version:%s, version code:%s", versionName, versionCode));
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        RelayServerMessage.DeviceInfo.Builder deviceInfoBuilder = RelayServerMessage.DeviceInfo.newBuilder();

        deviceInfo = deviceInfoBuilder
                .setDevicetype(deviceType)
                .setVersion(versionName + "/" + version)
                .setImei("")
                .setOstype(RelayServerMessage.DeviceInfo.OSTYPE.ANDROID_OS)
                .setOsversion(Build.VERSION.RELEASE)
                .setChannel(channel)
                .build();
        ProtoLogQueue.getInstance().init(context, sender);
        initialized = true;
    }

    public synchronized static String generateRequestId() {
        // The counter runs 1 to 0xFFFE and then wraps, because the increment to 0xFFFF is reset to
        // 0; %04X prints sequence 10 as 000A after the prefix and the millisecond timestamp.
        requestSequence = requestSequence + 1;
        if (requestSequence >= maxRequestSequence) {
            requestSequence = 0;
        }

        String timestamp = System.currentTimeMillis() + "";
        return String.format("%s%s%04X", requestIdPrefix, timestamp, requestSequence);
    }

    public static RelayServerMessage.DeviceLog.NETTYPE getNetworkType(Context context) {
        String networkType = DeviceInfoUtils.getNetworkType(context);
        // Matching ignores case, and any other string, such as 5G, maps to OTHER.
        if (networkType.equalsIgnoreCase("WIFI")) {
            return RelayServerMessage.DeviceLog.NETTYPE.WIFI;
        }
        if (networkType.equalsIgnoreCase("2G")) {
            return RelayServerMessage.DeviceLog.NETTYPE.G2;
        }
        if (networkType.equalsIgnoreCase("3G")) {
            return RelayServerMessage.DeviceLog.NETTYPE.G3;
        }
        if (networkType.equalsIgnoreCase("4G")) {
            return RelayServerMessage.DeviceLog.NETTYPE.G4;
        }
        return RelayServerMessage.DeviceLog.NETTYPE.OTHER;
    }

    public static RelayServerMessage.DeviceAction getProtobufLog(RelayServerMessage.DeviceAction.ACTIONTYPE actionType) {

        RelayServerMessage.DeviceAction.Builder builder = RelayServerMessage.DeviceAction.newBuilder();
        return builder
                .setActiontype(actionType)
                .build();
    }

    public void onEvent(RelayServerMessage.DeviceLog.NETTYPE outerNetworkType, List<RelayServerMessage.DeviceAction> actions) {
        if (!initialized) {
            CLLog.e(LOG_TAG, "ProtoLogManager is not init");
            return;
        }

        String requestId = generateRequestId();

        RelayServerMessage.DeviceLog.NETTYPE innerNetworkType = getNetworkType(context);

        CLLog.i(LOG_TAG, String.format("id=[%s]:inner=[%s],outer=[%s]", requestId, innerNetworkType, outerNetworkType));

        // The locally measured type is logged first, then used only when the caller passed null.
        if (outerNetworkType == null) {
            outerNetworkType = innerNetworkType;
        }

        RelayServerMessage.DeviceLog.NETTYPE networkType = outerNetworkType;

        RelayServerMessage.DeviceLog.Builder builder = RelayServerMessage.DeviceLog.newBuilder();

        RelayServerMessage.DeviceLog deviceLog = builder
                .setRequestid(requestId)
                .setDeviceno(deviceNo)
                .addAllAppactions(actions)
                .setNetwork(networkType)
                .setDeviceinfo(deviceInfo)
                .setTime(System.currentTimeMillis())
                .build();
        RelayServerMessage.RelayMessage.Builder relayMsgBuilder = RelayServerMessage.RelayMessage.newBuilder();
        RelayServerMessage.RelayMessage relayMessage = relayMsgBuilder.setMessageType(RelayServerMessage.RelayMessage.MessageType.LOGCMD)
                .setDeviceLog(deviceLog).build();
        NHELogger.getInstance().enqueueLog(relayMessage);
    }

    public void onEvent(RelayServerMessage.DeviceAction action, String requestId) {
        if (!initialized) {
            CLLog.e(LOG_TAG, "ProtoLogManager is not init");
            return;
        }
        // A supplied id is kept as given, so separate actions logged with one id share it.
        if (TextUtils.isEmpty(requestId)) {
            requestId = generateRequestId();
        }
        // Unlike the list overload, this one always reports the locally measured network type.
        RelayServerMessage.DeviceLog.NETTYPE innerNetworkType = getNetworkType(context);
        CLLog.i(LOG_TAG, String.format("id=[%s]:inner=[%s]", requestId, innerNetworkType));

        RelayServerMessage.DeviceLog.Builder builder = RelayServerMessage.DeviceLog.newBuilder();
        RelayServerMessage.DeviceLog deviceLog = builder
                .setRequestid(requestId)
                .setDeviceno(deviceNo)
                .addAppactions(action)
                .setNetwork(innerNetworkType)
                .setDeviceinfo(deviceInfo)
                .setTime(System.currentTimeMillis())
                .build();
        RelayServerMessage.RelayMessage.Builder relayMsgBuilder = RelayServerMessage.RelayMessage.newBuilder();
        RelayServerMessage.RelayMessage relayMessage = relayMsgBuilder.setMessageType(RelayServerMessage.RelayMessage.MessageType.LOGCMD)
                .setDeviceLog(deviceLog).build();

        NHELogger.getInstance().enqueueLog(relayMessage);
    }
}
