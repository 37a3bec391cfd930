/*
 * Pairs two public ints, first and second, with the inherited text value, all set at construction.
 */
package com.evrerel.universalapp.index.bridge.model;

public class IntRangeValue extends ValueHolder {
    public int first;
    public int second;

    public IntRangeValue(int first,int second,String value){
        this.first = first;
        this.second = second;
        this.value = value;
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }
}
