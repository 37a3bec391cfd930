// Stand-in for AgentWeb 4.x (com.just.agentweb): told when AgentWeb shows its error view or the page again.
package com.just.agentweb;

import android.webkit.WebView;

public abstract class AbsAgentWebUIController {
    public void onMainFrameError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public void onShowMainFrame() {
    }
}
