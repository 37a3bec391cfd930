/*
 * Holds one temperature reading as a long time and a float temp, both public and also reachable
 * through getters and setters; the no-argument constructor leaves both at zero.
 */
package com.evrerel.universalapp.smarthome.control.temperature.childtemp.view;

public class TempPoint {
    public long time;
    public float temp;

    public TempPoint() {
    }

    public TempPoint(long time, float temp) {
        this.time = time;
        this.temp = temp;
    }

    public float getTemp() {
        return temp;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {

        return time;
    }

    @Override
    public String toString() {
        return "makeChatData{" + "time=" + time + ", temp=" + temp + '}';
    }
}
