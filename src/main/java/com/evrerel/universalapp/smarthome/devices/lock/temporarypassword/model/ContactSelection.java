/*
 * Pairs a selected ContactEntity with a sort key and an integer position, each set and read
 * through plain accessors with no checks.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model;

/**
 * 选择的联系人的状态
 *
 */
public class ContactSelection {

    private ContactEntity contact;

    private String sortKey;

    /**
     * Stored exactly as given; nothing here validates its range or ties it to a list index.
     */
    private int position;

    public ContactEntity getContact() {
        return contact;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setContact(ContactEntity contact) {
        this.contact = contact;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getSortKey() {
        return sortKey;
    }
}
