/*
 * Loads the list of supported speaker products from a remote JSON config, or from a built-in copy
 * after failed attempts, and answers lookups by product or spec ID against it. checkConfig drives
 * the load: it lazily starts a HandlerThread, and a ConfigHandler on that thread turns each 1004
 * message into a loadConfig call, which retries by sending another message with the count plus
 * one. loadState, hasProducts and the products map are written on that background thread and read
 * from callers' threads. Callbacks are gathered under the instance lock and fired through
 * mainHandler when a load ends.
 */
package com.huawei.speakersdk.config;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.speakersdk.SdkLogger;
import com.huawei.speakersdk.netconfig.modle.DeviceProduct;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 配置信息管理器
 *
 */
public class ConfigManager {
    /**
     * bgTask Handler
     */
    private ConfigHandler handler;

    /**
     * 后台任务线程
     */
    private HandlerThread initThread;

    /**
     * 是否存在产品信息
     */
    private volatile boolean hasProducts;

    /**
     * 加载状态 ，
     * 0 未加载
     * 1 下载中
     * 2 下载完成
     * 3 下载失败
     */
    private volatile int loadState = 0;

    /**
     * 产品元素
     */
    private ConcurrentHashMap<String, DeviceProduct> products = new ConcurrentHashMap<>(4);

    /**
     * Built with no Looper argument, so it binds to the Looper of whichever thread first
     * initialises InstanceHolder; every callback is posted there, and that thread must have a
     * Looper.
     */
    private Handler mainHandler = new Handler();

    /**
     * Holds the latest callback. A callback passed earlier, while a load was still running, is
     * kept in waitingCallbacks and notified when the load ends.
     */
    private ConfigCallback pendingCallback;

    /**
     * Earlier callbacks passed while a load was still running.
     */
    private final List<ConfigCallback> waitingCallbacks = new ArrayList<>();

    /**
     * Holder idiom: instance is created when this class is first initialised, which the JVM does
     * once and thread-safely.
     */
    public static class InstanceHolder {
        public static final ConfigManager instance = new ConfigManager();
    }

    /**
     * 单例对象
     *
     * @return ConfigManager
     */
    public static ConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * OOPS（构造器访问权限限定为私有）
     */
    private ConfigManager() {
    }

    /**
     * Builds the thread and handler only while handler is null, so repeated calls reuse one
     * thread; it is reached only from the synchronized checkConfig, so two callers cannot both
     * create one.
     */
    private void startInitThread() {
        if (handler != null) {
            return;
        }

        SdkLogger.debug("SdkConfigManager", "初始化后台任务");
        initThread = new HandlerThread("SdkConfigManager_init_config");
        initThread.start();
        // getLooper blocks until the started thread has prepared its Looper, which is why start
        // must run first.
        this.handler = new ConfigHandler(initThread.getLooper(), this);
    }


    /**
     * 检查获取配置
     *
     * @param callback
     */
    public synchronized void checkConfig(ConfigCallback callback) {
        SdkLogger.debug("SdkConfigManager", "检查配置信息 " + hasProducts);
        // While a load is running, the earlier pending callback is moved to waitingCallbacks so
        // the new one does not overwrite it; in any other state the previous pending callback is
        // just replaced.
        if (loadState == 1 && pendingCallback != null) {
            waitingCallbacks.add(pendingCallback);
        }
        pendingCallback = callback;
        // States 0 and 3 start a load. State 1 only adds the callback, which is notified
        // when the load ends. State 2 notifies at once.
        switch (loadState) {
            case 0:
            case 3:
                /* 未加载或加载失败，发送消息 */
                startInitThread();
                SdkLogger.debug("SdkConfigManager", "开始后台任务");
                // Starts the attempt count at 0; loadConfig makes network attempts for counts 0, 1
                // and 2 and uses the built-in list at 3.
                scheduleRetry(0);
                break;
            case 1:
                SdkLogger.debug("SdkConfigManager", "后台初始化配置中");
                break;
            case 2:
                SdkLogger.debug("SdkConfigManager", "已经初始化配置，回调true");
                // Only the new callback is notified; the value sent is hasProducts, so a finished
                // load that stored an empty list reports false.
                notifyCallback(callback);
                break;
            default:
                break;
        }
    }

    /**
     * 是否支持此音箱
     *
     * @param productId
     * @return
     */
    public boolean isProductIdSupported(String productId) {
        // Accepts only 4-character IDs; null or any other length returns false before the scan.
        // The map is keyed by spec ID, so this walks every stored product comparing productId, and
        // with nothing stored yet it returns false.
        boolean isSupported = false;
        if (productId == null || productId.length() != 4) {
            SdkLogger.debug("SdkConfigManager", "移动productId不合法");
            return false;
        }
        SdkLogger.debug("SdkConfigManager", "检查支持音箱ID" + SdkLogger.maskUserName(productId));

        if (products.size() > 0) {
            for (DeviceProduct product : products.values()) {
                if (product.getProductId().equals(productId)) {
                    isSupported = true;
                    break;
                }
            }
        }
        return isSupported;
    }

