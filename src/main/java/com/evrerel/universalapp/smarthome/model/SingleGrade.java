package com.evrerel.universalapp.smarthome.model;

import java.io.Serializable;

/**
 * One grade of a graded value (e.g. an air quality level): its index and its inclusive "min,max" range.
 */
public class SingleGrade implements Serializable {

    private String singleGradeIndex;
    private String singleGradeValue;

    public String getSingleGradeIndex() {
        return singleGradeIndex;
    }

    public void setSingleGradeIndex(String singleGradeIndex) {
        this.singleGradeIndex = singleGradeIndex;
    }

    public String getSingleGradeValue() {
        return singleGradeValue;
    }

    public void setSingleGradeValue(String singleGradeValue) {
        this.singleGradeValue = singleGradeValue;
    }
}
