/*
 * Answers "regist" under qlink: GET returns an empty body, and POST returns the shared success
 * JSON and then passes the exchange to the service listener.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.andlink.base;

import org.eclipse.californium.core.CoapResource;
import org.eclipse.californium.core.server.resources.CoapExchange;

class RegistResource extends CoapResource {
    public CoapServerService service;

    public RegistResource(CoapServerService service) {
        super("regist");
        getAttributes().setTitle("Qlink-Request Resource");
        this.service = service;
    }

    @Override
    public void handleGET(CoapExchange exchange) {
        exchange.respond("");
    }

    @Override
    public void handlePOST(CoapExchange exchange) {
        // The reply is sent before the listener runs, so the acknowledgement never waits on or
        // depends on the callback.
        exchange.respond(SuccessResponse.resultJson);
        if (service != null && service.getListener() != null) {
            // POSTs that arrive before a listener is set are only acknowledged.
            service.getListener().onRequest(exchange);
        }
    }
}
