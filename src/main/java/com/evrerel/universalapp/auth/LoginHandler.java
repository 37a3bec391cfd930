/*
 * Holds one process-wide LoginHandler chosen with setInstance; getInstance returns null until
 * then. Subclasses such as TokenLoginHandler fetch a token for a sid and passId.
 */
package com.evrerel.universalapp.auth;

public abstract class LoginHandler {
    public static LoginHandler instance;

    public abstract void getToken(String sid, String passId, AuthCallback callback);

    public static LoginHandler getInstance() {
        return instance;
    }

    public static void setInstance(LoginHandler loginHandle) {
        LoginHandler.instance = loginHandle;
    }
}
