package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The face groups of a camera, with their members.
 */
public class GetFaceGroupResult extends InnerBaseResult {
    private List<Group> groups;

    public static class Group implements Serializable {
        private String group_id;
        private ArrayList<PersonEntity> persons;

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public ArrayList<PersonEntity> getPersons() {
            return persons;
        }

        public void setPersons(ArrayList<PersonEntity> persons) {
            this.persons = persons;
        }
    }

    public List<Group> getGroups() {
        return groups;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }
}
