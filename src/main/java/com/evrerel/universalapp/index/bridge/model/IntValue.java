/*
 * Holds one int, kept in value2 and read through getValue2.
 */
package com.evrerel.universalapp.index.bridge.model;

public class IntValue extends ValueHolder {
    public int value2;

    public IntValue(int value){
        value2 = value;
    }

    public int getValue2() {
        return value2;
    }
}
