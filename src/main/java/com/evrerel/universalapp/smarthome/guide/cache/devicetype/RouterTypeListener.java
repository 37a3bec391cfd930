/*
 * Bridges the data source callback to an Rx emitter. On success it notifies the cache's update
 * listener, copies the list into the cache for full updates, and emits the received list. On
 * failure it emits an SmHttpFailedThrowableRx carrying the error message.
 */
package com.evrerel.universalapp.smarthome.guide.cache.devicetype;

import com.evrerel.universalapp.smarthome.base.rx.SmHttpFailedThrowableRx;
import com.evrerel.universalapp.smarthome.guide.adddevice.model.OnRequestDataListener2;
import com.evrerel.universalapp.smarthome.model.HyRouterType;

import io.reactivex.ObservableEmitter;

import java.util.List;

class RouterTypeListener implements OnRequestDataListener2<Boolean, List<HyRouterType>> {
    public final RouterTypeFetcher fetcher;

    public final ObservableEmitter emitter;

    public RouterTypeListener(RouterTypeFetcher fetcher, ObservableEmitter emitter) {
        this.fetcher = fetcher;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Boolean hasUpdate, List<HyRouterType> routerTypes) {
        DataSourceHolder.LOG.log("\u4ece\u7f51\u7edc\u83b7\u53d6\u7ec4\u7f51\u8bbe\u5907\u7c7b\u578b\u6570\u636e\u6210\u529f\uff1a" + (hasUpdate ? "\u6709\u6570\u636e\u66f4\u65b0" : "\u6ca1\u6709\u6570\u636e\u66f4\u65b0"));
        // The listener is notified with null before the list is copied. A listener that reads the
        // cache synchronously therefore still sees the old contents.
        if (null != fetcher.cache.listener) {
            fetcher.cache.listener.onCacheUpdated(null);
        }
        // Incremental results and null lists leave the memory cache untouched. For example, with
        // fullUpdate false and five types returned, the five are emitted but the cache keeps its
        // previous entries.
        if (fetcher.fullUpdate && null != routerTypes) {
            fetcher.cache.getRouterTypes().clear();
            fetcher.cache.getRouterTypes().addAll(routerTypes);
        }
        // Emits the list as received rather than the cache's Vector, and no onComplete follows.
        emitter.onNext(routerTypes);
    }

    @Override
    public void onFailed(String errMsg) {
        DataSourceHolder.LOG.log("\u4ece\u7f51\u7edc\u83b7\u53d6\u7ec4\u7f51\u8bbe\u5907\u7c7b\u578b\u6570\u636e\u5931\u8d25");
        emitter.onError(new SmHttpFailedThrowableRx(errMsg));
    }
}
