package com.galsania.avlib.bean;

public class TFCardInfo {
    private String sdTotalSize;
    private String sdFreeSize;
    private int sdExist;
    public int getSdExist() { return sdExist; }
    public String getSdFreeSize() { return sdFreeSize; }
    public String getSdTotalSize() { return sdTotalSize; }
    public TFCardInfo(String arg0, int arg1, float arg2, float arg3, String arg4) {}
}
