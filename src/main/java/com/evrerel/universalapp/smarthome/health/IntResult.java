/*
 * Wraps one mutable int in a public field as an object.
 */
package com.evrerel.universalapp.smarthome.health;

public class IntResult {
    public int value;

    public IntResult(int value) {
        this.value = value;
    }
}
