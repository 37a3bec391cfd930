// Stand-in for the Proton thermometer patch SDK (com.proton.temp.connector); there is no Bluetooth radio here: one temperature reading and its time.
package com.proton.temp.connector.bean;

public class TempDataBean {
    private float algorithmTemp;
    private long time;

    public float getAlgorithmTemp() {
        return algorithmTemp;
    }

    public void setAlgorithmTemp(float algorithmTemp) {
        this.algorithmTemp = algorithmTemp;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
