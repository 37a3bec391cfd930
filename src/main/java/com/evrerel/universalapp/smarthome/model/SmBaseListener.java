package com.evrerel.universalapp.smarthome.model;

/**
 * Result of an asynchronous smart-home call: a code and the data that goes with it.
 */
public interface SmBaseListener<T> {

    void onSuccess(int code, T data);

    void onFailure(int code, T data);
}
