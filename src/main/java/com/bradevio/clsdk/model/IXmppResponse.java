package com.bradevio.clsdk.model;

public interface IXmppResponse {
    default Integer getResponse() { return null; }
    default String getResponseRequest() { return null; }
    default String getResponseSubrequest() { return null; }
    default Object getSession() { return null; }
}
