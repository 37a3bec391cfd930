/*
 * Binds one BleDevice to its own BleProtocolSender and orders higher-level calls on it.
 * enableNotifications subscribes the indicate and notify channels with one listener, so that
 * listener receives frame results from both and result code 4 up to twice. sendWifiConfig connects
 * first and sends only after the connection succeeds.
 */
package com.evrerel.universalapp.smarthome.ble.protocol;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.ble.ResultListener;
import com.evrerel.universalapp.smarthome.message.DeviceMessage;
import com.evrerel.universalapp.smarthome.model.BleDevice;

import java.util.Iterator;
import java.util.Map;

/**
 * 发送蓝牙协议数据
 */
public class DeviceSession {

    public BleDevice device;

    public BleProtocolSender protocol;

    public DeviceSession(BleDevice dev) {
        device = dev;
        protocol = new BleProtocolSender();
    }

    /**
     * 启动indicate和notify通知功能
     */
    public void enableNotifications(BleDevice device, final ResultListener<Object> listener) {
        protocol.enableIndicate(device, listener);
        protocol.enableNotify(device, listener);
    }

    //发送发送wifi配置请求
    public void sendWifiConfig(final String protocol, final Map<String, Object> params, int commandid, int sequence, final ResultListener<Object> listener) {
        // Connection results and failures pass straight through, but the connect success (code 1)
        // is consumed here; the caller's onSuccess comes from sendData, with code 2 once the write
        // completes.
        this.protocol.connect(device, new ResultListener<Object>() {
            @Override
            public void onResult2(int type, Object authInfo) {
                listener.onResult2(type, authInfo);
            }

            @Override
            public void onFailure(int errCode, Object error) {
                listener.onFailure(errCode, error);
            }

            @Override
            public void onSuccess(int errCode, Object res) {

                String dataStr = null;
                // dataStr stays null when params is null or empty; otherwise each entry is copied
                // into a fastjson JSONObject and serialized.
                if (params != null && params.size() > 0) {

                    JSONObject jsonObject = new JSONObject();
                    Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Object> entry = iterator.next();
                        String key = entry.getKey();
                        Object value = entry.getValue();
                        jsonObject.put(key, value);
                    }


                    dataStr = jsonObject.toJSONString();
                }


                // The String parameter protocol shadows the field, so the sender is reached as
                // DeviceSession.this.protocol; the three numeric arguments are passed as 0.
                DeviceMessage message = new DeviceMessage(0, 0, 0, "sendWifiConfig", "1.0", protocol, dataStr);
                DeviceSession.this.protocol.sendData(device, message, listener);
            }
        });
    }

}
