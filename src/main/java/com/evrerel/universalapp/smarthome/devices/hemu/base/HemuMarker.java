/*
 * Declares an empty interface with no methods, so implementing it adds no behaviour.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.base;

public interface HemuMarker {
}
