package com.evrerel.universalapp.smarthome.hjkh.data;

/**
 * Answer to renaming a member.
 */
public class UpdateMemberInfoResult extends InnerBaseResult {
    private String person_name;

    public String getPerson_name() {
        return person_name;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }
}
