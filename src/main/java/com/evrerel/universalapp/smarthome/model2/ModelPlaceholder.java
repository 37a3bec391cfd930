/*
 * Declares an empty public class with no fields or methods.
 */
package com.evrerel.universalapp.smarthome.model2;

public class ModelPlaceholder {
}
