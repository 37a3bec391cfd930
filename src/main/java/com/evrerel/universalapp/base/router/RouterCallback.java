package com.evrerel.universalapp.base.router;

/**
 * onSuccess runs on the main thread. onInterrupt, and early onError, may run on an interceptor
 * pool thread.
 */
public interface RouterCallback {
    void onSuccess(RouterBuilder builder);//router dispatch success
    void onInterrupt(RouterBuilder builder);//The router dispatch was stopped by an interceptor
    void onError(RouterBuilder builder);//The router route dispatch error
}
