/*
 * Answers "success" under qlink: GET returns a hint whose sample body holds only a device id, and
 * POST replies with the shared success JSON, then invokes the service listener.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.andlink.base;

import org.eclipse.californium.core.CoapResource;
import org.eclipse.californium.core.server.resources.CoapExchange;

public class SuccessResource extends CoapResource {
    public CoapServerService service;
    public SuccessResource(CoapServerService service) {
        super("success");
        getAttributes().setTitle("Qlink-Request Resource");
        this.service = service;
    }

    @Override
    public void handleGET(CoapExchange exchange) {
        exchange.respond("should post example:{\"deviceId\":\"CMCC50294D20B11C\"}");
    }

    @Override
    public void handlePOST(CoapExchange exchange) {
        // Replying first means the POST is acknowledged even when no listener is set.
        exchange.respond(SuccessResponse.resultJson);
        if (service != null && service.getListener() != null) {
            service.getListener().onRequest(exchange);
        }
    }
}
