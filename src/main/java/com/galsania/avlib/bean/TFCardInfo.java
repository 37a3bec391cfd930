package com.galsania.avlib.bean;

/**
 * The TF card of a camera as the media library reports it: present or not, free and total size,
 * and the name of its earliest recording.
 */
public class TFCardInfo {
    private String deviceId;
    private int sdExist;
    private String sdFreeSize;
    private String sdTotalSize;
    private String earlyFileName;

    public TFCardInfo(String deviceId, int sdExist, float sdFreeSize, float sdTotalSize, String earlyFileName) {
        this.deviceId = deviceId;
        this.sdExist = sdExist;
        this.sdFreeSize = String.valueOf(sdFreeSize);
        this.sdTotalSize = String.valueOf(sdTotalSize);
        this.earlyFileName = earlyFileName;
    }

    public String getDeviceId() { return deviceId; }
    public int getSdExist() { return sdExist; }
    public String getSdFreeSize() { return sdFreeSize; }
    public String getSdTotalSize() { return sdTotalSize; }
    public String getEarlyFileName() { return earlyFileName; }
}
