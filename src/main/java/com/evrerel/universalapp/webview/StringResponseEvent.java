/*
 * String-typed HttpResponse; its protected constructor passes null to the superclass.
 */
package com.evrerel.universalapp.webview;

import com.evrerel.universalapp.base.http2extension.HttpResponse;

public class StringResponseEvent extends HttpResponse<String> {
    protected StringResponseEvent() {
        super(null);
    }
}
