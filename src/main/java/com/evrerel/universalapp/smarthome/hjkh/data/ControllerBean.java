package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

/**
 * The device's app functions that come with its stream addresses (RtmpUrlBean.deviceAppFunc).
 */
public class ControllerBean implements Serializable {
}
