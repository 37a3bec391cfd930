/*
 * Defines the Wi-Fi provisioning commands and maps each one to a 16-bit PDU type code. The request
 * constants with codes 0x0000 to 0x0007 build a little-endian frame and write it through the
 * device layer's Wi-Fi characteristic. Each frame holds a 2-byte type, a 2-byte body length and
 * the body. Some event constants with codes from 0x1000 override process to decode the bytes into
 * a WifiInfo and pass the result to a consumer registered on the device. fromCmd turns an incoming
 * code into its constant. Constants that override neither getAction nor process fall back to a
 * null action and an empty process.
 */
package com.calrovia.android.ble.core.command;

import com.calrovia.android.ble.core.application.model.wifi.res.WifiConnectState;
import com.calrovia.android.ble.core.application.model.wifi.res.WifiInfo;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.action.Action2;
import com.calrovia.android.ble.core.util.LogUtils;

import io.reactivex.functions.Consumer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * Only the four request constants supply an action, and only four event constants override
 * process.
 */
public enum WifiCommand implements Command<WifiDevice, CommandFrame> {
    UNKNOWN(-1),
    PDU_TYPE_CMD_SCAN_REQ(0x0000) {
        private void sendScanRequest(com.calrovia.android.ble.core.serializer.frame.Packet packet, WifiDevice device) {
            // The layout is type 0x0000 (bytes 00 00), length 2 (bytes 02 00), then the two body
            // bytes 1 and 2, so 2+2+2 gives 6 bytes.
            final ByteBuffer buffer = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN)
                    .putShort((short) PDU_TYPE_CMD_SCAN_REQ.getCommandValue())
                    .putShort((short) 2)// len
                    .put((byte) 1)
                    .put((byte) 2);
            CommandFrame commandFrame = new CommandFrame();
            commandFrame.setAckFrame(false);
            commandFrame.setPayload(buffer.array());
            commandFrame.setAckFrame(false);
            // The whole payload goes out as one CommandFrame, and no splitting happens here.
            device.getlLayer().writeValueForWifiCharacteristics(commandFrame);
        }

