// Stand-in for AgentWeb 4.x (com.just.agentweb): the chrome client that AgentWeb takes.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
