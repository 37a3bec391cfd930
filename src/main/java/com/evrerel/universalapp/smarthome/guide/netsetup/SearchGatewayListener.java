/*
 * Wraps the caller's listener for searchGateway, acting on the result of pinging the known gateway
 * address. A ping success reports that address as found. A failure broadcasts a non-confirmable
 * search and hands replies to GatewaySearchHandler. It also starts SearchTimeoutTask, which
 * reports failure if no reply has set gatewayFound within 3 s. onProgress is empty, so the ping's
 * log events never reach the caller.
 */
package com.evrerel.universalapp.smarthome.guide.netsetup;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.guide.andlink.model.IResultListener;
import com.evrerel.universalapp.smarthome.guide.andlink.model.ResultData;
import com.evrerel.universalapp.smarthome.util.WifiUtil;
import com.evrerel.universalapp.util.AppExecutors;

import java.util.Map;

import org.eclipse.californium.core.CoapClient;
import org.eclipse.californium.core.coap.MediaTypeRegistry;

class SearchGatewayListener implements IResultListener{
    final IResultListener listener;
    final GatewayClient gatewayClient;

    public SearchGatewayListener(GatewayClient gatewayClient, IResultListener innerListener) {
        this.gatewayClient = gatewayClient;
        listener = innerListener;
    }

    @Override
    public void onProgress(String command, Map<String, String> data) {

    }

    @Override
    public void onSuccess(String command, Map<String, String> data) {
        // 说明已经从已设置过的IP找到了网关
        gatewayClient.gatewayFound = true;
        // resolveGatewayAddress returns the address that was just pinged, since nothing changes it
        // in between.
        gatewayClient.log(listener,"[search gateway] get gateway address: " + gatewayClient.resolveGatewayAddress());
        gatewayClient.notifySuccess(listener,"qlink/searchgw",new ResultData("gateway.address",gatewayClient.resolveGatewayAddress()).build());
    }
    @Override
    public void onFailed(String command, Map<String, String> data) {
        String ip = WifiUtil.getWlanBroadcastAddress();
        if (TextUtils.isEmpty(ip)) {
            // Marks the search finished, since no timeout task is started on this path.
            gatewayClient.gatewayFound = true;
            gatewayClient.log(listener,"[search gateway] get broadcast address null.");
            gatewayClient.notifyFailure(listener,"qlink/searchgw",null);
            return;
        }

        String url = gatewayClient.toCoapUrl(ip) + "qlink/searchgw";
        gatewayClient.log(listener,"[search gateway] url: " + url);

        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("searchKey", "ANDLINK-APP");
        jsonObject.put("andlinkVersion", "V2");
        gatewayClient.log(listener,"[search gateway] post data: " + jsonObject.toJSONString());

        CoapClient client = new CoapClient(url);
        // The 3000 ms matches the window SearchTimeoutTask waits before giving up.
        client.useNONs().setTimeout(3000L);
        client.post(new GatewaySearchHandler(this), jsonObject.toJSONString(), MediaTypeRegistry.APPLICATION_JSON);


        // The post above returns immediately, so the timeout task runs alongside the reply handler
        // on an AppExecutors thread.
        AppExecutors.execute(new SearchTimeoutTask(this));
    }
}
