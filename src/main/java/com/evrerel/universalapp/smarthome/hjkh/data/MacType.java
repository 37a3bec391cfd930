/*
 * Ten device kinds; declaration order fixes each constant's ordinal.
 */
package com.evrerel.universalapp.smarthome.hjkh.data;

public enum MacType {
    LOCK, CAMERA, OTHER_LOCK, OTHER_CAMERA, CATEYE, SM_DOORBELL, SM_LOCK, SM_CAMERA, SM_CAT_EYE, SM_LAMP
}
