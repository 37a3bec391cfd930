/*
 * Plain holder for the reply to adding a remarked face: a status code and message, plus the face's
 * id, name and picture URL, each set through its setter.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public class AddRemarkFaceResult {

  private String faceName;
  private String msg;
  private String picUrl;
  /**
   * A primitive int, so a reply whose code was never set reads 0 rather than null.
   */
  private int code;
  private String faceId;

  public int getCode() {
    return code;
  }

  public String getFaceId() {
    return faceId;
  }

  public String getFaceName() {
    return faceName;
  }

  public String getMsg() {
    return msg;
  }

  public String getPicUrl() {
    return picUrl;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setFaceId(String faceId) {
    this.faceId = faceId;
  }

  public void setFaceName(String faceName) {
    this.faceName = faceName;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public void setPicUrl(String picUrl) {
    this.picUrl = picUrl;
  }

  /**
   * Lists every field in declaration order, printing unset Strings as null.
   */
  @Override
  public String toString() {
    return "AddRemarkFaceResult{" +
            "faceName='" + faceName + '\'' +
            ", msg='" + msg + '\'' +
            ", picUrl='" + picUrl + '\'' +
            ", code=" + code +
            ", faceId='" + faceId + '\'' +
            '}';
  }
}
