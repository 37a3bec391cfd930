/*
 * Wraps a single ContactEntity, which list rows such as ContactItemViewHolder read through
 * getContact.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model;

public class ContactModel2 {

    private ContactEntity contact;

    public ContactEntity getContact() {
        return contact;
    }

    public void setContact(ContactEntity contact) {
        this.contact = contact;
    }
}
