/*
 * Answers calls from a web page's JS bridge about the user's smart-home devices. handle routes a
 * method name to a query. Each query parses its JSON-array argument with fastjson and takes the
 * device list from SmartHomeDeviceManager's getMainDevices. When that list is null or empty, it
 * fetches the list remotely and carries on inside the listener callback. Binding checks reply "1"
 * or "0", and info queries reply Gson JSON of the matching devices. All replies go through
 * sendCallback, and the static invoke helpers let the anonymous listeners reach this instance.
 */
package com.evrerel.universalapp.smarthome.module;

import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.evrerel.universalapp.jsmodule.JsCallHandler;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.smarthome.model.SmartHomePublicListener;
import com.github.lzyzsd.js.CallBackFunction;
import com.google.gson.Gson;

import java.util.List;

public class DeviceJsBridge implements JsCallHandler {

    /**
     * Entry point used by the remote-list listener in queryDeviceBinding, so the fetched list is
     * checked the same way as the cached one.
     */
    public static void invokeCheckDeviceType(DeviceJsBridge bridge, JSONArray array, List list, CallBackFunction function) {
        bridge.checkDeviceType(array, list, function);
    }

    /**
     * Entry point used by the remote-list listener in queryDeviceInfos; type is passed through so
     * the reply format chosen before the fetch is kept.
     */
    public static void invokeDeviceInfo(DeviceJsBridge bridge, JSONArray array, List list, CallBackFunction function, int type) {
        bridge.dispatchDeviceQuery(array, list, function, type);
    }

    @Override
    public void handle(String method, String data, CallBackFunction function, WebView web) {
        // A null method, or a name that matches no case, gets no reply at all, so the page's
        // callback is never invoked for it.
        if (method == null) {
            return;
        }

        switch (method) {
            case "getDeviceIsBindingWithType":
                queryDeviceBinding(data, function);
                break;
            case "getDeviceInfosWithType":
                // Type 0 looks up a single device by the first type id; type 1 (below) collects
                // every device whose type matches any id in a nested array.
                queryDeviceInfos(data, function, 0);
                break;
            case "getHeMuIsBindingWithCallback":
                isHeMuBinding(function);
                break;
            case "getHeMuScreenshotWithCallback":
                getHeMuScreenshot(data, function);
                break;
            case "getDeviceInfosWithDeviceTypeArr":
                queryDeviceInfos(data, function, 1);
                break;
        }
    }

    @Override
    public String getResult(String method, String data, WebView web) {
        // No method is answered synchronously; every reply is delivered through the
        // CallBackFunction in handle.
        return null;
    }

    /**
     * Replies "1" when the account has a Hemu camera (the camera SDK lists one) and "0" when it has
     * none.
     */
    public final void isHeMuBinding(final CallBackFunction function) {
        sendCallback(SDIotManager.getInstance().getCameraList().isEmpty() ? "0" : "1", function);
    }

    public final void getHeMuScreenshot(String data, CallBackFunction function) {
        if (TextUtils.isEmpty(data)) {
            sendCallback("", function);
        }
    }

    public final void queryDeviceInfos(final String data, final CallBackFunction function, final int type) {
        if (TextUtils.isEmpty(data)) {
            sendCallback(null, function);
            return;
        }

        JSONArray array = JSON.parseArray(data);
        if (array == null || array.size() == 0) {
            sendCallback(null, function);
            return;
        }

        // For type 1 the payload wraps the id list in an outer array, e.g. [["12","30"]], so its
        // first element must itself be a JSON array for this cast.
        if (type != 0) {
            array = (JSONArray) array.get(0);
        }

        if (array == null || array.size() == 0) {
            sendCallback(null, function);
            return;
        }

        List<SmartHomeDevice> list = SmartHomeDeviceManager.getInstance().getMainDevices();
        if (list == null || list.size() == 0) {
            // A final copy is needed because array was reassigned above and the anonymous listener
            // can only capture effectively final locals.
            final JSONArray jsonArray = array;
            SmartHomeDeviceManager.getInstance().getRemoteDeviceList(new SmartHomePublicListener() {
                @Override
                public void onGetDeviceList(List<SmartHomeDevice> deviceList) {
                    invokeDeviceInfo(DeviceJsBridge.this, jsonArray, deviceList, function, type);
                }
            });
        } else {
            dispatchDeviceQuery(array, list, function, type);
        }
    }