    /**
     * 是否支持此音箱
     *
     * @param specId
     * @return
     */
    public boolean isSpecIdSupported(String specId) {
        boolean isSupported = false;
        // Spec IDs must be exactly 5 characters; an ID of 4 or 6 characters returns false without
        // scanning.
        if (specId == null || specId.length() != 5) {
            SdkLogger.debug("SdkConfigManager", "移动productId不合法");
            return false;
        }
        SdkLogger.debug("SdkConfigManager", "检查支持音箱定制ID");

        if (products.size() > 0) {
            for (DeviceProduct product : products.values()) {
                if (product.getSpecId().equals(specId)) {
                    isSupported = true;
                    break;
                }
            }
        }
        return isSupported;
    }

    /**
     * 根据定制ID找出音箱
     *
     * @param specId
     * @return
     */
    public DeviceProduct findProductBySpecId(String specId) {
        // Returns null both for a malformed ID and for a well-formed one with no match, so the
        // result alone does not tell the two apart.
        if (specId == null || specId.length() != 5) {
            SdkLogger.debug("SdkConfigManager", "移动productId不合法，找不到对应的产品信息");
            return null;
        }
        SdkLogger.debug("SdkConfigManager", "检查定制音箱");
        DeviceProduct deviceProduct = null;
        if (products.size() > 0) {
            for (DeviceProduct product : products.values()) {
                if (product.getSpecId().equals(specId)) {
                    deviceProduct = product;
                    break;
                }
            }
        }
        return deviceProduct;
    }

    /**
     * Runs on the background thread for one attempt count. Counts 0 to 2 each make one blocking
     * GET, and a response whose JSON holds a cmccProductList array becomes the product set with
     * state 2. An IOException, JSONException or response without that key leads to an immediate,
     * undelayed retry with the count plus one. Example: three failed fetches send counts 1, 2 and
     * 3, and count 3 loads the built-in list.
     */
    private void loadConfig(int retry) {
        // State 3 is stored so a later checkConfig starts a new cycle; since onConfigLoaded stops
        // the thread only in state 2, the existing thread is kept for that cycle.
        if (retry >= 3) {
            SdkLogger.debug("SdkConfigManager", "使用本地配置");
            loadState = 3;
            storeProducts(loadDefaultProducts());
            onConfigLoaded();
            return;
        }
        SdkLogger.debug("SdkConfigManager", "尝试获取服务器配置");

        /* 标记加载中 */
        loadState = 1;

        Headers.Builder headersBuilder = new Headers.Builder()
                .add("Content-Type", "application/json");
        Request request = new Request.Builder()
                .url("https://speaker-config.example:9443/config/cmcc_config.json")
                .method("GET", null)
                .headers(headersBuilder.build())
                .build();

        // A new client per attempt, with 2-second connect and read timeouts, so a single attempt
        // is bounded in how long it blocks the handler thread.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(2000L, TimeUnit.MILLISECONDS)
                .readTimeout(2000L, TimeUnit.MILLISECONDS)
                .build();

        boolean success = false;
        try {
            Call call = client.newCall(request);
            // execute blocks the handler thread until a response or timeout; queued messages wait
            // behind it.
            Response response = call.execute();
            ResponseBody responseBody = response.body();
            String jsonBody = responseBody != null ? responseBody.string() : null;

            List<DeviceProduct> productList = null;
            // Only a parsed object containing the cmccProductList key yields a list; otherwise
            // productList stays null and the finally block retries.
            JSONObject jsonObject = JSON.parseObject(jsonBody);
            if (jsonObject != null && jsonObject.containsKey("cmccProductList")) {
                productList = JSON.parseArray(jsonObject.getString("cmccProductList"), DeviceProduct.class);
            }
            if (productList != null) {
                SdkLogger.debug("SdkConfigManager", "获取服务器配置成功");
                // State 2 is set before onConfigLoaded because that method reads it to decide
                // whether to stop the background thread.
                loadState = 2;
                storeProducts(productList);
                onConfigLoaded();
                success = true;
            }

        } catch (IOException | JSONException e) {
            SdkLogger.error("SdkConfigManager", e.getMessage());
        } finally {
            // success stays false on every path that did not store a server list, so each such
            // attempt sends exactly one follow-up message.
            if (!success) {
                scheduleRetry(retry + 1);
            }
        }
    }

    /**
     * Does nothing once onConfigLoaded has cleared handler. Otherwise marks state 1 and queues
     * message 1004 with the attempt count in arg1, which ConfigHandler passes back to loadConfig.
     */
    private void scheduleRetry(int retry) {
        if (handler != null) {
            loadState = 1;
            Message taskMsg = handler.obtainMessage(1004, retry, 0);
            handler.sendMessage(taskMsg);
        }
    }

