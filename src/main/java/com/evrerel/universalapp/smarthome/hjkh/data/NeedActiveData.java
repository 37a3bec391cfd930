/*
 * Serializable holder for a single int, isActive, which reads 0 until set.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

public class NeedActiveData  implements Serializable {

    private int isActive;

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }
}
