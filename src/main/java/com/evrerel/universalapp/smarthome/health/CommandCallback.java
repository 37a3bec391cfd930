/*
 * Turns a matched response into a command result: payload byte 1 calls onSuccess(0, ""), any other
 * byte calls onFailure with that byte and the packet. Nothing is reported when no listener is set.
 */
package com.evrerel.universalapp.smarthome.health;

import com.evrerel.universalapp.smarthome.ble.ResultListener;
import com.evrerel.universalapp.smarthome.ble.packet.ResponsePacket;

public class CommandCallback extends FilteredCallback {

    public CommandCallback(ResultListener<Object> listener,int expectedType,int expectedSubtype) {
        super(listener,expectedType,expectedSubtype);
    }

    @Override
    public void handlePacket(ResponsePacket responsePacket) {
        if(getListener() != null) {
            byte[] payload = responsePacket.getPayload();
            byte code = payload[0];
            if(1 == code) {
                getListener().onSuccess(0,"");
            } else {
                getListener().onFailure(code, responsePacket);
            }
        }
    }
}
