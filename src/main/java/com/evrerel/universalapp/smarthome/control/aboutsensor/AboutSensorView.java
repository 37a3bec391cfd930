/*
 * Callbacks the About-screen presenter uses to drive its view: progress and toast display, string
 * lookup, version, name, sharer and parameter fields, a delete tag and the deleteFinish signal.
 */
package com.evrerel.universalapp.smarthome.control.aboutsensor;

import com.evrerel.universalapp.base.view.LoadingView;

/**
 * 传感器详情-关于view接口
 */
public interface AboutSensorView extends LoadingView {

    void updateDeleteTag(String tag);

    void dismissProgressView();

    void showProgressView(String resourceString);

    String getResourceString(int res);

    void setSoftwireVersion(String version);

    void setFirmwireVersion(String version);

    void deleteFinish();

    void showToast(int res);

    void setName(String desc);

    void upDateSharedDevice(String nickName, String attr);

    void setIotSimId(String id);

}
