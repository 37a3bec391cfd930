/*
 * Sends CoAP requests to an AndLink gateway or device and reports each outcome to an
 * IResultListener. Each outcome arrives as onSuccess or onFailed, tagged with a command string
 * that is usually the request path. Most requests are built as fastjson objects and sent with
 * blocking Californium CoapClient calls that wait up to their timeout. The broadcast device search
 * is the exception and answers through a CoapHandler. Every step is also logged and sent to the
 * listener as an onProgress event named "log". The gateway address comes from the field, then
 * shared preferences, then a fixed default. searchGateway passes discovery to
 * SearchGatewayListener, GatewaySearchHandler and SearchTimeoutTask, which share the volatile
 * gatewayFound flag. startCoapServer binds CoapServerService, whose incoming requests are parsed
 * on the main looper and reported to the listener given at bind time, until stopCoapServer or a
 * disconnect drops it.
 */
package com.evrerel.universalapp.smarthome.guide.netsetup;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.smarthome.guide.andlink.andlink.base.CoapServerService;
import com.evrerel.universalapp.smarthome.guide.andlink.model.IResultListener;
import com.evrerel.universalapp.smarthome.guide.andlink.model.ResultData;
import com.evrerel.universalapp.smarthome.model.NetInfo;
import com.evrerel.universalapp.smarthome.util.SharedPreferencesHelper;
import com.evrerel.universalapp.smarthome.util.WifiUtil;
import com.evrerel.universalapp.util.Logger2;

import java.util.Map;

import org.eclipse.californium.core.CoapClient;
import org.eclipse.californium.core.CoapHandler;
import org.eclipse.californium.core.CoapResponse;
import org.eclipse.californium.core.coap.MediaTypeRegistry;
import org.eclipse.californium.core.server.resources.CoapExchange;

/**
 * <p>
 * <b>这个类用于对网关端数据相关请求处理，通过IResultListener接口将执行结果返回</b>
 * 1、如果已经连接到局域网，可以先通过自动搜索获取网关地址，或者通过 {@link #setGatewayAddress(String)}设置地址。
 * <p>eg:
 * <p><pre>
 * <code>GatewayClient client;</code>
 * <code>client.searchGateway(new IResultListener(){
            public void onProgress(String command, Map&lt;String, String&gt; data){}
            public void onSuccess(String command, Map&lt;String, String&gt; data){}
            public void onFailed(String command, Map&lt;String, String&gt; data){}
        });</code>
 * </pre>
 * <p>
 * 2、如果未连接到任何网络，需要先建立AP，通过{@link #setFallbackAddress(String)}设置回落地址。这里回落地址是指建立AP后对应的地址，默认为192.168.188.1
 * <p>eg:
 * <p><pre>
 * <code>client.setFallbackAddress("192.168.188.1");</code></pre>
 * <p>
 * <p>
 * 3、提供配置方法供网关相关的开发作参考
 * <p>
 * {@link #startCoapServer(IResultListener)}} : 建立网关侧对应的服务器，用于接收网关发送过来的请求
 * {@link #pingGateway(IResultListener)}}: 检测网关的通路
 * {@link #searchDevice(long, IResultListener)}} : 发送搜索智能设备请求
 * {@link #getNetInfo(IResultListener)} : 获取网络配置信息,消耗时间较长，建议使用异步方式进行
 * {@link #sendNetInfo(int, boolean, String, String, String, int, String, String, String, Map, IResultListener)} :发送网络配置信息
 * {@link #registGateway(String, String, IResultListener)}: 网关注册
 * {@link #sendDeviceAck(String, String, IResultListener)}} : 发送设备ack消息
 * {@link #sendWlanTest(IResultListener)}} : 测试接口
 */

public class GatewayClient {

    public static Logger2 logger = Logger2.getLogger(GatewayClient.class.getSimpleName());
    public Intent serviceIntent;
    public GatewayServiceConnection serviceConnection;
    /**
     * Set by setGatewayAddress or by search, otherwise filled in lazily by resolveGatewayAddress.
     */
    public String gatewayAddress; //网关地址
    public String fallbackAddress;
    //是否搜索到网关
    public volatile boolean gatewayFound;
    // 准备工作
    public CoapServerService.LocalBinder serverBinder = null; //服务
    /**
     * Shared store of the last known gateway under key "local.gateway.address". It is built while
     * the client is constructed, so AppContextHolder must already hold a context by then.
     */
    public SharedPreferencesHelper.PrefsEditor preferences = SharedPreferencesHelper.getPreferences(getContext(), "andlink.config");

