/*
 * Implements ApiMarker and, when constructed, fills the public remoteService field with an
 * ApiMarker service created by RetrofitClient.
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import com.evrerel.universalapp.smarthome.camera.api.ApiMarker;

public class RemoteServiceProxy implements ApiMarker {

    public ApiMarker remoteService;

    public RemoteServiceProxy() {
        remoteService = RetrofitClient.getInstance().createService(com.evrerel.universalapp.smarthome.camera.api.ApiMarker.class);
    }
}