        @Override
        public Action2<WifiDevice> getAction() {
            // The packet argument reaches sendScanRequest but is not used, because the frame is
            // always built from scratch.
            return (packet, device) -> sendScanRequest(packet, device);
        }
    },

    PDU_TYPE_CMD_CONNECT_REQ(0x0001) {
        private void sendConnectRequest(com.calrovia.android.ble.core.serializer.frame.Packet packet, WifiDevice device) {
            // The caller must pass a CommandFrame that is already encoded, because it is cast and
            // written unchanged. Any other Packet type throws ClassCastException.
            device.getlLayer().writeValueForWifiCharacteristics((CommandFrame) packet);
        }

        @Override
        public Action2<WifiDevice> getAction() {
            return (packet, device) -> sendConnectRequest(packet, device);

        }
    },
    PDU_TYPE_CMD_BLEWIFI_REQ_WIFI_STATUS(0x0006) {
        private void sendWifiStatusRequest(com.calrovia.android.ble.core.serializer.frame.Packet packet, WifiDevice device) {
            // This is a header-only frame of type 0x0006 with length 0, sent as the 4 bytes 06 00
            // 00 00.
            final ByteBuffer buffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
                    .putShort((short) PDU_TYPE_CMD_BLEWIFI_REQ_WIFI_STATUS.getCommandValue())
                    .putShort((short) 0);
            CommandFrame commandFrame = new CommandFrame();
            commandFrame.setAckFrame(false);
            commandFrame.setPayload(buffer.array());
            commandFrame.setAckFrame(false);
            device.getlLayer().writeValueForWifiCharacteristics(commandFrame);
        }

        @Override
        public Action2<WifiDevice> getAction() {
            return (packet, device) -> sendWifiStatusRequest(packet, device);

        }
    },
    PDU_TYPE_RESET_WIFI_REQ(0x0007) {
        private void sendResetRequest(com.calrovia.android.ble.core.serializer.frame.Packet packet, WifiDevice device) {
            // This is a header-only frame of type 0x0007 with length 0, sent as the 4 bytes 07 00
            // 00 00.
            final ByteBuffer buffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN)
                    .putShort((short) PDU_TYPE_RESET_WIFI_REQ.getCommandValue())
                    .putShort((short) 0);
            CommandFrame commandFrame = new CommandFrame();
            commandFrame.setAckFrame(false);
            commandFrame.setPayload(buffer.array());
            commandFrame.setAckFrame(false);
            device.getlLayer().writeValueForWifiCharacteristics(commandFrame);
        }

        @Override
        public Action2<WifiDevice> getAction() {
            return (packet, device) -> sendResetRequest(packet, device);
        }
    },
    PDU_TYPE_EVT_SCAN_RSP(0x1000) {
        @Override
        public void process(WifiDevice device, byte[] data) {
            // The whole event body is decoded into a fresh WifiInfo. If no consumer is registered,
            // the result is dropped.
            WifiInfo wifiInfo = new WifiInfo();
            wifiInfo.decode(data);
            Consumer<WifiInfo> wifiInfoConsumer = device.getWifiInfoConsumer();
            if (wifiInfoConsumer != null) {
                try {
                    // An exception thrown by the listener is logged and swallowed, so it does not
                    // reach the caller of process.
                    wifiInfoConsumer.accept(wifiInfo);
                } catch (Exception e) {
                    LogUtils.e(e, "accept wifi info error");
                }
            }
        }
    },
    PDU_TYPE_EVT_SCAN_END(0x1001) {

        @Override
        public void process(WifiDevice device, byte[] data) {
            LogUtils.i("扫描wifi结束");
            // super.process is the empty default, so this event only logs that the scan finished.
            super.process(device, data);
        }
    },

    PDU_TYPE_EVT_CONNECT_RSP(0x1002) {

        @Override
        public void process(WifiDevice device, byte[] data) {
            // The connect response is decoded as a WifiInfo, and only its status is forwarded, to
            // the connect-state consumer.
            WifiInfo wifiInfo = new WifiInfo();
            wifiInfo.decode(data);
            Consumer<WifiConnectState> wifiConnectStateConsumer = device.getWifiConnectStateConsumer();
            if (wifiConnectStateConsumer != null) {
                try {
                    wifiConnectStateConsumer.accept(wifiInfo.getStatus());
                } catch (Exception e) {
                    LogUtils.e(e, "连接wifi成功");
                }
            }

        }
    },
    PDU_TYPE_BLEWIFI_RSP_WIFI_STATUS(0x1007) {

        @Override
        public void process(WifiDevice device, byte[] data) {
            // The status response is handled the same way as the 0x1002 event and reaches the same
            // connect-state consumer.
            WifiInfo wifiInfo = new WifiInfo();
            wifiInfo.decode(data);
            Consumer<WifiConnectState> wifiConnectStateConsumer = device.getWifiConnectStateConsumer();
            if (wifiConnectStateConsumer != null) {
                try {
                    wifiConnectStateConsumer.accept(wifiInfo.getStatus());
                } catch (Exception e) {
                    LogUtils.e(e, "连接wifi成功");
                }
            }

        }
    },
    /**
     * This constant has no overrides, so receiving it does nothing beyond the lookup.
     */
    PDU_TYPE_RESET_WIFI_RES(0x1008),

    ;
    /**
     * This field holds the PDU type code that fromCmd compares against and that the request frames
     * write as their first short.
     */
    public int commandValue;

    WifiCommand(int commandValue) {
        this.commandValue = commandValue;
    }

    /**
     * This is a linear scan over all constants. For example, 0x1001 resolves to
     * PDU_TYPE_EVT_SCAN_END, and any unmatched code gives UNKNOWN (-1), whose process does
     * nothing.
     */
    public static WifiCommand fromCmd(int cmd) {
        for (WifiCommand item : values()) {
            if (item.commandValue == cmd) {
                return item;
            }
        }
        return UNKNOWN;
    }

    @Override
    public Action2<WifiDevice> getAction() {
        return null;
    }

    @Override
    public int getCommandValue() {
        return commandValue;
    }

    @Override
    public Command getWaitCommand(WifiDevice device) {
        return null;
    }

    @Override
    public Command nextCommand(WifiDevice device) {
        return null;
    }

    /**
     * These Wi-Fi commands produce no measurement data, so decode returns null instead of a list.
     */
    @Override
    public List<AbstractMeasureData> decode(CommandFrame frame, WifiDevice device) {
        return null;
    }

    /**
     * This is the default for constants that don't override it, including UNKNOWN and
     * PDU_TYPE_RESET_WIFI_RES.
     */
    public void process(WifiDevice device, byte[] data) {

    }
}
