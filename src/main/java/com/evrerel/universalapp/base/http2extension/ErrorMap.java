/*
 * Maps error codes to display messages built from two parallel string arrays. getInstance creates
 * a shared instance lazily from the app's error_code and error_message resource arrays, and init
 * can replace it at any time. getMessage then looks codes up with a fallback supplied by the
 * caller. The map is wrapped with Collections.synchronizedMap, so single gets and puts are
 * synchronized, but the static instance field itself has no locking.
 */
package com.evrerel.universalapp.base.http2extension;

import android.content.Context;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ErrorMap {

    public Map<String, String> messages;
    public static ErrorMap instance;

    /**
     * Both arrays must be non-null and of equal length, or IllegalArgumentException is thrown.
     * Entries pair by index, so a repeated code keeps the message from its last position.
     */
    public ErrorMap(String[] code, String[] message) {
        if (code != null && message != null) {
            if (message.length == code.length) {
                this.messages = Collections.synchronizedMap(new HashMap<String, String>());

                for (int i = 0; i < message.length; ++i) {
                    // "Server hiccup" messages get the error code appended
                    if (message[i] != null && message[i].contains("\u670d\u52a1\u5668\u5f00\u5c0f\u5dee")) {
                        // The code itself is appended, so a matching message M with code "1001" is
                        // stored as M1001.
                        this.messages.put(code[i], message[i] + code[i]);
                    } else {
                        this.messages.put(code[i], message[i]);
                    }
                }

            } else {
                throw new IllegalArgumentException("code and message\' length is not match.");
            }
        } else {
            throw new IllegalArgumentException("code or message must be not null.");
        }
    }

    /**
     * Falls back to defaultMessage when the code is absent or was paired with a null message.
     */
    public String getMessage(String code, String defaultMessage) {
        String message = this.messages.get(code);
        return message != null ? message : defaultMessage;
    }

    public static void init(String[] code, String[] message) {
        // Clearing first means a failing constructor leaves instance null rather than keeping the
        // previous map.
        instance = null;
        instance = new ErrorMap(code, message);
    }

    public static ErrorMap getInstance() {
        // Only the first call, or a call after a failed init, reads the resource arrays, and that
        // needs an Android context.
        if (instance == null) {
            Context context = AppContextHolder.getInstance().getContext();
            if (context == null) {
                throw new IllegalArgumentException("ErrorMap context is null.");
            }

            String[] code = context.getResources().getStringArray(R.array.error_code);
            String[] message = context.getResources().getStringArray(R.array.error_message);

            init(code, message);
        }
        if (instance == null) {
            throw new IllegalArgumentException("please init before use it.");
        } else {
            return instance;
        }
    }
}
