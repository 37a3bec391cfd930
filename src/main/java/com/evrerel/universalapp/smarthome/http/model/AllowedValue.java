/*
 * Serializable holder for one allowed value: a code plus description, content, sub-description,
 * image and a genDeviceIdByAddPref string. The constructor sets content, desc, subDesc and
 * genDeviceIdByAddPref to empty strings, while code and image stay null until set.
 */
package com.evrerel.universalapp.smarthome.http.model;

import java.io.Serializable;

public class AllowedValue extends Object implements Serializable {
    private String code;
    private String desc;
    private String content;
    private String image;
    private String subDesc;
    private String genDeviceIdByAddPref;

    /**
     * Only four fields are given empty-string defaults. Callers reading getCode() or getImage() on
     * a fresh object get null. Any setter can still store null.
     */
    public AllowedValue() {
        content = "";
        desc = "";
        subDesc = "";
        genDeviceIdByAddPref = "";
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }

    public String getGenDeviceIdByAddPref() {
        return genDeviceIdByAddPref;
    }

    public String getImage() {
        return image;
    }

    public String getSubDesc() {
        return subDesc;
    }



    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }



    public void setGenDeviceIdByAddPref(String genDeviceIdByAddPref) {
        this.genDeviceIdByAddPref = genDeviceIdByAddPref;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSubDesc(String subDesc) {
        this.subDesc = subDesc;
    }
}
