/*
 * Empty class with no fields, constructors or methods of its own.
 */
package com.evrerel.universalapp.smarthome.event.model;

public class ReservedSignal {
}
