package com.v4.nhe.storage.model;

public class VIoTSdCardInfoModel {
    private com.v4.nhe.storage.model.VIoTSdCardInfoModel.BeanData data;
    private int code;
    public void setCode(int code) { this.code = code; }
    public void setData(com.v4.nhe.storage.model.VIoTSdCardInfoModel.BeanData data) { this.data = data; }

    public static class BeanData {
        private com.ts.fullrelayjni.SDCardInfo.SDCardUsage sdCardInfo;
        public void setSdCardInfo(com.ts.fullrelayjni.SDCardInfo.SDCardUsage sdCardInfo) { this.sdCardInfo = sdCardInfo; }
    }
}
