// Stand-in for the in-house JsBridge library (com.github.lzyzsd.js): the bridge web view that the app's layouts name.
package com.github.lzyzsd.js;

import android.content.Context;
import android.util.AttributeSet;

public class CustomWebView extends BridgeWebView {

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
