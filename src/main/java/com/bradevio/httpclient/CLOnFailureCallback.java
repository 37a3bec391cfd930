package com.bradevio.httpclient;

public class CLOnFailureCallback {
    public void onFailure(int arg0, String arg1) {}
}
