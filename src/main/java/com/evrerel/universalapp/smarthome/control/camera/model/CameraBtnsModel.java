/*
 * Carries two lists of camera control buttons, a bottom row and a more panel. Both start as empty
 * lists, so the getters return non-null until a setter stores something else. The getters return
 * the stored lists themselves, so changes a caller makes to them show up here.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class CameraBtnsModel implements Serializable{
    private ArrayList<CameraBottomBtnModel> bottomBtns=new ArrayList<>();
    private ArrayList<CameraBottomBtnModel> moreBtns=new ArrayList<>();

    public ArrayList<CameraBottomBtnModel> getBottomBtns() {
        return bottomBtns;
    }

    public ArrayList<CameraBottomBtnModel> getMoreBtns() {
        return moreBtns;
    }

    /**
     * Filters the caller's list in place before storing it, so the caller's own list loses those
     * entries too; a null argument throws when the iterator is requested.
     */
    public void setBottomBtns(ArrayList<CameraBottomBtnModel> bottomBtns) {
        // 去掉 time 和 timezy 类型的按钮
        Iterator<CameraBottomBtnModel> it = bottomBtns.iterator();
        while(it.hasNext()){
            CameraBottomBtnModel value = it.next();
            // Putting the constant first means a button with a null type is kept rather than
            // throwing.
            if("time".equals(value.getBtnType()) || "timezy".equals(value.getBtnType())){
                it.remove();
            }
        }
        this.bottomBtns = bottomBtns;
    }

    public void setMoreBtns(ArrayList<CameraBottomBtnModel> moreBtns) {
        this.moreBtns = moreBtns;
    }


}
