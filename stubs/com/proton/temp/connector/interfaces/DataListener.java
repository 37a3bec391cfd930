// Stand-in for the Proton thermometer patch SDK (com.proton.temp.connector); there is no Bluetooth radio here: told the readings of a connected patch.
package com.proton.temp.connector.interfaces;

import com.proton.temp.connector.bean.TempDataBean;

import java.util.List;

public abstract class DataListener {
    public void receiveCurrentTemp(float currentTemp, float algorithmTemp) {
    }

    public void receiveCacheTemp(List<TempDataBean> cacheTempList) {
    }

    public void judgeCarepatchEnable(boolean isEnable) {
    }

    public void receiveBattery(Integer battery) {
    }
}
