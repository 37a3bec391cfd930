package com.evrerel.universalapp.smarthome;

/**
 * Ids of the bindable variables of this module's data binding layouts, as DataBinderMapperImpl's
 * BrIdNameMap names them. 0 is "_all": every variable changed.
 */
public class BR {
  public static final int _all = 0;

  public static final int cameraName = 1;

  public static final int cautionChecked = 2;

  public static final int cautionTimeSchedule = 3;

  public static final int connected = 4;

  public static final int deviceStatusText = 5;

  public static final int event = 6;

  public static final int isAlreadyCustom = 7;

  public static final int isConfigAlarmZone = 8;

  public static final int isCustomChecked = 9;

  public static final int isShared = 10;

  public static final int isSupportLight = 11;

  public static final int isSupportPIRSensitivity = 12;

  public static final int isSupportSpeaker = 13;

  public static final int isSupportVolume = 14;

  public static final int lightCautionChecked = 15;

  public static final int lightCautionTwinkleTime = 16;

  public static final int protectionStatus = 17;

  public static final int sensitiveDetailVisible = 18;

  public static final int soundCautionChecked = 19;

  public static final int soundCautionCount = 20;

  public static final int stayDetailVisible = 21;

  public static final int viewModel = 22;
}
