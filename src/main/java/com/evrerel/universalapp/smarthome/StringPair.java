/*
 * Mutable holder for two strings, with both public fields set by the constructor.
 */
package com.evrerel.universalapp.smarthome;

public class StringPair {
    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
