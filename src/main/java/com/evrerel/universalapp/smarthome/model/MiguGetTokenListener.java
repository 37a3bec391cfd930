package com.evrerel.universalapp.smarthome.model;

import com.evrerel.universalapp.smarthome.http.model.MiguSessionInfo;

/**
 * Receives the music platform session for a device, or null when no token could be had.
 */
public interface MiguGetTokenListener {

    void getMiguToken(MiguSessionInfo token);
}
