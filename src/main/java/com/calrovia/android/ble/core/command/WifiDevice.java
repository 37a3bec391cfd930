/*
 * A BLE device that talks through a FrameChannel and exposes Wi-Fi setup operations. configWifi,
 * getWifiConnectStatus and scanWifi store the caller's result consumer and then run the matching
 * WifiCommand action; resetWifi runs its action without storing a consumer. Each call replaces the
 * consumer stored by the previous one, and the stored consumers stay readable through getters.
 * Configuration updates are written as chunked command frames, and registration starts after a
 * descriptor write when the device is not yet registered.
 */
package com.calrovia.android.ble.core.command;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.le.ScanResult;

import com.calrovia.android.ble.core.application.model.enums.ConnectionState;
import com.calrovia.android.ble.core.application.model.wifi.res.WifiConnectState;
import com.calrovia.android.ble.core.application.model.wifi.res.WifiInfo;
import com.calrovia.android.ble.core.device.BleDevice2;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.action.Action2;
import com.calrovia.android.ble.core.util.LogUtils;

import io.reactivex.functions.Consumer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CountDownLatch;

public class WifiDevice extends BleDevice2<FrameChannel> {

    /**
     * Every constructor creates the FrameChannel right after super, giving it this device as its
     * connection.
     */
    public WifiDevice(ScanResult result) {
        super(result);
        layer = new FrameChannel(this);
    }

    public WifiDevice(String address) {
        super(address);
        layer = new FrameChannel(this);
    }

    public WifiDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        super(device, rssi, scanRecord);
        layer = new FrameChannel(this);
    }
    @Override
    public boolean isAllowAutoConnect() {
        return false;
    }

    private CommandType.AuthInitForA6 authInitForA6;

    public void setAuthInitForA6(CommandType.AuthInitForA6 authInitForA6) {
        this.authInitForA6 = authInitForA6;
    }

    public CommandType.AuthInitForA6 getAuthInitForA6() {
        return authInitForA6;
    }

    @Override
    public void updateConnectStatus(ConnectionState connectionState) {
        super.updateConnectStatus(connectionState);
    }

    public int getBpSyncUserNo() {
        return bpSyncUserNo;
    }

    public void setBpSyncUserNo(int bpSyncUserNo) {
        this.bpSyncUserNo = bpSyncUserNo;
    }

    private int bpSyncUserNo;

    @Override
    public void onDescriptorWrite(BluetoothGattDescriptor descriptor) {
        // Registration runs whenever a descriptor write completes and the register status is
        // anything but 1; the action gets no frame.
        if (deviceInfo.getRegisterStatus() != 1) {
            LogUtils.i("no device id, start registry");
            CommandType.DEVICE_REGISTE_DEVICE_ID.getAction().doAction(null, this);
        }
    }

    public byte[] getValidationCode() {
        return validationCode;
    }

    public void setValidationCode(byte[] validationCode) {
        this.validationCode = validationCode;
    }

    /**
     * 鉴权码
     */
    private byte[] validationCode;

    public void configWifi(byte[] bssid, String ssid, int auth, Consumer<WifiConnectState> wifiConnectStateConsumer) {
        // The consumer is stored before the request goes out, replacing any earlier one.
        this.wifiConnectStateConsumer = wifiConnectStateConsumer;
        byte[] ssidBytes = ssid.getBytes();
        // Little-endian layout: 2-byte command, 2-byte length, bssid, auth byte, SSID length byte,
        // then the SSID in the platform default charset. Twelve fixed bytes leave exactly 6 for
        // bssid, and the length field counts everything after itself; for SSID "home" the buffer
        // is 16 bytes and the field is 12.
        ByteBuffer buffer = ByteBuffer.allocate(ssidBytes.length + 4 + 8).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer result = buffer.putShort((short) WifiCommand.PDU_TYPE_CMD_CONNECT_REQ.getCommandValue())
                .putShort((short) (ssidBytes.length + 4 + 4))
                .put(bssid)
                .put((byte) auth)
                .put((byte) ssidBytes.length)
                .put(ssidBytes);
        CommandFrame commandFrame = new CommandFrame();
        commandFrame.setPayload(result.array());
        Action2<WifiDevice> action2 = WifiCommand.PDU_TYPE_CMD_CONNECT_REQ.getAction();
        if (action2 != null) {
            action2.doAction(commandFrame, this);
        }
    }

    public void getWifiConnectStatus(Consumer<WifiConnectState> wifiConnectStateConsumer) {
        this.wifiConnectStateConsumer = wifiConnectStateConsumer;
        Action2<WifiDevice> action2 = WifiCommand.PDU_TYPE_CMD_BLEWIFI_REQ_WIFI_STATUS.getAction();
        if (action2 != null) {
            action2.doAction(null, this);
        }
    }

    public void resetWifi(){
        Action2<WifiDevice> action2 = WifiCommand.PDU_TYPE_RESET_WIFI_REQ.getAction();
        if (action2 != null) {
            action2.doAction(null, this);
        }
    }

    public void scanWifi(Consumer<WifiInfo> wifiInfoConsumer) {
        // Scanning is ignored unless fully connected, and the earlier consumer is then kept.
        if(connectionState!= ConnectionState.CONNECTED){
            return;
        }
        this.wifiInfoConsumer = wifiInfoConsumer;
        Action2<WifiDevice> action2 = WifiCommand.PDU_TYPE_CMD_SCAN_REQ.getAction();
        if (action2 != null) {
            action2.doAction(null, this);
        }
    }

    private Consumer<WifiInfo> wifiInfoConsumer;

    public Consumer<WifiInfo> getWifiInfoConsumer() {
        return wifiInfoConsumer;
    }

    public Consumer<WifiConnectState> getWifiConnectStateConsumer() {
        return wifiConnectStateConsumer;
    }

    private Consumer<WifiConnectState> wifiConnectStateConsumer;

    @Override
    public void updateConfig(AbstractConfig config, CountDownLatch countDownLatch) {
        // The config's command is prepended big-endian by wrapBytes, and the frame goes through
        // the chunked, non-ack path of FrameChannel.writeValue with the caller's latch.
        CommandFrame commandFrame = new CommandFrame();
        commandFrame.setCommand((CommandType) config.getCommand());
        commandFrame.wrapBytes(config.createBuffer());
        commandFrame.setAckFrame(false);
        getlLayer().writeValue(commandFrame, countDownLatch);
    }
}
