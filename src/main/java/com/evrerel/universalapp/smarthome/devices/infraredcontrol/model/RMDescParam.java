/*
 * Holds a serializable description of a paired infrared remote: a version number, pairing info,
 * and a DescData block. DescData carries type and brand names, a code, pid, model, timestamp, an
 * extra string value and a device record with a cookie. data, extra and deviceInfo start as empty
 * objects, so callers can fill fields through the getters without null checks. devicePairedInfo
 * stays null until it is set.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;

public class RMDescParam implements Serializable {
    private DescData data = new DescData();
    /**
     * Starts at 1, so an instance that never calls setVersion still carries version 1.
     */
    private int version = 1;
    private DevicePairInfo devicePairedInfo;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public DevicePairInfo getDevicePairedInfo() {
        return devicePairedInfo;
    }

    public void setDevicePairedInfo(DevicePairInfo devicePairedInfo) {
        this.devicePairedInfo = devicePairedInfo;
    }

    public DescData getData() {
        return data;
    }

    public void setData(DescData data) {
        this.data = data;
    }

    /**
     * A non-static inner class: instances can only be made through an RMDescParam and hold a
     * hidden reference to it, which Java serialization writes out along with the fields.
     */
    public class DescData implements Serializable {
        private ExtraInfo extra = new ExtraInfo();

        private String typeName;
        private String brandName;

        private int code;

        private String pid;
        private String model;
        /**
         * An int tops out at 2147483647, so a value counted in epoch seconds fits here but one in
         * epoch milliseconds would overflow.
         */
        private int timestamp;
        private DeviceInfo deviceInfo = new DeviceInfo();

        public class ExtraInfo implements Serializable {

            /**
             * ExtraInfo can only be written from code: it has a setter and no getter.
             */
            private String value;

            public void setValue(String value) {
                this.value = value;
            }
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }
        public ExtraInfo getExtra() {
            return extra;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public DeviceInfo getDeviceInfo() {
            return deviceInfo;
        }

        /**
         * The remote's own device record: only its cookie is filled here.
         */
        public class DeviceInfo implements Serializable {
            private String cookie;

            public String getCookie() {
                return cookie;
            }

            public void setCookie(String cookie) {
                this.cookie = cookie;
            }
        }
    }
}
