/*
 * Serializable pair of button lists for a camera screen: one for the bottom function bar and one
 * for the pop-up list.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import com.evrerel.universalapp.smarthome.control.camera.model.CameraBottomBtnModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 底部按钮
 */

public class CameraBtnsModel implements Serializable {
    /**
     * Both lists start empty rather than null, but the setters accept any value, including null.
     */
    private ArrayList<CameraBottomBtnModel> bottomBtns = new ArrayList<>();//摄像头下面功能区域的按钮
    private ArrayList<CameraBottomBtnModel> moreBtns = new ArrayList<>();//弹窗中的功能列表

    public ArrayList<CameraBottomBtnModel> getBottomBtns() {
        return bottomBtns;
    }

    public ArrayList<CameraBottomBtnModel> getMoreBtns() {
        return moreBtns;
    }

    public void setBottomBtns(ArrayList<CameraBottomBtnModel> bottomBtns) {
        this.bottomBtns = bottomBtns;
    }

    public void setMoreBtns(ArrayList<CameraBottomBtnModel> moreBtns) {
        this.moreBtns = moreBtns;
    }

}
