package com.evrerel.universalapp.base.router;

/**
 * Inspects or edits a route, then calls back once, or the chain waits until its timeout.
 */
public interface Interceptor2 {
    void intercept(RouterBuilder builder, InterceptCallback callback);
}
