// Stand-in for EasyHttp (com.hjq.http), which no registry serves: told when the session token is lost.
package com.hjq.http.listener;

public interface OnTokenErrorListener {

    void onTokenError(Exception e);
}
