package com.bradevio.clsdk.model;

public class WebsocketParam {
    public WebsocketParam(com.bradevio.clsdk.model.RouterParam arg0, String arg1, int arg2) {}
}
