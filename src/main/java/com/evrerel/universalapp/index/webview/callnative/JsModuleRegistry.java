package com.evrerel.universalapp.index.webview.callnative;

import com.evrerel.universalapp.jsmodule.JsCallHandler;
import com.evrerel.universalapp.jsmodule.ModuleRegistry;

import java.util.HashMap;
import java.util.Map;

public class JsModuleRegistry implements ModuleRegistry {

    public Map<String, JsCallHandler> modules;

    public JsModuleRegistry() {
        modules = new HashMap<>();
    }

    public void registerModule(String module, JsCallHandler callHandler) {
        if (modules != null) {
            if (module != null && callHandler != null) {
                modules.put(module, callHandler);
            }
        }
    }

    @Override
    public Map<String, JsCallHandler> getHandlers() {
        return modules;
    }
}
