/*
 * Serializable holder of the common result fields of SmartHome responses: a numeric result code, a
 * message that may hold JSON, a description and an app-facing message. ResponseObserver reads
 * these fields to route a response, and for code 32 it can overwrite resultCodeMessage.
 */
package com.evrerel.universalapp.smarthome;

import java.io.Serializable;

public class SmBaseEntity implements Serializable {

    public String appMessage;

    public int resultCode;

    public String resultCodeDesc;

    public String resultCodeMessage;

    /**
     * appMessage is left out of the string form.
     */
    @Override
    public String toString() {
        return "SmBaseEntity{" +
                "resultCode=" + resultCode +
                ", resultCodeMessage='" + resultCodeMessage + '\'' +
                ", resultCodeDesc='" + resultCodeDesc + '\'' +
                '}';
    }

    public String getAppMessage() {
        return appMessage;
    }

    public void setAppMessage(String appMessage) {
        this.appMessage = appMessage;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultCodeDesc() {
        return resultCodeDesc;
    }

    public void setResultCodeDesc(String resultCodeDesc) {
        this.resultCodeDesc = resultCodeDesc;
    }

    public String getResultCodeMessage() {
        return resultCodeMessage;
    }

    public void setResultCodeMessage(String resultCodeMessage) {
        this.resultCodeMessage = resultCodeMessage;
    }
}
