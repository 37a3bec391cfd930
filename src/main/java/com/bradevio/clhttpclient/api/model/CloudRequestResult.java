package com.bradevio.clhttpclient.api.model;

public class CloudRequestResult {
    public int getCode() { return 0; }
    public String getDescription() { return null; }
    public String getError() { return null; }
    public String toString() { return null; }
    public void setCode(int code) {}
    public void setDescription(String description) {}
    public void setError(String error) {}
}
