package com.evrerel.universalapp.base.listener;

/**
 * Result of an SDK call: a short status text plus the data (or the failure's detail).
 */
public interface SmCallBackListener<T> {
    void onSuccess(String message, T data);

    void onFailure(String message, T data);
}
