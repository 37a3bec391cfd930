/*
 * Holds one contact's display and selection data as a Serializable bean that a sticky sectioned
 * list can group. Its section key is sortLetters, returned both by getIndex for the SectionItem
 * contract and by getSortLetters. isCheck is mutable selection state that starts unchecked.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model;

import com.evrerel.universalapp.base.view.stickyrecycler.SectionItem;

import java.io.Serializable;

public class ContactEntity implements SectionItem, Serializable {

    /**
     * Fixed version id that Java serialization compares when reading instances back; changing it
     * makes earlier serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 9074978028851110157L;

    private String headImg;

    private String id;

    private String mobile;

    private String profession;

    private String sortLetters;

    private int type;

    /**
     * Selection flag, changed only through setCheck; a new entity starts unselected.
     */
    private boolean isCheck = false;

    private String username;

    public String getHeadImg() {
        return headImg;
    }

    public String getId() {
        return id;
    }

    /**
     * Section key for the sticky list is the same value as getSortLetters, so a null sortLetters
     * yields a null index.
     */
    @Override
    public String getIndex() {
        return sortLetters;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProfession() {
        return profession;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public int getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
