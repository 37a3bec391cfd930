/*
 * Process-wide registry of providers, each of which builds bridge handlers for a given host.
 * collectHandlers asks every registered provider and merges their non-null handlers into one new
 * list.
 */
package com.evrerel.universalapp.index.jsbridge.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * handler manager
 * 主要用作收集当前 webview 中的 JsHandler list
 *
 */

public class HandlerRegistry {

    public static HandlerRegistry instance;
    /**
     * A HashSet keeps no order, so the order of handlers from different providers in the collected
     * list is not fixed. A provider equal to one already present is not added twice.
     */
    public Set<HandlerProvider> handlers = new HashSet<>();

    public static synchronized HandlerRegistry getInstance() {
        if(instance == null) {
            instance = new HandlerRegistry();
        }
        return instance;
    }

    public List<BaseJsHandler> collectHandlers(JsHostContext host) {
        List<BaseJsHandler> handlerList = new ArrayList<>();
        for(HandlerProvider h : handlers) {
            List<BaseJsHandler> localHandlerList = h.provide(host);
            if(localHandlerList == null || localHandlerList.size() == 0) {
                continue;
            }

            for(BaseJsHandler handler : localHandlerList) {
                if(handler != null) {
                    handlerList.add(handler);
                }
            }
        }
        return handlerList;
    }


    public void register(HandlerProvider handlerProvider) {
        if(handlerProvider != null) {
            handlers.add(handlerProvider);
        }
    }


    public interface HandlerProvider {
        List<BaseJsHandler> provide(JsHostContext host);
    }
}
