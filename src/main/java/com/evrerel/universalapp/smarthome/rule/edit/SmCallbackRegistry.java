package com.evrerel.universalapp.smarthome.rule.edit;

import com.evrerel.universalapp.base.listener.SmCallBackListener;

/**
 * Registry for {@link SmCallBackListener} callbacks
 */

public interface SmCallbackRegistry {
    /**
     * Listeners are added with register and removed with unregister.
     */
    void register(SmCallBackListener listener);
    void unregister(SmCallBackListener listener);
}
