package com.evrerel.universalapp.voip.bean;

import java.io.Serializable;

/**
 * A doorbell of the user's calls, as the camera pages hand it to ConnectDeviceView.updateNoDisturbInfo.
 */
public class DoorBell implements Serializable {
}
