// Stand-in for EasyHttp (com.hjq.http), which no registry serves: turns responses into results.
package com.hjq.http.config;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {

    /**
     * Reads the response into an object of the listener's result type; throws to fail the request.
     * Runs on a background thread.
     */
    Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception;

    /**
     * Maps a failure (network, HTTP status, parsing) to the exception handed to the listener.
     */
    Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e);
}
