package com.evrerel.universalapp.base.router;

/**
 * Reports an interceptor's outcome: onContinue passes the route on, onError stops it.
 */
public interface InterceptCallback {
    void onContinue(RouterBuilder builder);
    void onError(Throwable error);
}
