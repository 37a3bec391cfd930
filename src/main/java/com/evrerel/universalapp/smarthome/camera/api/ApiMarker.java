/*
 * Empty interface with no members; it declares no endpoints or methods.
 */
package com.evrerel.universalapp.smarthome.camera.api;

public interface ApiMarker {
}
