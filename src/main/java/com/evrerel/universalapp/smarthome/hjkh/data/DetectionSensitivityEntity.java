package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * Detection sensitivities of a camera, as level strings ("0" off to "4").
 */
public class DetectionSensitivityEntity implements Serializable {
    private String move;
    private String cry;

    public String getMove() {
        return move;
    }

    public void setMove(String move) {
        this.move = move;
    }

    public String getCry() {
        return cry;
    }

    public void setCry(String cry) {
        this.cry = cry;
    }
}
