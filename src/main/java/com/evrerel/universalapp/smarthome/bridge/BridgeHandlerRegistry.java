/*
 * Supplies a batch of JsBridge handlers to the shared handler registry through the HandlerProvider
 * callback. provide builds the handlers afresh on every call, and binds each one to the
 * JsHostContext passed in. Handlers are therefore never shared between two host contexts, and the
 * class keeps no state between calls.
 */
package com.evrerel.universalapp.smarthome.bridge;

import com.evrerel.universalapp.index.jsbridge.core.BaseJsHandler;
import com.evrerel.universalapp.index.jsbridge.core.HandlerRegistry;
import com.evrerel.universalapp.index.jsbridge.core.JsHostContext;
import com.evrerel.universalapp.smarthome.js.handler.BindInfraredDeviceHandler;
import com.evrerel.universalapp.smarthome.js.handler.CheckAndlinkBridgeHandler;
import com.evrerel.universalapp.smarthome.js.handler.ControlInfraredDeviceHandler;
import com.evrerel.universalapp.smarthome.js.handler.FetchApiKeyHandler;
import com.evrerel.universalapp.smarthome.js.handler.FetchDeviceAlarmParamHandler;
import com.evrerel.universalapp.smarthome.js.handler.FetchDeviceControlParamHandler;
import com.evrerel.universalapp.smarthome.js.handler.FetchDeviceCurrentParamHandler;
import com.evrerel.universalapp.smarthome.js.handler.FetchDeviceHistoryParamHandler;
import com.evrerel.universalapp.smarthome.js.handler.FetchDeviceInfoHandler;
import com.evrerel.universalapp.smarthome.js.handler.GetContactsBridgeHandler;
import com.evrerel.universalapp.smarthome.js.handler.GetLocalApiKeyHandler;
import com.evrerel.universalapp.smarthome.js.handler.GetMetaDataHandler;
import com.evrerel.universalapp.smarthome.js.handler.RegisterDeviceHandler;
import com.evrerel.universalapp.smarthome.js.handler.RenameDeviceHandler;
import com.evrerel.universalapp.smarthome.js.handler.StartAndlinkHandler;
import com.evrerel.universalapp.smarthome.js.handler.UnBindDeviceHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * JsBridge Handler 注册表
 * 每个 Handler 实现 {@link BaseJsHandler} 接口
 */
public class BridgeHandlerRegistry implements HandlerRegistry.HandlerProvider {

    /**
     * Called with the host context that the handlers will serve. The returned list holds 16 new
     * handler objects in the order they are added. A second call yields a separate list of
     * separate objects.
     */
    @Override
    public List<BaseJsHandler> provide(JsHostContext context) {
        // A new ArrayList is built on each call, so the caller receives a mutable list that no
        // other caller holds.
        List<BaseJsHandler> list = new ArrayList<>();
        list.add(new FetchDeviceControlParamHandler(context));
        list.add(new FetchDeviceAlarmParamHandler(context));
        list.add(new FetchDeviceCurrentParamHandler(context));
        list.add(new FetchDeviceHistoryParamHandler(context));
        list.add(new FetchDeviceInfoHandler(context));
        list.add(new FetchApiKeyHandler(context));
        list.add(new GetContactsBridgeHandler(context));
        list.add(new GetLocalApiKeyHandler(context));
        list.add(new CheckAndlinkBridgeHandler(context));
        list.add(new StartAndlinkHandler(context));
        list.add(new RegisterDeviceHandler(context));
        list.add(new UnBindDeviceHandler(context));
        list.add(new GetMetaDataHandler(context));
        list.add(new BindInfraredDeviceHandler(context));
        list.add(new RenameDeviceHandler(context));
        list.add(new ControlInfraredDeviceHandler(context));
        return list;
    }
}
