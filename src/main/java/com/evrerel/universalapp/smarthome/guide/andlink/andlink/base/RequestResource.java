/*
 * Answers "request" under qlink: GET returns a text hint showing the expected POST body, and POST
 * returns the shared success JSON before forwarding the exchange to the service listener.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.andlink.base;

import org.eclipse.californium.core.CoapResource;
import org.eclipse.californium.core.server.resources.CoapExchange;

public class RequestResource extends CoapResource {
    public CoapServerService service;
    public RequestResource(CoapServerService service) {
        super("request");
        getAttributes().setTitle("Qlink-Request Resource");
        this.service = service;
    }

    @Override
    public void handleGET(CoapExchange exchange) {
        exchange.respond("should post example:{\"deviceId\":\"CMCC50294D20B11C\",\"deviceType\":\"111\",\"ipAddress\":\"192.168.1.15\"}");
    }

    @Override
    public void handlePOST(CoapExchange exchange) {
        exchange.respond(SuccessResponse.resultJson);
        // Either the service reference or its listener being null skips the callback without
        // error.
        if (service != null && service.getListener() != null) {
            service.getListener().onRequest(exchange);
        }
    }
}
