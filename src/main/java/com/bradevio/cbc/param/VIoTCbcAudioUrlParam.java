/*
 * Mutable holder for an id string and an int flag. isTemp reads as 0 until it is set.
 */
package com.bradevio.cbc.param;

public class VIoTCbcAudioUrlParam {
    private String id;
    private int isTemp;

    public String getId() {
        return id;
    }

    public int getIsTemp() {
        return isTemp;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsTemp(int isTemp) {
        this.isTemp = isTemp;
    }
}
