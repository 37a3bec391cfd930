/*
 * Mutable holder for a single String, which callers read or replace through the public value
 * field.
 */
package com.evrerel.universalapp.common.holder;

public class StringHolder {
    public String value;

    public StringHolder(String value) {
        this.value = value;
    }
}
