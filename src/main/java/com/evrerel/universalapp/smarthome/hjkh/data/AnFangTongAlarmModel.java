/*
 * Serializable set of alarm switches for a camera or smart lock, with one String per alarm kind.
 * Each static factory builds a new model in which exactly one switch is set to "1" when checked or
 * "0" otherwise, and every other switch stays null. createModelByType chooses the factory from a
 * module string, and the setters are the only other way to write the fields.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import android.text.TextUtils;

import java.io.Serializable;

public class AnFangTongAlarmModel implements Serializable {
    //人形侦测
    private String alarmHumanbody;
    //移动侦测
    private String alarmMove;
    //声音监测
    private String alarmVoice;
    //区域入侵
    private String alarmAreaInvade;
    //人脸侦测
    private String alarmHumanFace;
    /**
     * 以下为智能门锁独有的报警设置开关
     */
    //破门铃声
    private String alarmBrokenDoorBell;
    //门铃按下
    private String alarmDoorBellPress;
    //异常人脸
    private String abnormalHumanFace;
    //异常解锁
    private String unlockException;


  /**
   * 根据模块值创建AnFangTongAlarmModel
   */
    @Deprecated
    public static AnFangTongAlarmModel createModelByType(String moduleValue,final boolean checked){
      // TextUtils.isEmpty is true for both null and "", so either input yields a model in which
      // every switch is null.
      if (TextUtils.isEmpty(moduleValue)){
        return new AnFangTongAlarmModel();
      }
      AnFangTongAlarmModel model = null;
      // A String switch compares with equals, so matching is case-sensitive: "moveDetection" sets
      // alarmMove, while "MoveDetection" falls to default.
      switch (moduleValue){
        case "humanShapeDetection":
          model = createModelByPeopleDetection(checked);
          break;
        case "moveDetection":
          model = createModelByMotionDetection(checked);
          break;
        case "soundDetection":
          model = createModelBySoundDetection(checked);
          break;
        case "regionInvasionDetection":
          model = createModelByRegionInvasion(checked);
          break;
        case "faceDetection":
          model = createModelByFaceDetection(checked);
          break;
        // createModelByBroken fills alarmBrokenDoorBell. No module string here reaches the
        // bell-press, abnormal-face or unlock-exception switches.
        case "TamperAlarm":
          model = createModelByBroken(checked);
          break;
        // An unknown module string gives an all-null model, not a null reference.
        default:
          model = new AnFangTongAlarmModel();
      }
      return model;
  }

  /**
   * 根据破门铃按键按下创建AnFangTongAlarmModel
   */
  public static AnFangTongAlarmModel createModelByBellPress(final boolean checked){
    AnFangTongAlarmModel model = new AnFangTongAlarmModel();
    // setAlarmDoorPress writes alarmDoorBellPress, so checked=true gives alarmDoorBellPress="1"
    // and leaves alarmBrokenDoorBell null.
    model.setAlarmDoorPress(checked ? "1" : "0");
    return model;
  }

  /**
   * 根据破门铃报警创建AnFangTongAlarmModel
   */
  public static AnFangTongAlarmModel createModelByBroken(final boolean checked){
    AnFangTongAlarmModel model = new AnFangTongAlarmModel();
    // setAlarmDoorBellPress writes alarmBrokenDoorBell, so checked=false gives
    // alarmBrokenDoorBell="0" and leaves alarmDoorBellPress null.
    model.setAlarmDoorBellPress(checked ? "1" : "0");
    return model;
  }

  /**
   * 根据人脸侦测创建AnFangTongAlarmModel
   */
  public static AnFangTongAlarmModel createModelByFaceDetection(final boolean checked){
    AnFangTongAlarmModel model = new AnFangTongAlarmModel();
    model.setAlarmHumanFace(checked ? "1" : "0");
    return model;
  }

  /**
   * 根据移动侦测创建AnFangTongAlarmModel
   */
  public static AnFangTongAlarmModel createModelByMotionDetection(final boolean checked){
    AnFangTongAlarmModel model = new AnFangTongAlarmModel();
    model.setAlarmMove(checked ? "1" : "0");
    return model;
  }

  /**
   * 根据人体侦测创建AnFangTongAlarmModel
   */
  public static AnFangTongAlarmModel createModelByPeopleDetection(final boolean checked){
    AnFangTongAlarmModel model = new AnFangTongAlarmModel();
    model.setAlarmHumanbody(checked ? "1" : "0");
    return model;
  }

  /**
   * 根据区域侵入创建AnFangTongAlarmModel
   */
  public static AnFangTongAlarmModel createModelByRegionInvasion(final boolean checked){
    AnFangTongAlarmModel model = new AnFangTongAlarmModel();
    model.setAlarmAreaInvade(checked ? "1" : "0");
    return model;
  }

  /**
   * 根据声音监测创建AnFangTongAlarmModel
   */
  public static AnFangTongAlarmModel createModelBySoundDetection(final boolean checked){
    AnFangTongAlarmModel model = new AnFangTongAlarmModel();
    model.setAlarmVoice(checked ? "1" : "0");
    return model;
  }


  public String getAbnormalHumanFace() {
        return abnormalHumanFace;
    }

    public String getAlarmAreaInvade() {
        return alarmAreaInvade;
    }

    public String getAlarmBrokenDoorBell() {
        return alarmBrokenDoorBell;
    }

    public String getAlarmDoorBellPress() {
        return alarmDoorBellPress;
    }

    public String getAlarmHumanFace() {
        return alarmHumanFace;
    }

    public String getAlarmHumanbody() {
        return alarmHumanbody;
    }

    public String getAlarmMove() {
        return alarmMove;
    }

    public String getAlarmVoice() {
        return alarmVoice;
    }

    public String getUnlockException() {
        return unlockException;
    }

    public void setAbnormalHumanFace(String abnormalHumanFace) {
        this.abnormalHumanFace = abnormalHumanFace;
    }

    public void setAlarmAreaInvade(String alarmAreaInvade) {
        this.alarmAreaInvade = alarmAreaInvade;
    }

    /**
     * Stores into alarmBrokenDoorBell. The value comes back from getAlarmBrokenDoorBell, not from
     * getAlarmDoorBellPress.
     */
    public void setAlarmDoorBellPress(String alarmDoorBellPress) {
        this.alarmBrokenDoorBell = alarmDoorBellPress;
    }

    /**
     * Stores into alarmDoorBellPress, the field that getAlarmDoorBellPress returns.
     */
    public void setAlarmDoorPress(String alarmDoorPress) {
        this.alarmDoorBellPress = alarmDoorPress;
    }

    public void setAlarmHumanFace(String alarmHumanFace) {
        this.alarmHumanFace = alarmHumanFace;
    }

    public void setAlarmHumanbody(String alarmHumanbody) {
        this.alarmHumanbody = alarmHumanbody;
    }

    public void setAlarmMove(String alarmMove) {
        this.alarmMove = alarmMove;
    }

    public void setAlarmVoice(String alarmVoice) {
        this.alarmVoice = alarmVoice;
    }

    public void setUnlockException(String unlockException) {
        this.unlockException = unlockException;
    }

    @Override
    public String toString() {
        return "AnFangTongAlarmModel{" +
                "alarmHumanbody='" + alarmHumanbody + '\'' +
                ", alarmMove='" + alarmMove + '\'' +
                ", alarmVoice='" + alarmVoice + '\'' +
                ", alarmAreaInvade='" + alarmAreaInvade + '\'' +
                ", alarmHumanFace='" + alarmHumanFace + '\'' +
                ", alarmBrokenDoorBell='" + alarmBrokenDoorBell + '\'' +
                ", alarmDoorBellPress='" + alarmDoorBellPress + '\'' +
                '}';
    }
}
