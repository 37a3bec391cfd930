package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * Answer to the login with a third-party token: code 0 and the session token on success.
 */
public class HjqLoginThirdResult implements Serializable {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private String token;
        /** The user id on the camera (galsania) platform that comes with the token. */
        private String galsaNiaUserId;

        public String getGalsaNiaUserId() {
            return galsaNiaUserId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
