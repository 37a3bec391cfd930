package com.evrerel.universalapp.smarthome.guide.netsetup;

import static org.junit.Assert.assertEquals;

import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.guide.andlink.model.IResultListener;

import org.eclipse.californium.core.CoapServer;
import org.eclipse.californium.core.network.CoapEndpoint;
import org.eclipse.californium.core.network.config.NetworkConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Before an andlink device is bound, the home gateway is looked for at the
 * address the phone knows, over CoAP. The test plays the gateway with a Californium server on
 * loopback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GatewaySearchTest {

    @Test
    public void aGatewayThatAnswersAtTheKnownAddressIsReportedFound() {
        // no Californium.properties file is written into the working directory
        NetworkConfig.setStandard(NetworkConfig.createStandardWithoutFile());
        // the smart-home SDK's start (SDKInitializer.initialize) hands it the application first
        CommonResource.getInstance().init(RuntimeEnvironment.getApplication());
        CoapServer gateway = new CoapServer();
        gateway.addEndpoint(new CoapEndpoint.Builder()
                .setInetSocketAddress(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0)).build());
        gateway.start();
        try {
            String address = "127.0.0.1:" + gateway.getEndpoints().get(0).getAddress().getPort();
            GatewayClient client = new GatewayClient();
            client.setGatewayAddress(address);
            final List<String> results = new ArrayList<>();
            client.searchGateway(new IResultListener() {
                @Override
                public void onProgress(String action, Map<String, String> data) {
                }

                @Override
                public void onSuccess(String action, Map<String, String> data) {
                    results.add(action + " " + data.get("gateway.address"));
                }

                @Override
                public void onFailed(String action, Map<String, String> data) {
                    results.add("failed " + action);
                }
            });
            assertEquals(1, results.size());
            assertEquals("qlink/searchgw " + address, results.get(0));
        } finally {
            gateway.destroy();
        }
    }
}
