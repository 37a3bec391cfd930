package com.evrerel.universalapp.smarthome.control.camera.model;

import java.io.Serializable;

/**
 * One time-track video template: its id, name and the picture that shows it; select marks the
 * template in use.
 */
public class CameraTimeTrackModuleModel implements Serializable {

    private String id;
    private String name;
    private String resource;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
