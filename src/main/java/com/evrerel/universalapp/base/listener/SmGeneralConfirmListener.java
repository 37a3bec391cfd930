package com.evrerel.universalapp.base.listener;

/**
 * Confirm button of a general prompt (dialog or popup), with the prompt's text.
 */
public interface SmGeneralConfirmListener {
    void onConfirm(String hint);
}
