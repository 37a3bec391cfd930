package com.v4.nhe.storage.model;

public class VIoTSdSectionInfoModel {
    private String msg;
    private com.v4.nhe.storage.model.VIoTSdSectionInfoModel.BeanData data;
    private int code;
    public void setCode(int code) { this.code = code; }
    public void setData(com.v4.nhe.storage.model.VIoTSdSectionInfoModel.BeanData data) { this.data = data; }
    public void setMsg(String msg) { this.msg = msg; }

    public static class BeanData {
        private long startTime;
        private java.util.List<com.ts.fullrelayjni.TimelineDef.SectionInfo> sectionInfoList;
        private long endTime;
        private boolean complete;
        public void setComplete(boolean complete) { this.complete = complete; }
        public void setEndTime(long endTime) { this.endTime = endTime; }
        public void setSectionInfoList(java.util.List<com.ts.fullrelayjni.TimelineDef.SectionInfo> sectionInfoList) { this.sectionInfoList = sectionInfoList; }
        public void setStartTime(long startTime) { this.startTime = startTime; }
    }
}
