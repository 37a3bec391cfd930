/*
 * Declares nothing; an instance carries no response data.
 */
package com.evrerel.universalapp.smarthome.health;

public class EmptyResponse {
}
