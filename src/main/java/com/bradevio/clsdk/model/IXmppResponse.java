package com.bradevio.clsdk.model;

public interface IXmppResponse {
    Integer getResponse();
    String getResponseRequest();
    default String getResponseSubrequest() { return null; }
    default Object getSession() { return null; }
}
