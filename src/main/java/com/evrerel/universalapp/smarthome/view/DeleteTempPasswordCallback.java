/*
 * Receives the result of a temporary-password delete request. Both outcomes are posted as
 * runnables to the main thread, because those runnables touch dialogs and views. The status code
 * and the description are not used.
 */
package com.evrerel.universalapp.smarthome.view;

import com.evrerel.universalapp.smarthome.base.ResultCallback;
import com.evrerel.universalapp.util.AppExecutors;

class DeleteTempPasswordCallback implements ResultCallback {

    public final DeleteTempPasswordListener listener;

    public DeleteTempPasswordCallback(DeleteTempPasswordListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, String desc) {
        AppExecutors.postMain(new DeleteSuccessRunnable(this));
    }

    @Override
    public void onFailed(int statusCode, String desc) {
        AppExecutors.postMain(new DeleteFailedRunnable(this));
    }
}
