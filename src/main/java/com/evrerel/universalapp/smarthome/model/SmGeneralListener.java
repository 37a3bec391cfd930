/*
 * Fixes SmBaseListener's data type to String and redeclares its success and failure callbacks.
 */
package com.evrerel.universalapp.smarthome.model;

public interface SmGeneralListener extends SmBaseListener<String> {
    @Override
    void onSuccess(int type, String data);

    @Override
    void onFailure(int error_code, String msg);
}
