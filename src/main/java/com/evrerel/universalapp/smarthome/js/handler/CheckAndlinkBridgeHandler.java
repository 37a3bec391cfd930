/*
 * Answers the page's readiness check by handing the callback straight to the application-wide
 * Andlink controller's Wi-Fi gateway check, which then does the replying. The controller is
 * obtained in the constructor from the application context and is dropped on release. After
 * release, a further call to handler would throw a NullPointerException.
 */
package com.evrerel.universalapp.smarthome.js.handler;

import com.evrerel.universalapp.index.jsbridge.core.BaseJsHandler;
import com.evrerel.universalapp.index.jsbridge.core.JsHostContext;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.AndlinkController;
import com.evrerel.universalapp.util.Logger2;
import com.github.lzyzsd.js.CallBackFunction;

public class CheckAndlinkBridgeHandler extends BaseJsHandler {

    AndlinkController andlinkManager;

    public CheckAndlinkBridgeHandler(JsHostContext mContext) {
        super(mContext);
        andlinkManager = AndlinkController.getInstance(mContext.getActivity().getApplicationContext());
    }

    @Override
    public String getApiName() {
        return "checkIfReadyForAndlink";
    }

    @Override
    public void handler(String data, CallBackFunction function) {

        Logger2.getLogger("morgan call").log("CheckAndlinkBridgeHandler");

        andlinkManager.checkWifiGateway(function);
    }

    @Override
    public void release() {
        andlinkManager = null;
    }
}
