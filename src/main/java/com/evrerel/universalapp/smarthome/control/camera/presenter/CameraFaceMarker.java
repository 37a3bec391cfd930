/*
 * Declares an empty interface with no methods, so only its type can be used.
 */
package com.evrerel.universalapp.smarthome.control.camera.presenter;

public interface CameraFaceMarker {
}
