package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * A token of the device cloud service.
 */
public class DcsTokenResult extends YooCamBaseResult {
    private String jwtoken;

    public String getJwtoken() {
        return jwtoken;
    }

    public void setJwtoken(String jwtoken) {
        this.jwtoken = jwtoken;
    }
}
