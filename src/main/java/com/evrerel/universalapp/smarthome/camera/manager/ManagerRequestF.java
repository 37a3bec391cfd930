/*
 * HTTP response type over Object; its protected constructor passes null to HttpResponse.
 */
package com.evrerel.universalapp.smarthome.camera.manager;

import com.evrerel.universalapp.base.http2extension.HttpResponse;

public class ManagerRequestF extends HttpResponse<Object> {
    protected ManagerRequestF() {
        super(null);
    }
}
