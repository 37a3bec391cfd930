package com.evrerel.universalapp.base.http.interceptor;

import com.evrerel.universalapp.util.Logger2;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Writes OkHttp's request and response log lines to the SDK log.
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {

    private static final Logger2 LOGGER = Logger2.getLogger("HttpLogger");

    @Override
    public void log(String message) {
        LOGGER.debug(message);
    }
}
