package com.evrerel.universalapp.smarthome.model;

/**
 * Events of a device-adding flow, posted on the flow's event bus.
 */
public class SmartHomeDeviceTypeEventRepository {

    /**
     * A step of connecting or binding a device: type names the step ("connect.device.bind.success",
     * "connect.device.countdown", ...), value is the device type id or the step's value (seconds
     * left), deviceId the bound device's id (the server's message for a failed bind) and authToken
     * the token a successful bind returns.
     */
    public static class ConnectDeviceResultEvent {
        private final String type;
        private final String value;
        private final String deviceId;
        private final String authToken;

        public ConnectDeviceResultEvent(String type, String value) {
            this(type, value, null, null);
        }

        public ConnectDeviceResultEvent(String type, String value, String deviceId) {
            this(type, value, deviceId, null);
        }

        public ConnectDeviceResultEvent(String type, String value, String deviceId, String authToken) {
            this.type = type;
            this.value = value;
            this.deviceId = deviceId;
            this.authToken = authToken;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getAuthToken() {
            return authToken;
        }
    }
}
