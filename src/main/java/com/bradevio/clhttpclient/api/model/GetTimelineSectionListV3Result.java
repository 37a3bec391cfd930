package com.bradevio.clhttpclient.api.model;

public class GetTimelineSectionListV3Result {
    private String msg;
    private String memo;
    private com.bradevio.clhttpclient.api.model.GetTimelineSectionListV3Result.Data data;
    private int code;
    public int getCode() { return code; }
    public com.bradevio.clhttpclient.api.model.GetTimelineSectionListV3Result.Data getData() { return data; }
    public String getMemo() { return memo; }
    public String getMsg() { return msg; }

    public static class Data {
        private boolean has_more;
        private long start_time;
        private java.util.List<com.bradevio.clhttpclient.api.model.SectionInfo> section_list;
        private int page_size;
        private long end_time;
        public long getEnd_time() { return end_time; }
        public int getPage_size() { return page_size; }
        public java.util.List<com.bradevio.clhttpclient.api.model.SectionInfo> getSection_list() { return section_list; }
        public long getStart_time() { return start_time; }
        public boolean isHas_more() { return has_more; }
    }
}
