/*
 * Declares an empty class with no fields or methods.
 */
package com.evrerel.universalapp.devicelist.model;

public class DeviceListPlaceholder {
}