    public final void dispatchDeviceQuery(JSONArray result, List<SmartHomeDevice> data, CallBackFunction function, int type) {
        if (null == data || data.size() == 0) {
            sendCallback(null, function);
            return;
        }


        // handle only passes 0 or 1; any other type would end here with no reply.
        if (type == 0) {
            replyDeviceInfo(result, data, function);
        } else if (type == 1) {
            replyDeviceInfosByTypes(result, data, function);
        }

    }

    public final void replyDeviceInfosByTypes(JSONArray deviceTypeIds, List<SmartHomeDevice> data, CallBackFunction function) {
        if (null == data || data.size() == 0) {
            sendCallback(null, function);
            return;
        }

        JSONArray ids = new JSONArray();
        for (SmartHomeDevice device : data) {

            if (null == device) {
                continue;
            }

            // Each device is tested against every listed id, so a duplicated id such as ["5","5"]
            // adds the same matching device twice. Elements must be strings because they are cast
            // and compared with String.valueOf of the numeric type id.
            for (Object obj : deviceTypeIds) {
                if (null == obj) {
                    continue;
                }

                String id = (String) obj;
                if (!TextUtils.isEmpty(id) && id.equals(String.valueOf(device.getDeviceTypeId()))) {
                    // The device goes through Gson and then back into fastjson so that the
                    // fastjson array holds a JSONObject rather than the model object.
                    ids.add(JSON.parseObject(new Gson().toJson(device)));
                }
            }
        }

        if (ids.size() == 0) {
            sendCallback(null, function);
        } else {
            sendCallback(ids.toString(), function);
        }
    }

    public final void replyDeviceInfo(JSONArray result, List<SmartHomeDevice> data, CallBackFunction function) {
        if (null == data) {
            sendCallback(null, function);
            return;
        }

        // Only the first element is used. For example, ["12"] returns the first device whose type
        // id is 12, and any later matches are ignored.
        String id = result.getString(0);

        if (TextUtils.isEmpty(id)) {
            sendCallback(null, function);
            return;
        }

        SmartHomeDevice info = null;

        for (SmartHomeDevice device : data) {
            if (id.equals(String.valueOf(device.getDeviceTypeId()))) {
                info = device;
                break;
            }
        }

        // When no device matches, this replies with an empty string, whereas
        // replyDeviceInfosByTypes replies null.
        sendCallback(info == null ? "" : new Gson().toJson(info), function);
    }

    public final void queryDeviceBinding(final String data, final CallBackFunction function) {
        if (TextUtils.isEmpty(data)) {
            // For bad or empty input, binding queries reply "" rather than "0".
            sendCallback("", function);
            return;
        }

        final JSONArray result = JSON.parseArray(data);
        if (result == null || result.size() == 0) {
            sendCallback("", function);
            return;
        }

        List<SmartHomeDevice> list = SmartHomeDeviceManager.getInstance().getMainDevices();
        if (list == null || list.size() == 0) {
            SmartHomeDeviceManager.getInstance().getRemoteDeviceList(new SmartHomePublicListener() {
                @Override
                public void onGetDeviceList(List<SmartHomeDevice> deviceList) {
                    invokeCheckDeviceType(DeviceJsBridge.this, result, deviceList, function);
                }
            });
        } else {
            checkDeviceType(result, list, function);
        }
    }

    public final void checkDeviceType(JSONArray array, List<SmartHomeDevice> data, CallBackFunction function) {
        // A null device list counts as not bound ("0"), but an empty type id replies null.
        if (data == null) {
            sendCallback("0", function);
            return;
        }

        String id = array.getString(0);

        if (TextUtils.isEmpty(id)) {
            sendCallback(null, function);
            return;
        }

        for (SmartHomeDevice device : data) {
            if (id.equals(String.valueOf(device.getDeviceTypeId()))) {
                sendCallback("1", function);
                return;
            }
        }

        sendCallback("0", function);
    }

    /**
     * With a null function every reply is silently dropped.
     */
    public final void sendCallback(String result, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(result);
        }
    }


}
