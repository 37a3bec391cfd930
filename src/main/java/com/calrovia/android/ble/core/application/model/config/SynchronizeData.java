package com.calrovia.android.ble.core.application.model.config;

public class SynchronizeData extends com.calrovia.android.ble.core.serializer.AbstractConfig {

    public static class Type {
        public Object name() { return null; }
        public static com.calrovia.android.ble.core.application.model.config.SynchronizeData.Type valueOf(int arg0) { return null; }
    }
}
