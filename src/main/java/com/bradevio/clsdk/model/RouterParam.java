package com.bradevio.clsdk.model;

/** What the session router was set up with: this app's identity, the account and the servers. */
public class RouterParam {
    public String account;
    public String androidSrcId;
    public String arcConfigFilePath;
    public String flowInfo;
    public String iniFilePath;
    public String lookupServer;
    public int lookupServerPort;
    public String password;
    public String productKey;
    public String token;
    public String unifiedId;
}
