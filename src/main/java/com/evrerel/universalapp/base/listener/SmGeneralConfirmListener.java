package com.evrerel.universalapp.base.listener;

/**
 * Confirm and cancel buttons of a general prompt (dialog or popup), with the prompt's text.
 */
public interface SmGeneralConfirmListener {
    void onConfirm(String hint);

    /** A prompt that offers no cancel reports nothing. */
    default void onCancel(String hint) {
    }
}
