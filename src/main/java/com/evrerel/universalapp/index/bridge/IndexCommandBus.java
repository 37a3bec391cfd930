package com.evrerel.universalapp.index.bridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The JS APIs offered to the H5 pages, registered once by SDKInitializer.
 */
public class IndexCommandBus {

    private static final IndexCommandBus INSTANCE = new IndexCommandBus();

    private final List<JsApi> apis = new ArrayList<>();

    public static IndexCommandBus getInstance() {
        return INSTANCE;
    }

    /** Adds the API once; registering the same API object again does nothing. */
    public synchronized void register(JsApi api) {
        if (api != null && !apis.contains(api)) {
            apis.add(api);
        }
    }

    public synchronized void unregister(JsApi api) {
        apis.remove(api);
    }

    public synchronized List<JsApi> getApis() {
        return Collections.unmodifiableList(new ArrayList<>(apis));
    }
}
