/*
 * Wraps another ResultListener and filters what reaches a subclass. onResult2 and onFailure pass
 * straight through to the wrapped listener. onSuccess treats its first argument as an event code
 * and calls handlePacket only for event 3 whose packet type and flags equal expectedType and
 * expectedSubtype. Other events and mismatched packets are dropped without notice.
 */
package com.evrerel.universalapp.smarthome.health;

import com.evrerel.universalapp.smarthome.ble.ResultListener;
import com.evrerel.universalapp.smarthome.ble.packet.ResponsePacket;

public abstract class FilteredCallback implements ResultListener<Object> {
    public ResultListener<Object> listener;
    public int expectedType;
    public int expectedSubtype;
    public FilteredCallback(ResultListener<Object> listener,int expectedType,int expectedSubtype) {
        this.listener = listener;
        this.expectedType = expectedType;
        this.expectedSubtype = expectedSubtype;
    }

    @Override
    public void onResult2(int event, Object data) {
        if(listener != null) {
            listener.onResult2(event, data);
        }
    }

    public abstract void handlePacket(ResponsePacket packet);

    @Override
    public void onFailure(int errorCode, Object errMsg) {
        if(listener != null) {
            listener.onFailure(errorCode, errMsg);
        }
    }

    @Override
    public void onSuccess(int lenght, Object msg) {
        // 只处理事件码3，且类型与子类型匹配的数据包
        if(3 == lenght) {
            ResponsePacket packet = (ResponsePacket) msg;
            // byteValue() is signed, so expected values above 0x7F must be given as negative ints,
            // for example 0xB2 as -78.
            if(!(expectedType == packet.getType().byteValue() && expectedSubtype == packet.getFlags().byteValue())) {
                return;
            }
            handlePacket(packet);
        }
    }

    public ResultListener<Object> getListener() {
        return listener;
    }
}
