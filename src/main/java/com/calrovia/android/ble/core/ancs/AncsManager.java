/*
 * Keeps one shared manager that owns an SMS source and a call source, keyed by their classes, and
 * passes subscribe and unsubscribe on to both. App message lookups go to the SMS source, while
 * message-type registration and enabling go straight to MessageTypeRegistry.
 */
package com.calrovia.android.ble.core.ancs;

import android.content.Context;

import com.calrovia.android.ble.core.ancs.handler.CallSource;
import com.calrovia.android.ble.core.ancs.handler.MessageSource;
import com.calrovia.android.ble.core.ancs.handler.MessageTypeRegistry;
import com.calrovia.android.ble.core.ancs.handler.SmsSource;
import com.calrovia.android.ble.core.ancs.model.BinarySerializable;
import com.calrovia.android.ble.core.ancs.model.MessageType;
import com.calrovia.android.ble.core.ancs.model.NotificationMessage;

import java.util.HashMap;
import java.util.Map;

public class AncsManager {
    private static AncsManager instance;
    /**
     * Keys are the source classes, so getHandler can fetch a source by type; the map is filled
     * once in the constructor and not changed afterwards.
     */
    private Map<Class<? extends MessageSource>, MessageSource> handlers = new HashMap<>();

    public static AncsManager getInstance() {
        if (null == instance) {
            instance = new AncsManager();
        }
        return instance;
    }

    private AncsManager() {
        handlers.put(SmsSource.class, new SmsSource());
        handlers.put(CallSource.class, new CallSource());
    }

    /**
     * Only the SMS source answers app message queries; the call source is not consulted, and appId
     * is passed through unchanged.
     */
    public NotificationMessage queryAppMessage(int appId) {
        SmsSource handler = getInstance().getHandler(SmsSource.class);
        return handler.getAppMessage(appId);
    }

    /**
     * Returns the id of the type the registry produced, or -1 when the registry returns null, so
     * callers must test for -1 before using the id.
     */
    public int registerMessageType(String packageName) {
        MessageType messageType = MessageTypeRegistry.registerMessageType(packageName);
        if (messageType != null) {
            return messageType.getAppId();
        } else {
            return -1;
        }
    }

    public void subscribe(Context context, io.reactivex.functions.Consumer<BinarySerializable> consumer) {
        for (MessageSource source : handlers.values()) {
            // A failure in one source is swallowed so the remaining sources still get subscribed;
            // HashMap order decides which source goes first.
            try {
                source.subscribe(context, consumer);
            } catch (Exception e) {
            }
        }
    }

    public void unsubscribe() {
        for (MessageSource source : handlers.values()) {
            source.unsubscribe();
        }
    }

    /**
     * The cast is unchecked: the caller must assign the result to the class it passed, or a
     * ClassCastException appears at the call site.
     */
    @SuppressWarnings("unchecked")
    private <T extends MessageSource> T getHandler(Class<? extends MessageSource> type) {
        return (T) handlers.get(type);
    }

    public void setAppMessageEnable(int app, boolean enable) {
        MessageTypeRegistry.setMessageTypeEnable(app, enable);
    }
}
