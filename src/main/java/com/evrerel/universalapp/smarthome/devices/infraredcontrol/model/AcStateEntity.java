package com.evrerel.universalapp.smarthome.devices.infraredcontrol.model;

import java.io.Serializable;
import java.util.List;

/**
 * What an air conditioner's IR codes cover: the temperature range, the modes (AUTO, COLD, DEHUMI,
 * VENT, HEAT) and the wind speeds (AUTO, LOW, MEDIUM, HIGH).
 */
public class AcStateEntity implements Serializable {
    private int max_temp;
    private int min_temp;
    private List<String> model;
    private List<String> windspeed;

    public int getMax_temp() {
        return max_temp;
    }

    public void setMax_temp(int max_temp) {
        this.max_temp = max_temp;
    }

    public int getMin_temp() {
        return min_temp;
    }

    public void setMin_temp(int min_temp) {
        this.min_temp = min_temp;
    }

    public List<String> getModel() {
        return model;
    }

    public void setModel(List<String> model) {
        this.model = model;
    }

    public List<String> getWindspeed() {
        return windspeed;
    }

    public void setWindspeed(List<String> windspeed) {
        this.windspeed = windspeed;
    }
}
