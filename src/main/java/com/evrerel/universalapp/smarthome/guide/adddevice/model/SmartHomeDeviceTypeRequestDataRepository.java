package com.evrerel.universalapp.smarthome.guide.adddevice.model;

/**
 * Data sent with device-type requests.
 */
public class SmartHomeDeviceTypeRequestDataRepository {

    /**
     * One name/value property of a bind request.
     */
    public static class Property {
        private final String name;
        private final String value;

        public Property(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
