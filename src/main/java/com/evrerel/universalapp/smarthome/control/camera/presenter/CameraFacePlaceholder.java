/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.evrerel.universalapp.smarthome.control.camera.presenter;

public class CameraFacePlaceholder {
}
