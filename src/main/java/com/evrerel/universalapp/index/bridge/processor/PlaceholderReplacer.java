/*
 * matches tests a URL for a placeholder; replace reports the rewritten URL, or an error message,
 * through Callback2.
 */
package com.evrerel.universalapp.index.bridge.processor;

public interface PlaceholderReplacer {

    interface Callback2 {

        void onSuccess(String s);

        void onFail(String s);
    }

    void replace(String url, Callback2 callback);

    boolean matches(String url);

}
