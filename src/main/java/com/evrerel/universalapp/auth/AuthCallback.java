/*
 * Reports the result of LoginHandler.getToken: session values on success, two strings on failure.
 */
package com.evrerel.universalapp.auth;

public interface AuthCallback {
    void onSuccess(String sessionId, String sessionSecret, String username);
    void onFailed(String code, String message);
}
