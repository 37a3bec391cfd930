package com.evrerel.universalapp.index.jsbridge.core;

import com.github.lzyzsd.js.BridgeHandler;

/**
 * JS Bridge handler impl
 *
 */

public abstract class BaseJsHandler implements BridgeHandler{

    public JsHostContext host;


    public BaseJsHandler(JsHostContext host) {
        this.host = host;
    }

    /**
     * 获取主接口名
     * @return
     */
    public abstract String getApiName();

    /**
     * The default does nothing; subclasses override it when they have state to clear.
     */
    public void reset(){

    }

    /**
     * The page came back to the front. The default does nothing.
     */
    public void onResume(){

    }

    /**
     * Subclasses drop views and subscriptions here.
     */
    public abstract void release();

}
