/*
 * Receives the replies to the broadcast gateway search started by SearchGatewayListener. The first
 * reply whose searchAck equals "ANDLINK-GW", ignoring case, sets gatewayFound. That reply's source
 * address is saved to preferences and to the client, then reported as success. While gatewayFound
 * is true, replies are ignored, including after SearchTimeoutTask has reported failure and set the
 * flag.
 */
package com.evrerel.universalapp.smarthome.guide.netsetup;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.smarthome.guide.andlink.model.ResultData;

import org.eclipse.californium.core.CoapHandler;
import org.eclipse.californium.core.CoapResponse;

class GatewaySearchHandler implements CoapHandler{
    final SearchGatewayListener owner;
    public GatewaySearchHandler(SearchGatewayListener owner) {
        this.owner = owner;
    }

    /**
     * Synchronized on this handler, so two replies arriving together cannot both pass the
     * gatewayFound checks and report success twice.
     */
    @Override
    public synchronized void onLoad(CoapResponse response) {
        if(!owner.gatewayClient.gatewayFound){
            if(null != response) {
                // The gateway address is taken from the sender of the reply, not from its body.
                String gatewayAddress = response.advanced().getSource().getHostAddress();
                String responseText = response.getResponseText();
                owner.gatewayClient.log(owner.listener,"[search gateway] get response text from " + gatewayAddress + ": " + responseText);

                if (!TextUtils.isEmpty(responseText)) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = JSON.parseObject(responseText);
                    } catch (Exception e) {
                        e.printStackTrace();
                        owner.gatewayClient.log(owner.listener,"[search gateway] response data error.");
                        return;
                    }

                    if (null != jsonObject
                            && jsonObject.containsKey("searchAck")
                            && "ANDLINK-GW".equalsIgnoreCase((String) jsonObject.get("searchAck"))) {
                        if (!owner.gatewayClient.gatewayFound) {
                            owner.gatewayClient.log(owner.listener,"[search gateway] set new gateway address: " + gatewayAddress);
                            // 设置网关的地址
                            owner.gatewayClient.gatewayFound = true;
                            // Saved so that later resolveGatewayAddress calls and new clients
                            // start from this address.
                            owner.gatewayClient.preferences.putString("local.gateway.address",gatewayAddress);
                            owner.gatewayClient.setGatewayAddress(gatewayAddress);

                            owner.gatewayClient.notifySuccess(owner.listener,"qlink/searchgw",new ResultData("gateway.address",gatewayAddress).build());
                        }
                    }else{
                        owner.gatewayClient.log(owner.listener,"[search gateway] response data error.");
                    }
                } else {
                    owner.gatewayClient.log(owner.listener,"[search gateway] response data empty.");
                }
            }
        }
    }

    @Override
    public void onError() {
        owner.gatewayClient.log(owner.listener,"[search gateway] error");
    }
}
