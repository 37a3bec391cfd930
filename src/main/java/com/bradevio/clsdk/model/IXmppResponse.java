package com.bradevio.clsdk.model;

/**
 * A camera's reply to a command message: its result code, the request and subrequest it answers,
 * and the session of that request.
 */
public interface IXmppResponse {

    int getResponse();

    int getResponseRequest();

    int getResponseSubrequest();

    int getSession();
}