    /**
     * Bridges CoapServerService to one listener: binder callbacks install an exchange listener,
     * and each request is passed on as a Message so parsing and notifying happen on the main
     * thread.
     */
    public class GatewayServiceConnection implements ServiceConnection {
        /**
         * Runs on the main looper; it reads the "path", "data" and "source" keys that onRequest
         * puts into the Bundle.
         */
        @SuppressLint("HandlerLeak")
        public Handler messageHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String path = msg.getData().getString("path");
                String content = msg.getData().getString("data");
                String sourceAddress = msg.getData().getString("source");
                log(resultListener,"[coap server] receive data from " + sourceAddress + "/" + path + " :\n" + content);
                JSONObject jsonObject;
                // Paths arrive as the URI path without a leading slash, e.g. "qlink/searchgw";
                // unknown paths are only logged.
                switch (path) {
                    case "qlink/searchgw": //搜索到网关
                    {
                        try {
                            jsonObject = JSON.parseObject(content);
                            String searchKey = jsonObject.getString("searchKey");
                            String andlinkVersion = jsonObject.getString("andlinkVersion");
                            String deviceType = jsonObject.getString("deviceType");
                            // A gateway search request seen by the local server is reported as
                            // progress, not as a final result, along with its sender address.
                            notifyProgress(resultListener,path,new ResultData("search.key",searchKey).add("andlink.version",andlinkVersion)
                            .add("device.type",deviceType).add("source.address",sourceAddress).build());
                        } catch (Exception e) {
                            e.printStackTrace();
                            log(resultListener,"[coap server] data error.");
                        }
                    }
                    break;
                    case "qlink/regist": {
                        //注册结果
                        try {
                            jsonObject = JSON.parseObject(content);
                            // getInteger returns an Integer, so a missing respCode fails on
                            // unboxing and lands in the catch as a failure.
                            int respCode = jsonObject.getInteger("respCode");
                            String respCont = jsonObject.getString("respCont");
                            String deviceId = jsonObject.getString("deviceId");
                            String deviceType = jsonObject.getString("deviceType");
                            ResultData resultData = new ResultData("resp.cont",respCont).add("device.id",deviceId)
                                    .add("device.type",deviceType);
                            // Only 1 counts as success; any other code goes to onFailed with the
                            // same fields.
                            if (1 == respCode) { //注册成功
                                notifySuccess(resultListener,path,resultData.build());
                            } else { //注册失败
                                notifyFailure(resultListener,path,resultData.build());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            notifyFailure(resultListener,path,null);
                        }
                    }
                    break;
                    case "qlink/success": { //设备配网成功通知
                        try {
                            jsonObject = JSON.parseObject(content);
                            // 是否旧终端 1：是，0：否
                            String oldTerminalInfo = null;
                            ResultData resultData = null;
                            // deviceMac wins over deviceId. A MAC body is tagged is.old.device "0"
                            // and an id-only body "1"; e.g. {"deviceId":"d1"} gives device.id d1,
                            // is.old.device 1.
                            if(jsonObject.containsKey("deviceMac")) {
                                String deviceMac = jsonObject.getString("deviceMac");
                                String deviceType = jsonObject.getString("deviceType");
                                oldTerminalInfo = "0";
                                resultData = new ResultData("device.mac", deviceMac).add("device.type", deviceType)
                                        .add("is.old.device", oldTerminalInfo);
                            }else if(jsonObject.containsKey("deviceId")){
                                String deviceId = jsonObject.getString("deviceId");
                                oldTerminalInfo = "1";
                                resultData = new ResultData("device.id",deviceId).add("is.old.device",oldTerminalInfo);
                            }else{
                                //没有有用信息
                                notifyFailure(resultListener,path,null);
                            }
                            // resultData stays null only in the branch that has already reported
                            // failure, so this check prevents a second callback.
                            if(null != resultData){
                                notifySuccess(resultListener,path,resultData.build());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            notifyFailure(resultListener,path,null);
                        }
                    }
                    break;
                    default: {
                        log(resultListener,"[coap server] no need to handle " + path + " message");
                    }
                    break;
                }
            }
        };
        /**
         * Cleared by onServiceDisconnected and stopCoapServer; the notify helpers skip null, so
         * later messages produce no callbacks.
         */
        public IResultListener resultListener;

