package com.v2.nhe.common.dispatch;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the SDK modules that registered about the user's login, failed login and logout.
 */
public class VIoTDispatcher {

    private static volatile VIoTDispatcher instance;

    private final List<IVIoTUserLoginListener> loginListeners = new CopyOnWriteArrayList<>();

    public static VIoTDispatcher getInstance() {
        if (instance == null) {
            synchronized (VIoTDispatcher.class) {
                if (instance == null) {
                    instance = new VIoTDispatcher();
                }
            }
        }
        return instance;
    }

    public void addUserLoginListener(IVIoTUserLoginListener listener) {
        if (listener != null && !loginListeners.contains(listener)) {
            loginListeners.add(listener);
        }
    }

    public void removeUserLoginListener(IVIoTUserLoginListener listener) {
        loginListeners.remove(listener);
    }

    public void dispatchUserLogin() {
        for (IVIoTUserLoginListener listener : loginListeners) {
            listener.onLoginSuccess();
        }
    }

    public void dispatchUserLoginError() {
        for (IVIoTUserLoginListener listener : loginListeners) {
            listener.onLoginError();
        }
    }

    public void dispatchUserLogout() {
        for (IVIoTUserLoginListener listener : loginListeners) {
            listener.onLogoutSuccess();
        }
    }
}
