package com.evrerel.universalapp.jsmodule;

import java.util.Map;

/**
 * The callNative modules by name.
 */
public interface ModuleRegistry {
    Map<String, JsCallHandler> getHandlers();
}
