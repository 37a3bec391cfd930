/*
 * Caches router device types in memory and serves them through RxJava observables. loadRouterTypes
 * concatenates three sources in order: the in-memory list, the database rows from the shared data
 * source, then a full network fetch run by RouterTypeFetcher. Each source completes without
 * emitting when it has nothing, so concat moves on to the next one. A source that has data emits
 * without completing, so later sources are never subscribed. The list handed to subscribers is the
 * cache's own Vector, which the database loader and the network listener refill in place.
 */
package com.evrerel.universalapp.smarthome.guide.cache.devicetype;

import com.evrerel.universalapp.smarthome.model.HyRouterType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Vector;

public class RouterTypeCache extends BaseTypeCache {

    public static RouterTypeCache instance;

    public List<HyRouterType> routerTypes;

    public RouterTypeCache(CacheUpdateListener listener) {
        super(listener);
    }

    /**
     * The first call creates the shared instance. Every later call keeps that instance and only
     * swaps in the new listener, so only the most recent caller's listener gets update callbacks.
     */
    public static RouterTypeCache getInstance(CacheUpdateListener listener) {
        if (instance == null) {
            synchronized (RouterTypeCache.class) {
                if (instance == null) {
                    instance = new RouterTypeCache(listener);
                }
            }
        } else {
            instance.listener = listener;
        }

        return instance;
    }

    /**
     * subscribeOn(Schedulers.io()) runs the fetcher's subscribe on an io thread. When fullUpdate
     * is true, the stored refresh time is reset before the request is made.
     */
    public Observable<List<HyRouterType>> fetchRouterTypes(final boolean fullUpdate) {
        return Observable.create(new RouterTypeFetcher(this, fullUpdate)).subscribeOn(Schedulers.io());
    }

    /**
     * Creates the Vector lazily, so this never returns null and callers always share one list
     * instance.
     */
    public List<HyRouterType> getRouterTypes() {
        if(routerTypes == null) {
            routerTypes = new Vector<>();
        }
        return routerTypes;
    }

    public final Observable<List<HyRouterType>> loadRouterTypesFromDb() {
        return Observable.create(new ObservableOnSubscribe<List<HyRouterType>>() {

            @Override
            public void subscribe(ObservableEmitter<List<HyRouterType>> emitter) throws Exception {
                // Clears the memory list and refills it from the database, then emits that same
                // list. It does not complete, so inside loadRouterTypes the network fetch is not
                // reached.
                if (getDataSource().hasHyRouterTypesInDB()) {
                    LOG.log("\u68c0\u67e5\u5230\u6709\u7ec4\u7f51\u8bbe\u5907\u7c7b\u578b\u6570\u636e\u5e93\u7f13\u5b58");
                    getRouterTypes().clear();
                    getRouterTypes().addAll(getDataSource().readHyRouterTypesFromDB());
                    emitter.onNext(getRouterTypes());
                } else {
                    LOG.log("\u68c0\u67e5\u5230\u6ca1\u6709\u7ec4\u7f51\u8bbe\u5907\u7c7b\u578b\u6570\u636e\u5e93\u7f13\u5b58");
                    emitter.onComplete();
                }
            }
        });
    }

    public Observable<List<HyRouterType>> loadRouterTypes() {
        return Observable.concat(
                Observable.create(new ObservableOnSubscribe<List<HyRouterType>>() {

                    @Override
                    public void subscribe(ObservableEmitter<List<HyRouterType>> emitter) throws Exception {
                        // A non-empty memory list is emitted as-is without onComplete, which stops
                        // concat from touching the database or the network.
                        if (getRouterTypes().size() > 0) {
                            LOG.log("\u68c0\u67e5\u5230\u6709\u7ec4\u7f51\u8bbe\u5907\u7c7b\u578b\u6570\u636e\u5185\u5b58\u7f13\u5b58");
                            emitter.onNext(getRouterTypes());
                        } else {
                            LOG.log("\u68c0\u67e5\u5230\u6ca1\u6709\u7ec4\u7f51\u8bbe\u5907\u7c7b\u578b\u6570\u636e\u5185\u5b58\u7f13\u5b58");
                            emitter.onComplete();
                        }
                    }
                }),
                loadRouterTypesFromDb(),
                fetchRouterTypes(true));
    }

}
