/*
 * Serializable holder of two private int fields, code and status, with no accessor methods.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

public class CameraFamilyCarePeriodsModel implements Serializable{

    /**
     * code : 3
     * status : 0
     */

    private int code;
    private int status;

}