        public GatewayServiceConnection(IResultListener listener){
            resultListener = listener;
        }
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Assumes a local, same-process binder from CoapServerService.
            serverBinder = (CoapServerService.LocalBinder) service;
            serverBinder.getService().setListener(new CoapServerService.ExchangeListener() {
                @Override
                public void onRequest(CoapExchange exchange) {
                    // The exchange is read here on the server's thread and only plain strings are
                    // copied, so the handler never touches the exchange.
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("path", exchange.getRequestOptions().getUriPathString());
                    bundle.putString("data", exchange.getRequestText());
                    bundle.putString("source", exchange.getSourceAddress().getHostAddress());
                    msg.setData(bundle);
                    messageHandler.sendMessage(msg);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serverBinder = null;
            resultListener = null;
        }
    }

    /**
     * 搜索网关
     */
    public void searchGateway(IResultListener listener) {
        // Reset so that a flag left true by an earlier search does not make GatewaySearchHandler
        // ignore replies or make SearchTimeoutTask skip its failure report.
        gatewayFound = false;
        // 首先向已有IP发送消息，如果没有回应则广播发送
        pingGateway(new SearchGatewayListener(this,listener));
    }
    public void setFallbackAddress(String fallbackAddress) {
        this.fallbackAddress = fallbackAddress;
        if (TextUtils.isEmpty(this.fallbackAddress)) {
            this.fallbackAddress = "192.168.188.1";
        }
    }

    /**
     * 设置网关地址
     */
    public void setGatewayAddress(String gatewayAddress) {
        // Null or empty input is ignored and the current address is kept.
        if (!TextUtils.isEmpty(gatewayAddress)) {
            this.gatewayAddress = gatewayAddress;
        }
    }
    public final String getFallbackAddress() {
        if (TextUtils.isEmpty(fallbackAddress)) {
            fallbackAddress = "192.168.188.1";
        }

        return fallbackAddress;
    }

    public final String toCoapUrl(String ip) {
        return "coap://" + ip + "/";
    }

    public final String getFallbackBaseUrl() {
        return toCoapUrl(getFallbackAddress());
    }

    public final String resolveGatewayAddress() {
        if (TextUtils.isEmpty(gatewayAddress)) {
            gatewayAddress = preferences.getString("local.gateway.address", "");
        }

        // 如果无法找到设置的网关地址，则使用默认的网关地址
        if (TextUtils.isEmpty(gatewayAddress)) {
            gatewayAddress = "192.168.1.1";
            preferences.putString("local.gateway.address",gatewayAddress);
        }
        return gatewayAddress;
    }

    public final String getCoapBaseUrl() {
        return toCoapUrl(resolveGatewayAddress());
    }

    /**
     * 启动coap服务
     */
    public void startCoapServer(IResultListener listener){
        // BIND_AUTO_CREATE starts the service if needed. onServiceConnected arrives later, so
        // requests are only forwarded once that callback has installed the exchange listener.
        serviceIntent = new Intent(getContext(), CoapServerService.class);
        serviceConnection = new GatewayServiceConnection(listener);
        getContext().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        log(listener,"[start service] service started at localhost:5683");
    }

    /**
     * 关闭coap服务
     */
    public synchronized void stopCoapServer(IResultListener listener) {
        // Synchronized, and a no-op when nothing is bound. Clearing resultListener also stops
        // messages already queued on the handler from being reported.
        if (serviceConnection != null) {
            getContext().unbindService(serviceConnection);
            serviceConnection.resultListener = null;
            serviceConnection = null;
            log(listener,"[stop service] service stopped.");
        }
    }

    /**
     * ping已经设置的网关地址
     */
    public void pingGateway(IResultListener listener){
        pingUrl(resolveGatewayAddress(),listener);
    }

    /**
     * ping url,url不需要是coap格式，因为本类会自动转换
     */
    public void pingUrl(String url,IResultListener listener){
        // Callers pass a bare host; it is wrapped into a coap URL here.
        url = toCoapUrl(url);
        log(listener,"[ping] url: " + url);
        boolean res;

        try {
            // A CoAP ping sends an empty confirmable message and waits up to 1 s for a reset. It
            // blocks the calling thread, and any exception counts as failure.
            res = new CoapClient(url).setTimeout(1000L).ping();
        } catch (Exception e) {
            e.printStackTrace();
            log(listener,"[ping] ping exception");
            notifyFailure(listener,"ping",null);
            return;
        }
        log(listener,"[ping] result: " + res);
        if(res){
            notifySuccess(listener,"ping",null);
        }else{
            notifyFailure(listener,"ping",null);
        }
    }

    /**
     * Posts a fixed JSON body to the gateway; any non-empty reply counts as success and its
     * content is not parsed.
     */
    public void sendWlanTest(IResultListener listener){
        final String url = getCoapBaseUrl() + "qlink/wlantest";
        log(listener,"[send wlantest] url: " + url);

        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("SSID", 4);
        jsonObject.put("Enable", 1);
        jsonObject.put("adEnable", 1);
        log(listener,"[send wlantest] post data: " + jsonObject.toJSONString());

        CoapResponse response;
        try {
            // A null response from the blocking post is handled below as a failure.
            response = new CoapClient(url).setTimeout(30000L).post(jsonObject.toJSONString(), MediaTypeRegistry.APPLICATION_JSON);
        } catch (Exception e) {
            e.printStackTrace();
            log(listener,"[send wlantest] response exception.");
            notifyFailure(listener,"qlink/wlantest",null);
            return;
        }

        if (response == null) {
            log(listener,"[send wlantest] response is null.");
            notifyFailure(listener,"qlink/wlantest",null);
        } else {
            String responseText = response.getResponseText();
            log(listener,"[send wlantest] get response text: " + responseText);
            if(!TextUtils.isEmpty(responseText)){
                notifySuccess(listener,"qlink/wlantest",null);
            }else{
                notifyFailure(listener,"qlink/wlantest",null);
            }
        }
    }

    /**
     * Every Android call in this class uses the application context from AppContextHolder.
     */
    public final Context getContext(){
        return AppContextHolder.getInstance().getAppContext();
    }
    /**
     * 发送网络配置信息,使用回落地址
     */
    public void sendNetInfo(int timeout,
                            boolean ignoreCgw,
                            String ssid,
                            String password,
                            String encrypt,
                            int channel,
                            String userKey,
                            String gwAddress,
                            String gwAddress2,
                            Map<String, Object> extraData,
                            IResultListener listener) {
        // Goes to the fallback address rather than the gateway address.
        final String url = getFallbackBaseUrl() + "qlink/netinfo";
        log(listener,"[send netinfo] url: " + url);

        final JSONObject jsonObject = new JSONObject();

        // 如果ssid不为空则添加进去
        if(!TextUtils.isEmpty(ssid)){
            // Wi-Fi fields are only added with a non-empty SSID, so an empty SSID sends no
            // password, encrypt or channel either.
            jsonObject.put("SSID", ssid);
            jsonObject.put("password", password);
            jsonObject.put("encrypt", encrypt);
            jsonObject.put("channel", channel);
        }

        // 不忽略CGW时添加CGW信息
        if(!ignoreCgw){
            // Gateway data is nested under "CGW" unless ignoreCgw is true.
            JSONObject subJsonObject = new JSONObject();
            subJsonObject.put("user_key", userKey);
            subJsonObject.put("gwAddress", gwAddress);
            subJsonObject.put("gwAddress2", gwAddress2);
            jsonObject.put("CGW", subJsonObject);
        }

        // 添加额外信息
        if(extraData != null && extraData.size() > 0){
            // Extra entries are copied into a nested "extra" object, which is left out when the
            // map is null or empty.
            JSONObject subJsonObject = new JSONObject();
            for(Map.Entry<String,Object> entry : extraData.entrySet()){
                subJsonObject.put(entry.getKey(),entry.getValue());
            }
            jsonObject.put("extra", subJsonObject);
        }

        // The copy is only for the log. Replacing its top-level password leaves the body that is
        // sent unchanged, and the mask is only applied when a password key was added.
        JSONObject logObject = jsonObject.clone();
        if(!TextUtils.isEmpty(ssid)){
            logObject.put("password", "******");
        }
        log(listener,"[send netinfo] post data: " + logObject.toJSONString());
        CoapResponse response;
        try {
            // The wait here is 61 s.
            response = new CoapClient(url).setTimeout(61000L).post(jsonObject.toJSONString(), MediaTypeRegistry.APPLICATION_JSON);
        } catch (Exception e) {
            e.printStackTrace();
            log(listener,"[send netinfo] " + "response exception");
            notifyFailure(listener,"qlink/netinfo",null);
            return;
        }

        if (response == null) {
            log(listener,"[send netinfo] " + "response is null");
            notifyFailure(listener,"qlink/netinfo",null);
            return;
        }

        String responseText = response.getResponseText();
        log(listener,"[send netinfo] get response text: " + responseText);
        try {
            // A body that does not parse to an object ends in the catch and is reported as
            // failure.
            JSONObject responseJsonObject = JSON.parseObject(responseText);

            // Starts at 0, so a reply with neither field fails. "result" is read before
            // "respCode"; e.g. {"respCode":1} succeeds but {"result":0,"respCode":1} fails.
            int result = 0;
            // 兼容result和respCode两种字段
            if(responseJsonObject.containsKey("result")){
                result = responseJsonObject.getInteger("result");
            }else if(responseJsonObject.containsKey("respCode")){
                result = responseJsonObject.getInteger("respCode");
            }

            if (1 == result) {
                notifySuccess(listener,"qlink/netinfo",null);
                return;
            }
            notifyFailure(listener,"qlink/netinfo",null);
        } catch (Exception e) {
            e.printStackTrace();
            log(listener,"[send netinfo] " + "response data error");
            notifyFailure(listener,"qlink/netinfo",null);
        }
    }

    /**
     * Builds the same JSON shape as sendNetInfo from a NetInfo and returns it without sending.
     * getCgw() must be non-null unless ignoreCgw is set.
     */
    public String formatNetInfo(boolean ignoreCgw, NetInfo netInfo) {
        JSONObject jsonObject = new JSONObject();

        if (!TextUtils.isEmpty(netInfo.getSsid())) {
            jsonObject.put("SSID", netInfo.getSsid());
            jsonObject.put("password", netInfo.getPassword());
            jsonObject.put("encrypt", netInfo.getEncrypt());
            jsonObject.put("channel", netInfo.getChannel());
        }
        if (!ignoreCgw) {
            JSONObject jsonObjectCGW = new JSONObject();
            jsonObjectCGW.put("user_key", netInfo.getCgw().getUserKey());
            jsonObjectCGW.put("gwAddress", netInfo.getCgw().getGwAddress());
            jsonObjectCGW.put("gwAddress2", netInfo.getCgw().getGwAddress2());
            jsonObject.put("CGW", jsonObjectCGW);
        }

        Map<String, Object> extra = netInfo.getExtra();
        if(extra != null && extra.size() > 0){
            JSONObject subJsonObject = new JSONObject();
            for(Map.Entry<String,Object> entry : extra.entrySet()){
                subJsonObject.put(entry.getKey(),entry.getValue());
            }
            jsonObject.put("extra", subJsonObject);
        }

        String reviseData = jsonObject.toJSONString();
        // A null listener means this only reaches the logger and produces no progress event.
        log(null,"format netinfo: " + reviseData);

        return reviseData;
    }

    /**
     * 给网关发送ack信息
     */
    public void sendAck(String data,IResultListener listener){
        // Any non-null response counts as success; the reply text is not examined.
        final String url = getCoapBaseUrl() + "qlink/ack";
        log(listener,"[send ack] url: " + url + ", post data: " + data);

        CoapResponse response;
        try {
            response = new CoapClient(url).setTimeout(30000L).post(data, MediaTypeRegistry.APPLICATION_JSON);
        } catch (Exception e) {
            e.printStackTrace();
            log(listener,"[send ack] " + "response exception");
            notifyFailure(listener,"qlink/ack",null);
            return;
        }

        if (response == null) {
            log(listener,"[send ack] " + "response is null");
            notifyFailure(listener,"qlink/ack",null);
        } else {
            log(listener,"[send ack] " + "ok");
            notifySuccess(listener,"qlink/ack",null);
        }
    }

    /**
     * 给网关发送ack信息
     */
    public void sendDeviceAck(String deviceId,String deviceType,IResultListener listener){
        // Wraps deviceId and deviceType into the JSON body for sendAck.
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceId", deviceId);
        jsonObject.put("deviceType", deviceType);
        sendAck(jsonObject.toJSONString(),listener);
    }

    /**
     * 搜索局域网可用设备
     */
    public void searchDevice(long timeout, final IResultListener listener) {
        // The request goes to the WLAN broadcast address; with none available it fails at once.
        String ip = WifiUtil.getWlanBroadcastAddress();
        if(TextUtils.isEmpty(ip)){
            log(listener, "[search device] get broadcast address null.");
            notifyFailure(listener,"qlink/searchdevice",null);
            return;
        }

        String url = toCoapUrl(ip) + "qlink/searchdevice";
        log(listener,"[search device] url: " + url);

        final JSONObject jsonObject = new JSONObject();
        // Advertises version "V3", whereas the gateway search advertises "V2".
        jsonObject.put("searchKey", "ANDLINK-APP");
        jsonObject.put("andlinkVersion", "V3");
        log(listener,"[search device] post data: " + jsonObject.toJSONString());

        CoapClient client = new CoapClient(url);
        // Requests to broadcast addresses are sent non-confirmable, and timeout is the caller's
        // value in milliseconds. The post below is asynchronous and returns immediately.
        client.useNONs().setTimeout(timeout);
        client.post(new CoapHandler() {
            @Override
            public void onLoad(CoapResponse response) {
                String responseAddress = response.advanced().getSource().getHostAddress();
                String responseText = response.getResponseText();
                log(listener,"[search device] get response text from " + responseAddress + ": " + responseText);

                // 仅保留AndLink设备
                if (!TextUtils.isEmpty(responseText)) {
                    try {
                        JSONObject deviceJson = JSON.parseObject(responseText);
                        String searchAck = deviceJson.getString("searchAck");
                        // Only replies whose searchAck is exactly "ANDLINK-DEVICE" and that carry
                        // a non-empty deviceType and a source address are reported; each one
                        // produces its own onSuccess.
                        if ("ANDLINK-DEVICE".equals(searchAck)) {
                            String deviceTypeId = deviceJson.getString("deviceType");
                            if (!TextUtils.isEmpty(deviceTypeId) && !TextUtils.isEmpty(responseAddress)) {
                                log(listener,"[search device] get device response: deviceTypeId[" + deviceTypeId + "] sourceAddress[" + responseAddress + "]");
                                notifySuccess(listener,"qlink/searchdevice",
                                        new ResultData("device.type",deviceTypeId)
                                        .add("source.address",responseAddress).build());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        log(listener,"[search device] convert response data to json object error.");
                    }
                }
            }

            @Override
            public void onError() {
                // Errors are only logged; the listener gets no onFailed from this method.
                log(listener,"[search device] error");
            }
        }, jsonObject.toJSONString(), MediaTypeRegistry.APPLICATION_JSON);
    }

    /**
     * 获取网关的网络配置信息
     */
    public void getNetInfo(final IResultListener listener) {
        // The "?1" is part of both the URL and the command name reported to the listener.
        final String url = getCoapBaseUrl() + "qlink/wlantest?1";
        log(listener,"[get net info] url: " + url);

        //确保ping通了，再执行获取操作
        pingGateway(new IResultListener() {
            @Override
            public void onProgress(String command, Map<String, String> data) {

            }

            @Override
            public void onSuccess(String command, Map<String, String> data) {
                CoapResponse response;
                try {
                    response = new CoapClient(url).setTimeout(30000L).get();
                } catch (Exception e) {
                    e.printStackTrace();
                    log(listener,"[get net info] response exception");
                    notifyFailure(listener,"qlink/wlantest?1",null);
                    return;
                }

                if (response == null) {
                    log(listener,"[get net info] response is null");
                    notifyFailure(listener,"qlink/wlantest?1",null);
                    return;
                }

                String responseText = response.getResponseText();
                log(listener,"[get net info] get response text: " + responseText);
                try {
                    JSONObject responseJsonObject = JSON.parseObject(responseText);
                    String ssid = responseJsonObject.getString("SSID");
                    String password = responseJsonObject.getString("password");
                    String encrypt = responseJsonObject.getString("encrypt");
                    // The result map holds only strings, so the NetInfo is passed back as a JSON
                    // string under "net.info".
                    NetInfo netInfo = new NetInfo(ssid, password, encrypt);
                    log(listener,"[get net info] get netinfo: " + "[SSID]" + ssid + " [password]" + "******" + " [encrypt]" + encrypt);
                    notifySuccess(listener,"qlink/wlantest?1",new ResultData("net.info",JSON.toJSONString(netInfo)).build());
                } catch (Exception e) {
                    e.printStackTrace();
                    log(listener,"[get net info] response data error");
                    notifyFailure(listener,"qlink/wlantest?1",null);
                }
            }

            @Override
            public void onFailed(String command, Map<String, String> data) {
                notifyFailure(listener,"qlink/wlantest?1",null);
            }
        });
    }

    /**
     * 注册网关,使用网关地址
     */
    public void registGateway(String number,String number_secret,IResultListener listener){
        // Uses the gateway address, not the fallback; the password is masked only in the logged
        // copy.
        final String url = getCoapBaseUrl() + "basic/regist";
        log(listener,"[regist gateway] url: " + url);

        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", number);
        jsonObject.put("password", number_secret);
        JSONObject logObject = jsonObject.clone();
        logObject.put("password", "******");
        log(listener,"[regist gateway] post data: " + logObject.toJSONString());

        CoapResponse response;
        try {
            response = new CoapClient(url).setTimeout(30000L).post(jsonObject.toJSONString(), MediaTypeRegistry.APPLICATION_JSON);
        } catch (Exception e) {
            e.printStackTrace();
            log(listener,"[regist gateway] " + "response exception");
            notifyFailure(listener,"basic/regist",null);
            return;
        }

        if (response == null) {
            log(listener,"[regist gateway] " + "response is null");
            logger.debug("jdoe registGateway failed null");
            notifyFailure(listener,"basic/regist",null);
        } else {
            String responseText = response.getResponseText();
            log(listener,"[regist gateway] get response text: " + responseText);
            try {
                JSONObject responseJsonObject = JSON.parseObject(responseText);
                // A missing "result" fails on unboxing and is caught as failure. Success needs
                // result 1 and a non-empty gwId.
                int result = responseJsonObject.getInteger("result");
                String responseGatewayId = responseJsonObject.getString("gwId");

                if (1 == result && !TextUtils.isEmpty(responseGatewayId)) {
                    //当前只返回一个字段
                    notifySuccess(listener,"basic/regist",new ResultData("gateway.id",responseGatewayId).build());
                    return;
                }
                logger.debug("jdoe registGateway failed");
                notifyFailure(listener,"basic/regist",null);
            } catch (Exception e) {
                e.printStackTrace();
                logger.debug("jdoe registGateway failed Exception");
                notifyFailure(listener,"basic/regist",null);
            }
        }
    }

    /**
     * The three notify helpers ignore a null listener, so every public method can be called
     * without one.
     */
    public final void notifyProgress(IResultListener listener,String command,Map<String,String> data){
        if(null != listener){
            listener.onProgress(command,data);
        }
    }

    public final void notifySuccess(IResultListener listener,String command,Map<String,String> data){
        if(null != listener){
            listener.onSuccess(command,data);
        }
    }

    public final void notifyFailure(IResultListener listener,String command,Map<String,String> data){
        if(null != listener){
            listener.onFailed(command,data);
        }
    }

    /**
     * Each message goes both to the class logger and to the listener as progress command "log",
     * with the text under key "log".
     */
    public final void log(IResultListener listener,String msg){
        logger.debug(msg);
        notifyProgress(listener,"log",buildLogData(msg));
    }

    public final Map<String,String> buildLogData(String msg){
        return new ResultData("log",msg).build();
    }

}
