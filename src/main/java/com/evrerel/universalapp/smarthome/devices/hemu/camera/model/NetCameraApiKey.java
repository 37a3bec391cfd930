/*
 * Pairs an int command code with a nested ValueBean that holds a userKey string; the static nested
 * class can be built on its own and attached through setValue.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.camera.model;

public class NetCameraApiKey {
    private int cmd;
    private ValueBean value;

    public int getCmd() {
        return cmd;
    }

    public ValueBean getValue() {
        return value;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    public static class ValueBean {
        private String userKey;

        public String getUserKey() {
            return userKey;
        }

        public void setUserKey(String userKey) {
            this.userKey = userKey;
        }
    }
}
