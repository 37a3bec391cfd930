/*
 * Empty abstract base type in the calendar widget package; it declares no members.
 */
package com.evrerel.universalapp.smarthome.widget.calendar;

public abstract class CalendarBase {
}
