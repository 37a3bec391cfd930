package com.calrovia.android.ble.core.filetransfer;

public class BraceletPeripheral {
    private boolean confirmBind;
    private boolean binding;
    private com.calrovia.android.ble.core.filetransfer.BraceletPeripheral.LLayer lLayer;
    private boolean recovery;
    private String id;
    private com.calrovia.android.ble.core.filetransfer.BraceletPeripheral.DialPlateReceiver dialPlateReceiver;
    private com.calrovia.android.ble.core.filetransfer.BraceletPeripheral.DfuUpgradeFile dfuUpgradeFile;
    private com.calrovia.android.ble.core.valueobject.DeviceInfo deviceInfo;
    private Object connectionState;
    private com.calrovia.android.ble.core.filetransfer.BraceletPeripheral.BindReceiver bindReceiver;
    private com.calrovia.android.ble.core.filetransfer.BraceletPeripheral.A5FileLLayer a5FileLLayer;
    public void disconnect() {}
    public com.calrovia.android.ble.core.filetransfer.BraceletPeripheral.A5FileLLayer getA5FileLLayer() { return a5FileLLayer; }
    public com.calrovia.android.ble.core.filetransfer.BraceletPeripheral.BindReceiver getBindReceiver() { return bindReceiver; }
    public Object getConnectionState() { return connectionState; }
    public com.calrovia.android.ble.core.valueobject.DeviceInfo getDeviceInfo() { return deviceInfo; }
    public com.calrovia.android.ble.core.filetransfer.BraceletPeripheral.DfuUpgradeFile getDfuUpgradeFile() { return dfuUpgradeFile; }
    public com.calrovia.android.ble.core.filetransfer.BraceletPeripheral.DialPlateReceiver getDialPlateReceiver() { return dialPlateReceiver; }
    public String getId() { return id; }
    public boolean getRecovery() { return recovery; }
    public com.calrovia.android.ble.core.filetransfer.BraceletPeripheral.LLayer getlLayer() { return lLayer; }
    public boolean isBinding() { return binding; }
    public boolean isConfirmBind() { return confirmBind; }
    public void readBatteryInfo(Object arg0) {}
    public void sendANCSMessage(byte[] arg0) {}
    public void setBinding(boolean binding) { this.binding = binding; }
    public void setConfirmBind(boolean confirmBind) { this.confirmBind = confirmBind; }
    public void setDialPlate(com.calrovia.android.ble.core.application.model.config.FileDialPlate arg0, Object arg1) {}
    public void setRecovery(boolean recovery) { this.recovery = recovery; }
    public void tempDisconnect() {}
    public void updateConnectStatus(Object arg0) {}
    public void writeRandomNumber(String arg0) {}

    public static class A5FileLLayer {
        private int startOffset;
        private int mtu;
        private int frameMax;
        private int fileLength;
        private int currentOffset;
        public void reset() {}
        public void setCurrentOffset(int currentOffset) { this.currentOffset = currentOffset; }
        public void setFileLength(int fileLength) { this.fileLength = fileLength; }
        public void setFrameMax(int frameMax) { this.frameMax = frameMax; }
        public void setMtu(int mtu) { this.mtu = mtu; }
        public void setStartOffset(int startOffset) { this.startOffset = startOffset; }
        public void writeBinFile() {}
        public void writeHeaderFile() {}
        public void writeValue(com.calrovia.android.ble.core.filetransfer.DevicePacket arg0, Object arg1) {}
    }

    public static class BindReceiver {
        public void onReceiveBindState(int arg0) {}
        public void onReceiveRandomNumberRequest() {}
    }

    public static class DfuUpgradeFile {
        private byte[] fileHeader;
        private byte[] fileData;
        public byte[] getFileData() { return fileData; }
        public byte[] getFileHeader() { return fileHeader; }
    }

    public static class DialPlateReceiver {
        public void accept(int arg0) {}
    }

    public static class LLayer {
        public void writeValue(Object arg0, Object arg1) {}
    }
}
