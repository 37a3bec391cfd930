/*
 * Declares four constants that classify a file: IMAGE, VIDEO, UNKNOWN and NULL.
 */
package com.evrerel.universalapp.smarthome.control.nas.util;

public enum FileClassUtil$FILECLASS {
    IMAGE, VIDEO, UNKNOWN, NULL
}
