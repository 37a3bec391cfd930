/*
 * Wraps one mutable String in a public field, shared by reference.
 */
package com.evrerel.universalapp.index.bridge.model;

public class StringHolder {
    public String text;

    public StringHolder(String text){
        this.text = text;
    }


}
