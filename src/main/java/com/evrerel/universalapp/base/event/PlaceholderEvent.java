/*
 * An empty event type with no fields or behaviour of its own.
 */
package com.evrerel.universalapp.base.event;

public class PlaceholderEvent {
}
