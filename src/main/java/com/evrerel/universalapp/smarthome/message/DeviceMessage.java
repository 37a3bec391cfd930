/*
 * A BaseMessage that adds nothing, passing all seven constructor values straight up.
 */
package com.evrerel.universalapp.smarthome.message;

public class DeviceMessage extends BaseMessage {
    public DeviceMessage(int type, int sequence, int size, String op, String version, String data,String extra) {
        super(type, sequence, size, op, version, data,extra);
    }


}
