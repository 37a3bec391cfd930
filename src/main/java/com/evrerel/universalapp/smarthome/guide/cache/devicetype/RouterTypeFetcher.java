/*
 * Runs the network request for router types once per subscription. In full-update mode it first
 * sets the stored refresh time to zero. It then asks the cache's data source to request types,
 * passing a RouterTypeListener that holds this fetcher and the emitter. Emission is left entirely
 * to that listener; subscribe itself emits nothing.
 */
package com.evrerel.universalapp.smarthome.guide.cache.devicetype;

import com.evrerel.universalapp.smarthome.model.HyRouterType;
import com.evrerel.universalapp.smarthome.util.SmartHomeDeviceUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class RouterTypeFetcher implements ObservableOnSubscribe<List<HyRouterType>> {

    public final RouterTypeCache cache;

    /**
     * Read by RouterTypeListener to decide whether a successful result overwrites the cache's
     * memory list.
     */
    public final boolean fullUpdate;

    public RouterTypeFetcher(RouterTypeCache cache, boolean fullUpdate) {
        this.cache = cache;
        this.fullUpdate = fullUpdate;
    }

    @Override
    public void subscribe(ObservableEmitter<List<HyRouterType>> emitter) throws Exception {
        DataSourceHolder.LOG.log("\u5f00\u59cb\u4ece\u7f51\u7edc\u83b7\u53d6\u7ec4\u7f51\u8bbe\u5907\u7c7b\u578b\u6570\u636e");
        if (fullUpdate) {
            DataSourceHolder.LOG.log("\u5168\u91cf\u66f4\u65b0\uff08\u7ec4\u7f51\u8bbe\u5907\u7c7b\u578b\u6570\u636e\uff09");
            // 作全量更新 要将最新更新时间设为0
            SmartHomeDeviceUtil.setRouterTypeRefreshTime(0L);
        } else {
            DataSourceHolder.LOG.log("\u589e\u91cf\u66f4\u65b0\uff08\u7ec4\u7f51\u8bbe\u5907\u7c7b\u578b\u6570\u636e\uff09");
        }
        cache.getDataSource().requestHyRouterTypes(new RouterTypeListener(this, emitter));
    }
}
