package com.evrerel.universalapp.smarthome.guide.andlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evrerel.universalapp.smarthome.guide.andlink.andlink.base.CoapServerService;

import org.eclipse.californium.core.CoapClient;
import org.eclipse.californium.core.CoapResponse;
import org.eclipse.californium.core.coap.MediaTypeRegistry;
import org.eclipse.californium.core.network.config.NetworkConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * While an andlink device joins, the app's CoAP service on the phone takes the device's
 * requests (qlink/request, qlink/regist, ...), acknowledges each and hands it to the add-device
 * flow. The test plays the device, a CoAP client on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AndlinkCoapTest {

    @Test
    public void theDevicesRequestsAreAcknowledgedAndHandedToTheFlow() throws Exception {
        // no Californium.properties file is written into the working directory
        NetworkConfig.setStandard(NetworkConfig.createStandardWithoutFile());
        ServiceController<CoapServerService> controller = Robolectric.buildService(CoapServerService.class).create();
        CoapServerService service = controller.get();
        final AtomicReference<String> received = new AtomicReference<>();
        final CountDownLatch latch = new CountDownLatch(1);
        service.setListener(exchange -> {
            received.set(exchange.getRequestOptions().getUriPathString() + " " + exchange.getRequestText());
            latch.countDown();
        });
        controller.startCommand(0, 1);
        try {
            String body = "{\"deviceId\":\"CMCC50294D20B11C\",\"deviceType\":\"111\",\"ipAddress\":\"127.0.0.1\"}";
            CoapClient device = new CoapClient("coap://127.0.0.1:5683/qlink/request");
            device.setTimeout(5000L);
            CoapResponse ack = device.post(body, MediaTypeRegistry.APPLICATION_JSON);
            assertNotNull(ack);
            assertEquals("{\"result\":1}", ack.getResponseText());
            assertTrue(latch.await(5, TimeUnit.SECONDS));
            assertEquals("qlink/request " + body, received.get());

            // a GET shows the form of the request the device is to send
            CoapResponse hint = device.get();
            assertTrue(hint.getResponseText().contains("\"deviceId\""));
            device.shutdown();
        } finally {
            controller.destroy();
        }
    }
}
