/*
 * Wraps one mutable boolean in a public field, shared by reference.
 */
package com.evrerel.universalapp.index.bridge.model;

public class FlagHolder {
    public boolean flag;

    public FlagHolder(boolean flag){
        this.flag = flag;
    }

}
