// Stand-in for the in-house JsBridge library (com.github.lzyzsd.js): the chrome client of bridge web views.
package com.github.lzyzsd.js;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

public class BridgeWebChromeClient extends WebChromeClient {

    /** The page's console goes to the bridge log. */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        BridgeLogger.d("console " + consoleMessage.messageLevel() + ": " + consoleMessage.message()
                + " (" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
        return true;
    }

    /** File input of older web views: without a chooser the page gets no file. */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        uploadMsg.onReceiveValue(null);
    }
}