    /**
     * 保存产品信息
     *
     * @param productList
     */
    private void storeProducts(List<DeviceProduct> productList) {
        if (productList == null) {
            return;
        }

        // hasProducts follows the size of the list as received, before the effective filter below,
        // so a list whose entries are all not effective still sets it true while the map ends up
        // empty.
        hasProducts = productList.size() > 0;
        // The previous set is replaced as a whole; a null list returned above and kept the old
        // set.
        products.clear();
        for (DeviceProduct product : productList) {
            // Only entries whose effective field is exactly the string true are kept, keyed by
            // spec ID, so a later entry with the same spec ID overwrites an earlier one.
            if (product != null && "true".equals(product.getEffective())) {
                products.put(product.getSpecId(), product);
            }
        }
    }

    private void onConfigLoaded() {
        SdkLogger.debug("SdkConfigManager", "配置结束，回调true");
        // Waiting callbacks fire first in arrival order, then the current pending one; this holds
        // the same lock as checkConfig, so no callback can be added between the loop and the
        // clear. pendingCallback itself is not cleared.
        synchronized (this) {
            for (ConfigCallback waiting : waitingCallbacks) {
                notifyCallback(waiting);
            }
            waitingCallbacks.clear();
            notifyCallback(pendingCallback);
        }
        // Only a successful server load with at least one product stops the background thread;
        // after the fallback it stays up for the next cycle.
        if (loadState == 2 && hasProducts) {
            if (handler != null) {
                // Dropping queued 1004 messages and nulling handler also makes scheduleRetry a
                // no-op from then on.
                handler.removeMessages(1004);
                handler = null;
            }
            if (initThread != null) {
                initThread.quitSafely();
                initThread = null;
            }
        }
    }

    private void notifyCallback(final ConfigCallback callback) {
        // The callback receives true when products exist, and false otherwise.
        if (callback == null) {
            return;
        }
        // hasProducts is read when the post is made, so the callback gets that value even if a
        // later load changes it before the post runs.
        final boolean ready = hasProducts;

        // 主线程回调
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onConfigReady(ready);
            }
        });
    }

    /**
     * Parses the embedded list under the same key as the server response; if parsing fails it
     * returns an empty immutable list, which storeProducts turns into hasProducts false and an
     * empty map.
     */
    private List<DeviceProduct> loadDefaultProducts() {
        SdkLogger.debug("SdkConfigManager", "尝试获取默认配置");
        String defaultConfig = "{\n" +
                "    \"cmccProductList\": [\n" +
                "        {\n" +
                "            \"name\": \"示例AI音箱\",\n" +
                "            \"nameEn\": \"AI Speaker\",\n" +
                "            \"productId\": \"003T\",\n" +
                "            \"specId\": \"31456\",\n" +
                "            \"snPrefix\": \"XXTGA\",\n" +
                "            \"effective\": \"true\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"name\": \"样例YOYO智能音箱\",\n" +
                "            \"nameEn\": \"Sunbird Smartspeaker\",\n" +
                "            \"productId\": \"0043\",\n" +
                "            \"specId\": \"31639\",\n" +
                "            \"snPrefix\": \"YDNGA\",\n" +
                "            \"effective\": \"true\"\n" +
                "        },\n" +
                "        {\n" +
                "            \"name\": \"示例AI音箱mini\",\n" +
                "            \"nameEn\": \"AI Speaker mini\",\n" +
                "            \"productId\": \"004L\",\n" +
                "            \"specId\": \"30221\",\n" +
                "            \"snPrefix\": \"YDNGA\",\n" +
                "            \"effective\": \"true\"\n" +
                "        }\n" +
                "    ]\n" +
                "}";
        List<DeviceProduct> list = Collections.emptyList();
        try {
            JSONObject jsonObject = JSON.parseObject(defaultConfig);
            list = JSON.parseArray(jsonObject.getString("cmccProductList"), DeviceProduct.class);
        } catch (JSONException e) {
            SdkLogger.error("SdkConfigManager", "尝试获取默认配置异常 ");
        }

        return list;
    }

    /**
     * 后台线程消息处理
     */
    public static class ConfigHandler extends Handler {
        /**
         * Held weakly, so queued messages do not keep the manager reachable on their own; once it
         * is collected, messages are ignored.
         */
        private WeakReference<ConfigManager> managerRef;

        public ConfigHandler(Looper looper, ConfigManager manager) {
            super(looper);
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            ConfigManager manager = managerRef.get();
            if (manager == null) {
                return;
            }

            // Only 1004 triggers work; arg1 is the attempt count set by scheduleRetry.
            switch (msg.what) {
                case 1004:
                    requestConfig(manager, msg.arg1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Static path from the handler into the private loadConfig; it runs on the calling thread,
     * which from ConfigHandler is the background thread.
     */
    public static void requestConfig(ConfigManager manager, int retry) {
        manager.loadConfig(retry);
    }
}
