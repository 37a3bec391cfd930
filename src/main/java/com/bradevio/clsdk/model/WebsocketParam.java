package com.bradevio.clsdk.model;

/** The router's settings and the lookup server that the websocket command channel connects to. */
public class WebsocketParam {
    private final RouterParam routerParam;
    private final String lookupServer;
    private final int lookupServerPort;

    public WebsocketParam(RouterParam routerParam, String lookupServer, int lookupServerPort) {
        this.routerParam = routerParam;
        this.lookupServer = lookupServer;
        this.lookupServerPort = lookupServerPort;
    }

    public RouterParam getRouterParam() { return routerParam; }
    public String getLookupServer() { return lookupServer; }
    public int getLookupServerPort() { return lookupServerPort; }
}
