package com.v2.nhe.elk;

public class RelayServerMessage {

    public static class DeviceAction {
        public static final int ACTIONTYPE = 0;
        public static Object newBuilder() { return null; }

        public static class Builder {
            private Object actiontype;
            public void addProperties(com.v2.nhe.elk.RelayServerMessage.MapFieldEntry arg0) {}
            public Object build() { return null; }
            public void setActiontype(Object actiontype) { this.actiontype = actiontype; }
        }
    }

    public static class DeviceInfo {
        public static final int OSTYPE = 0;
        public static Object newBuilder() { return null; }

        public static class Builder {
            private String devicetype;
            public void setDevicetype(String devicetype) { this.devicetype = devicetype; }
        }
    }

    public static class DeviceLog {
        public static final int NETTYPE = 0;
        public static Object newBuilder() { return null; }

        public static class Builder {
            private String requestid;
            public void setRequestid(String requestid) { this.requestid = requestid; }
        }
    }

    public static class MapFieldEntry {
        public static Object newBuilder() { return null; }
    }

    public static class RelayMessage {
        private com.v2.nhe.elk.RelayServerMessage.RelayMessage.DeviceLog deviceLog;
        public com.v2.nhe.elk.RelayServerMessage.RelayMessage.DeviceLog getDeviceLog() { return deviceLog; }
        public byte[] toByteArray() { return null; }
        public static Object newBuilder() { return null; }
        public static com.v2.nhe.elk.RelayServerMessage.RelayMessage parseFrom(byte[] arg0) { return null; }

        public static class Builder {
            private Object messageType;
            public void setMessageType(Object messageType) { this.messageType = messageType; }
        }

        public static class DeviceLog {
            private String requestid;
            private String network;
            public String getNetwork() { return network; }
            public String getRequestid() { return requestid; }
        }

        public static class MessageType {
            public static final int LOGCMD = 0;
        }
    }
}
