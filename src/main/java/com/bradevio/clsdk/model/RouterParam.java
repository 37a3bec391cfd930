package com.bradevio.clsdk.model;

public class RouterParam {
    public String account;
    public String androidSrcId;
    public String arcConfigFilePath;
    public Object flowInfo;
    public String iniFilePath;
    public String lookupServer;
    public int lookupServerPort;
    public String password;
    public String productKey;
    public String token;
    public String unifiedId;
}
