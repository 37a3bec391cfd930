/*
 * Wraps a single int, hasOrderAndHenanUser, with a getter and setter; because it is Serializable,
 * it can be passed whole in an Intent or Bundle.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

import java.io.Serializable;

public class HasOrderAndHenanUser implements Serializable {
    private int hasOrderAndHenanUser;

    public int getHasOrderAndHenanUser() {
        return hasOrderAndHenanUser;
    }

    public void setHasOrderAndHenanUser(int hasOrderAndHenanUser) {
        this.hasOrderAndHenanUser = hasOrderAndHenanUser;
    }
}
