// Stand-in for EasyHttp (com.hjq.http), which no registry serves: the result callback of a request.
package com.hjq.http.listener;

/**
 * Called on the main thread. The type argument T is the type the response body is read into.
 */
public interface OnHttpListener<T> {

    void onSucceed(T result);

    void onFail(Exception e);
}
