/*
 * Serializable grouping of face video entries into marked persons, unmarked persons, one pet entry
 * and one entry for all.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CameraTimeListModel implements Serializable {

    private ArrayList<CameraFaceVideoModel> markPerson;
    private ArrayList<CameraFaceVideoModel>  unmarkPerson;
    private CameraFaceVideoModel pet;
    private CameraFaceVideoModel all;

    /**
     * Starts both lists empty so callers can add to them at once, while pet and all stay null
     * until set. The setters can still put null lists back.
     */
    public CameraTimeListModel() {
        markPerson = new ArrayList<>();
        unmarkPerson = new ArrayList<>();
    }

    public CameraFaceVideoModel getAll() {
        return all;
    }

    public ArrayList<CameraFaceVideoModel> getMarkPerson() {
        return markPerson;
    }

    public CameraFaceVideoModel getPet() {
        return pet;
    }

    public ArrayList<CameraFaceVideoModel> getUnmarkPerson() {
        return unmarkPerson;
    }

    public void setAll(CameraFaceVideoModel all) {
        this.all = all;
    }

    /**
     * Stores the given list itself, so later changes by the caller show up here.
     */
    public void setMarkPerson(ArrayList<CameraFaceVideoModel> markPerson) {
        this.markPerson = markPerson;
    }

    public void setPet(CameraFaceVideoModel pet) {
        this.pet = pet;
    }

    public void setUnmarkPerson(ArrayList<CameraFaceVideoModel> unmarkPerson) {
        this.unmarkPerson = unmarkPerson;
    }

}
