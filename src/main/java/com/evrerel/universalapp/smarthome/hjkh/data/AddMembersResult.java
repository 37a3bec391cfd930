package com.evrerel.universalapp.smarthome.hjkh.data;

import java.util.List;

/**
 * Answer to adding members: the new person ids.
 */
public class AddMembersResult extends InnerBaseResult {
    private List<String> person_ids;

    public List<String> getPerson_ids() {
        return person_ids;
    }

    public void setPerson_ids(List<String> person_ids) {
        this.person_ids = person_ids;
    }
}
