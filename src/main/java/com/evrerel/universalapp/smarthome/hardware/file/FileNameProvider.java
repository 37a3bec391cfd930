/*
 * Supplies the file name that HardwareFileBehavior joins to its hardware directory.
 */
package com.evrerel.universalapp.smarthome.hardware.file;

public interface FileNameProvider<T> {

    String getFileName();

}
