package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A member of a camera's face library and its faces.
 */
public class PersonEntity implements Serializable {
    private String person_id;
    private String person_name;
    private ArrayList<FaceEntity> faces;

    public String getPerson_id() {
        return person_id;
    }

    public void setPerson_id(String person_id) {
        this.person_id = person_id;
    }

    public String getPerson_name() {
        return person_name;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public ArrayList<FaceEntity> getFaces() {
        return faces;
    }

    public void setFaces(ArrayList<FaceEntity> faces) {
        this.faces = faces;
    }
}
