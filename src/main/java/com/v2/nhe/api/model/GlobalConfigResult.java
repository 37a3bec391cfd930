package com.v2.nhe.api.model;

public class GlobalConfigResult {
    private com.v2.nhe.api.model.GlobalConfigResult.Data data;
    public com.v2.nhe.api.model.GlobalConfigResult.Data getData() { return data; }

    public static class BeanList {
        private String value;
        private String key;
        public String getKey() { return key; }
        public String getValue() { return value; }
    }

    public static class Data {
        private java.util.List<com.v2.nhe.api.model.GlobalConfigResult.BeanList> list;
        public java.util.List<com.v2.nhe.api.model.GlobalConfigResult.BeanList> getList() { return list; }
    }
}
