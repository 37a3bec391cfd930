/*
 * Answers POST on "searchdevice" under qlink by forwarding the exchange to the service listener
 * without responding itself; other methods fall back to the CoapResource defaults.
 */
package com.evrerel.universalapp.smarthome.guide.andlink.andlink.base;

import org.eclipse.californium.core.CoapResource;
import org.eclipse.californium.core.server.resources.CoapExchange;

public class SearchDeviceResource extends CoapResource {
    public CoapServerService service;
    public SearchDeviceResource(CoapServerService service) {
        super("searchdevice");
        getAttributes().setTitle("Qlink-Request Resource");
        this.service = service;
    }

    @Override
    public void handlePOST(CoapExchange exchange) {
        // If no listener is set, the POST gets no response from this handler.
        if (service != null && service.getListener() != null) {
            service.getListener().onRequest(exchange);
        }
    }
}
