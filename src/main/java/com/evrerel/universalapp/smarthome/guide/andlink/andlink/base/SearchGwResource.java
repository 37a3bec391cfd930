/*
 * Answers "searchgw" under qlink the same way as regist: an empty GET reply, and a POST reply
 * carrying the shared success JSON followed by a listener callback.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.andlink.base;

import org.eclipse.californium.core.CoapResource;
import org.eclipse.californium.core.server.resources.CoapExchange;

public class SearchGwResource extends CoapResource {
    public CoapServerService service;
    public SearchGwResource(CoapServerService service) {
        super("searchgw");
        getAttributes().setTitle("Qlink-Request Resource");
        this.service = service;
    }

    @Override
    public void handleGET(CoapExchange exchange) {
        exchange.respond("");
    }

    @Override
    public void handlePOST(CoapExchange exchange) {
        // The listener receives an exchange that has already been answered.
        exchange.respond(SuccessResponse.resultJson);
        if (service != null && service.getListener() != null) {
            service.getListener().onRequest(exchange);
        }
    }
}
