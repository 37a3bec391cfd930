/*
 * Starts device pairing for the page's startAndlink call by handing a device type, a time limit
 * and the page callback to AndlinkController, which then owns the flow and the reply. handler
 * first parses the arguments into the deviceType and timeLimit fields and then passes those fields
 * on, so each call overwrites what the previous call left there.
 */
package com.evrerel.universalapp.smarthome.js.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.index.jsbridge.core.BaseJsHandler;
import com.evrerel.universalapp.index.jsbridge.core.JsHostContext;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.AndlinkController;
import com.evrerel.universalapp.smarthome.model.SmartHomeConstant;
import com.github.lzyzsd.js.CallBackFunction;

public class StartAndlinkHandler extends BaseJsHandler {

    public AndlinkController andlinkManager;
    public String deviceType;
    public int timeLimit;
    public JsHostContext mJsHostContext;

    public StartAndlinkHandler(JsHostContext jsHostContext) {
        super(jsHostContext);
        this.mJsHostContext = jsHostContext;
        // The controller instance is obtained once per handler, using the application context of
        // the host activity.
        andlinkManager = AndlinkController.getInstance(jsHostContext.getActivity().getApplicationContext());
    }

    @Override
    public void release() {
        andlinkManager = null;
    }

    @Override
    public String getApiName() {
        return "startAndlink";
    }

    public final void parseParams(String data) {
        JSONObject jsonObject = JSON.parseObject(data);
        deviceType = jsonObject.getString("deviceType");
        // E.g. "timeLimit":"30" gives 30; an absent key, empty text, or non-numeric text such as
        // "abc" (its NumberFormatException is caught) uses the default.
        if (jsonObject.containsKey("timeLimit")) {
            String timeLimitStr = jsonObject.getString("timeLimit");
            if (!TextUtils.isEmpty(timeLimitStr)) {
                try {
                    timeLimit = Integer.parseInt(timeLimitStr);
                    return;
                } catch (Exception e) {
                }
            }
        }
        // Missing or unparsable limit falls back to the default
        timeLimit = SmartHomeConstant.SM_ANDLINK_DEFAULT_TIME_LIMIT;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        parseParams(data);
        andlinkManager.bindDevice(deviceType, timeLimit, function);
    }

}
