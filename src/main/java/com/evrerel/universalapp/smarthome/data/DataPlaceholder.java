/*
 * Declares an empty public class with no fields or methods.
 */
package com.evrerel.universalapp.smarthome.data;

public class DataPlaceholder {
}
