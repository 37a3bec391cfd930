/*
 * Keeps one in-memory app configuration model and fills it from up to three sources: the text
 * saved in SharedPreferences, then a built-in JSON literal chosen by environment, then any
 * accepted server reply. loadAppConfig builds the model on first use and caches it in the shared
 * instance's field. getModelJson, getCommonModel and the two URL getters all read the model
 * through loadAppConfig or that field. fetchAppConfig asks the server through a Retrofit service
 * and handles the reply on an IO thread. On a valid reply it swaps the model in through
 * setAppConfigModel and saves the raw text and its update time for later starts; parseConfig turns
 * JSON text into a model for all three sources.
 */
package com.evrerel.universalapp.config;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.base.http.CommonHttpResult;
import com.evrerel.universalapp.base.http.retrofit.HttpResultObserver;
import com.evrerel.universalapp.base.http.retrofit.RetrofitClient;
import com.evrerel.universalapp.base.http2.HttpConfig2;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.config.model.AppConfigCommonModel;
import com.evrerel.universalapp.config.model.AppConfigModel;
import com.evrerel.universalapp.config.model.AppConfigResultModel;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.util.Logger2;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONObject;

public class AppConfigManager {
    /**
     * Tagged with the simple class name; every message from this class starts with "getAppConfig
     * :=" or "getAppConfigFromServer", so they can be filtered together.
     */
    public static final Logger2 logger = Logger2.getLogger(AppConfigManager.class.getSimpleName());

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no lazy
     * locking.
     */
    public static final AppConfigManager instance = new AppConfigManager();

    /**
     * Cached model, null until loadAppConfig or setAppConfigModel fills it; both writers hold the
     * instance lock, while getCommonModel reads the field directly before deciding whether to
     * load.
     */
    public AppConfigModel appConfigModel;

    /**
     * Built on demand by getConfigService from the shared Retrofit client and kept static, so all
     * callers reuse one service proxy.
     */
    public static ConfigService configService;

    /**
     * Creates the proxy only when the static field is null; later calls return the stored one
     * until something reassigns the public field.
     */
    public static ConfigService getConfigService() {
        if (configService == null) {
            configService = RetrofitClient.getRetrofit().create(ConfigService.class);
        }
        return configService;
    }

    public static AppConfigManager getInstance() {
        return instance;
    }

    /**
     * fastjson maps the text onto AppConfigModel, then parseAllModels runs on the result before it
     * is returned. Malformed text makes this throw; if fastjson yields null, the parseAllModels
     * call throws a NullPointerException instead. Every caller in this class wraps the call in a
     * try block and treats any throw as no model.
     */
    public final AppConfigModel parseConfig(String config) {
        AppConfigModel model = JSON.parseObject(config, AppConfigModel.class);
        model.parseAllModels();
        return model;
    }


    /**
     * Picks which section getModelJson returns; each constant maps to exactly one section getter
     * on AppConfigModel.
     */
    public enum Module {
        LIFE,   // 生活栏配置
        HARDWARE,   // 硬件配置
        COMMON,
        JSSDK,
        GATEWAY;
    }

    /**
     * Loads the model if needed, then returns the raw JSON text of the chosen section. Returns
     * null when no model could be built or the section getter yields null. A null module also
     * gives null, because no == branch matches and modelJson keeps its starting null.
     */
    public String getModelJson(Module module) {

        // This local shadows the field and holds whatever loadAppConfig returned, including a
        // model that was already cached.
        AppConfigModel appConfigModel = loadAppConfig();
        if (appConfigModel == null) {
            return null;
        }
        String modelJson = null;
        if (module == Module.LIFE) {
            modelJson = appConfigModel.getLifeModelJson();
        } else if (module == Module.HARDWARE) {
            modelJson = appConfigModel.getHardwareModelJson();
        } else if (module == Module.COMMON) {
            modelJson = appConfigModel.getCommonModelJson();
        } else if (module == Module.GATEWAY) {
            modelJson = appConfigModel.getGatewayModelJson();
        } else if (module == Module.JSSDK) {
            modelJson = appConfigModel.getJssdkModelJson();
        }

        return modelJson;
    }


    /**
     * Synchronized on the instance, so a replacement from the network callback cannot interleave
     * with the lazy fill in loadAppConfig. Once a model is set here, loadAppConfig stops reading
     * preferences.
     */
    public final synchronized void setAppConfigModel(AppConfigModel model) {
        this.appConfigModel = model;
    }


    /**
     * Builds the model only while the field is null; after that it returns the cached model
     * without touching preferences. The saved server text is tried first, and the built-in literal
     * only when that left nothing. Each stage has its own try block, so a saved copy that fails to
     * parse still falls through to the literal. Returns null only when the literal also throws.
     */
    public final synchronized AppConfigModel loadAppConfig() {
        if (appConfigModel == null) {
            SharedPreferences sp = CommonResource.getInstance().getSharedPreferences();
            // The empty-string default makes the length check below skip parsing when nothing has
            // been saved yet.
            String value = sp.getString("sp_app_config_value", "");
            try {
                if (value.length() > 0) {
                    // Text stored under this key comes only from a reply that fetchAppConfig
                    // parsed without error.
                    appConfigModel = parseConfig(value);
                }
            } catch (Exception e) {
                logger.warn("getAppConfig := " + e.getMessage());
            }

            try {
                logger.info("getAppConfig := use cache value");
                // Reached both when nothing was saved and when the saved text threw while parsing.
                if (appConfigModel == null) {
                    // The fallback is picked by comparing HttpConfig2.envName to this literal,
                    // ignoring case; any other environment value takes the second literal.
                    if ("xianshang".equalsIgnoreCase(HttpConfig2.envName)) {
                        appConfigModel = parseConfig("{\"start_life\":{\"hotCity\":[{\"cityCode\":\"32\",\"cityName\":\"\u5317\u4eac\",\"pinyin\":\"beijing\",\"provCode\":\"32\",\"provName\":\"\u5317\u4eac\"},{\"cityCode\":\"40\",\"cityName\":\"\u4e0a\u6d77\",\"pinyin\":\"shanghai\",\"provCode\":\"40\",\"provName\":\"\u4e0a\u6d77\"},{\"cityCode\":\"440100\",\"cityName\":\"\u5e7f\u5dde\",\"pinyin\":\"guangzhou\",\"provCode\":\"50\",\"provName\":\"\u5e7f\u4e1c\"},{\"cityCode\":\"440300\",\"cityName\":\"\u6df1\u5733\",\"pinyin\":\"shenzhen\",\"provCode\":\"50\",\"provName\":\"\u5e7f\u4e1c\"},{\"cityCode\":\"53\",\"cityName\":\"\u91cd\u5e86\",\"pinyin\":\"chongqing\",\"provCode\":\"53\",\"provName\":\"\u91cd\u5e86\"},{\"cityCode\":\"33\",\"cityName\":\"\u5929\u6d25\",\"pinyin\":\"tianjin\",\"provCode\":\"33\",\"provName\":\"\u5929\u6d25\"},{\"cityCode\":\"330100\",\"cityName\":\"\u676d\u5dde\",\"pinyin\":\"hangzhou\",\"provCode\":\"42\",\"provName\":\"\u6d59\u6c5f\"},{\"cityCode\":\"320100\",\"cityName\":\"\u5357\u4eac\",\"pinyin\":\"nanjing\",\"provCode\":\"41\",\"provName\":\"\u6c5f\u82cf\"},{\"cityCode\":\"420100\",\"cityName\":\"\u6b66\u6c49\",\"pinyin\":\"wuhan\",\"provCode\":\"48\",\"provName\":\"\u6e56\u5317\"},{\"cityCode\":\"510100\",\"cityName\":\"\u6210\u90fd\",\"pinyin\":\"chengdu\",\"provCode\":\"54\",\"provName\":\"\u56db\u5ddd\"},{\"cityCode\":\"620100\",\"cityName\":\"\u5170\u5dde\",\"pinyin\":\"lanzhou\",\"provCode\":\"58\",\"provName\":\"\u7518\u8083\"},{\"cityCode\":\"340100\",\"cityName\":\"\u5408\u80a5\",\"pinyin\":\"hefei\",\"provCode\":\"43\",\"provName\":\"\u5b89\u5fbd\"}],\"banxuePayAgreement\":\"https://base.app.example/dh-apph5/listenBook/agreement.html\"},\"start_jssdk\":{\"tokenDomainWhiteList\":[\"vas.partner.example\",\"testdemo.partner.example\",\"iotsh.partnercloud.example\",\"tv.cloud.example\"],\"disableJSScriptInjectionUrls_ios\":[\"https://shop.app.example\"]},\"start_hardware\":{\"andlinkWireDevice\":[30716,30187,30513,30299,30201],\"showSecurityProvince\":[44],\"addDeviceURLPrefixKey\":\"https://open.app.example/ioe/h5/andlink\",\"controlDeviceURLPrefixKey\":\"https://open.app.example/ioe/h5\",\"notifyAndLinkUpdate\":0,\"shareDeviceWhiteList\":[10074,10075,10076,10077,10078,10079,10080,10109,10111,10110,10100,10076,10078,10099,10092,10082,10096,10081,10102,10074,10091,10077,10079,10101,10080,10083,10097,10075,10095,10112,10093,20704,20703,20702,20701,20705,20706,30310,30217,21300,30135],\"showHeHuiYan\":0,\"nanjingCloudGW\":\"203.0.113.1\"},\"start_gateway\":{\"routers\":[{\"icon\":\"gateway_icon_bindrouterlist_an1201\",\"name\":\"AcmeAN1201\u8def\u7531\u5668\",\"type\":\"cmcc_an1201\",\"version\":\"3.1.0\"},{\"icon\":\"gateway_icon_bindrouterlist_an1202l\",\"name\":\"AcmeAN1202L\u8def\u7531\u5668\",\"type\":\"cmcc_an1202l\",\"version\":\"3.2.0\"},{\"icon\":\"gateway_icon_bindrouterlist_an1301\",\"name\":\"AcmeAN1301\u8def\u7531\u5668\",\"type\":\"cmcc_an1301\",\"version\":\"3.2.0\"}],\"broadbandSpeedUp\":{\"showProvinceCode\":[58,32]},\"securityWarning\":{\"showProvinceCode\":[41,46],\"mainUrl\":\"http://wy.operator.example:7001/hjq/index\"},\"staffHelpBind\":{\"hideScanProvinceCode\":[41]},\"wifiCaptivePortal\":{\"testUrl\":[\"http://www.apple.com/library/test/success.html\",\"http://captive.apple.com/hotspotdetect.html\"]},\"innerNetwork\":{\"isOpen\":1}},\"start_common\":{\"photoShareServerAddr\":\"https://hsop.app.example:10444\",\"customerServiceUrl\":\"http://203.0.113.2:20980/ngmmgw/channelapi/web/index/\",\"channelInterfenceHelpUrl\":\"https://base.app.example/dh-apph5/wifiExaHelp/wifiExaHelpFCW.html\",\"helpFeedback\":\"http://base.app.example/dh-apph5/helpFeedback/index.html?passId=${passId}&JSESSIONID=${JSESSIONID}\",\"hejiaqinShopUrl\":\"https://shop.app.example/hejiaqinMall/pages/home/?token=${token}&platformid=1003&mobile=${phoneNum}\",\"deviceHelpUrl\":\"https://base.app.example/dh-apph5/wifiExaHelp/wifiExaHelpXD.html\",\"questionUrl\":\"https://appclient.app.example/appclientH5/questionnaire/questionnaire.html\",\"appDownloadUrl\":\"http://src.app.example/appdl/redirect.html/\",\"postCardUrl\":\"https://appclient.app.example/appclientH5/postCard/postcard.html?\",\"makeAlbumUrl\":\"https://appclient.app.example/appclientH5/photo-album/photoAlbum.html?\",\"userImproveUrl\":\"https://base.app.example/ReadmeText/readme-text.html\",\"agreementUrl\":\"https://base.app.example/agreement/agreement.html\",\"staticFileDomain\":\"http://src.app.example/file16/appclientH5/appresource/image/\",\"openUmengOperationPush\":1,\"beanRuleUrl\":\"https://appclient.app.example/appclientH5/bean/explain.html\",\"myWelfare\":\"https://base.app.example/dh-apph5/myWelfare/index.html?passId=${passId}&JSESSIONID=${JSESSIONID}&phoneNum=${phoneNum}\",\"myOrder\":\"https://shop.app.example/site/order/myOrder?usessionid=${token}&platformid=1003&appversion=${version}\",\"freindShareUrl\":\"https://appclient.app.example/appclientH5/shareToFriends/addBestFriend.html\",\"freeFlowOldInterceptUrls\":[\"http://tv.cloud.example\",\"http://m.video.example\",\"http://s.video.example\"],\"freeFlowOldInterceptUrls_ios\":[\"http://tv.cloud.example\"]}}");      // 正式环境
                    } else {
                        appConfigModel = parseConfig("{\"start_life\":\"{\\n  \\\"hotCity\\\": [\\n    {\\n      \\\"cityCode\\\": \\\"32\\\",\\n      \\\"cityName\\\": \\\"\u5317\u4eac\\\",\\n      \\\"pinyin\\\": \\\"beijing\\\",\\n      \\\"provCode\\\": \\\"32\\\",\\n      \\\"provName\\\": \\\"\u5317\u4eac\\\"\\n    },\\n    {\\n      \\\"cityCode\\\": \\\"40\\\",\\n      \\\"cityName\\\": \\\"\u4e0a\u6d77\\\",\\n      \\\"pinyin\\\": \\\"shanghai\\\",\\n      \\\"provCode\\\": \\\"40\\\",\\n      \\\"provName\\\": \\\"\u4e0a\u6d77\\\"\\n    },\\n    {\\n      \\\"cityCode\\\": \\\"440100\\\",\\n      \\\"cityName\\\": \\\"\u5e7f\u5dde\\\",\\n      \\\"pinyin\\\": \\\"guangzhou\\\",\\n      \\\"provCode\\\": \\\"50\\\",\\n      \\\"provName\\\": \\\"\u5e7f\u4e1c\\\"\\n    },\\n    {\\n      \\\"cityCode\\\": \\\"440300\\\",\\n      \\\"cityName\\\": \\\"\u6df1\u5733\\\",\\n      \\\"pinyin\\\": \\\"shenzhen\\\",\\n      \\\"provCode\\\": \\\"50\\\",\\n      \\\"provName\\\": \\\"\u5e7f\u4e1c\\\"\\n    },\\n    {\\n      \\\"cityCode\\\": \\\"53\\\",\\n      \\\"cityName\\\": \\\"\u91cd\u5e86\\\",\\n      \\\"pinyin\\\": \\\"chongqing\\\",\\n      \\\"provCode\\\": \\\"53\\\",\\n      \\\"provName\\\": \\\"\u91cd\u5e86\\\"\\n    },\\n    {\\n      \\\"cityCode\\\": \\\"33\\\",\\n      \\\"cityName\\\": \\\"\u5929\u6d25\\\",\\n      \\\"pinyin\\\": \\\"tianjin\\\",\\n      \\\"provCode\\\": \\\"33\\\",\\n      \\\"provName\\\": \\\"\u5929\u6d25\\\"\\n    },\\n    {\\n      \\\"cityCode\\\": \\\"330100\\\",\\n      \\\"cityName\\\": \\\"\u676d\u5dde\\\",\\n      \\\"pinyin\\\": \\\"hangzhou\\\",\\n      \\\"provCode\\\": \\\"42\\\",\\n      \\\"provName\\\": \\\"\u6d59\u6c5f\\\"\\n    },\\n    {\\n      \\\"cityCode\\\": \\\"320100\\\",\\n      \\\"cityName\\\": \\\"\u5357\u4eac\\\",\\n      \\\"pinyin\\\": \\\"nanjing\\\",\\n      \\\"provCode\\\": \\\"41\\\",\\n      \\\"provName\\\": \\\"\u6c5f\u82cf\\\"\\n    },\\n    {\\n      \\\"cityCode\\\": \\\"420100\\\",\\n      \\\"cityName\\\": \\\"\u6b66\u6c49\\\",\\n      \\\"pinyin\\\": \\\"wuhan\\\",\\n      \\\"provCode\\\": \\\"48\\\",\\n      \\\"provName\\\": \\\"\u6e56\u5317\\\"\\n    },\\n    {\\n      \\\"cityCode\\\": \\\"510100\\\",\\n      \\\"cityName\\\": \\\"\u6210\u90fd\\\",\\n      \\\"pinyin\\\": \\\"chengdu\\\",\\n      \\\"provCode\\\": \\\"54\\\",\\n      \\\"provName\\\": \\\"\u56db\u5ddd\\\"\\n    },\\n    {\\n      \\\"cityCode\\\": \\\"620100\\\",\\n      \\\"cityName\\\": \\\"\u5170\u5dde\\\",\\n      \\\"pinyin\\\": \\\"lanzhou\\\",\\n      \\\"provCode\\\": \\\"58\\\",\\n      \\\"provName\\\": \\\"\u7518\u8083\\\"\\n    },\\n     {\\n      \\\"cityCode\\\": \\\"340100\\\",\\n      \\\"cityName\\\": \\\"\u5408\u80a5\\\",\\n      \\\"pinyin\\\": \\\"hefei\\\",\\n      \\\"provCode\\\": \\\"43\\\",\\n      \\\"provName\\\": \\\"\u5b89\u5fbd\\\"\\n    }\\n  ],\\n\\\"banxuePayAgreement\\\": \\\"https://test.hsop.app.example:10443/dh-apph5/listenBook/agreement.html\\\"\\n}\",\"start_gateway\":\"{\\n  \\\"routers\\\": [\\n    {\\n      \\\"icon\\\": \\\"gateway_icon_bindrouterlist_an1201\\\",\\n      \\\"name\\\": \\\"AcmeAN1201\u8def\u7531\u5668\\\",\\n      \\\"type\\\": \\\"cmcc_an1201\\\",\\n      \\\"version\\\": \\\"3.1.0\\\"\\n    },\\n    {\\n      \\\"icon\\\": \\\"gateway_icon_bindrouterlist_an1202l\\\",\\n      \\\"name\\\": \\\"AcmeAN1202L\u8def\u7531\u5668\\\",\\n      \\\"type\\\": \\\"cmcc_an1202l\\\",\\n      \\\"version\\\": \\\"3.2.0\\\"\\n    },\\n    {\\n      \\\"icon\\\": \\\"gateway_icon_bindrouterlist_an1301\\\",\\n      \\\"name\\\": \\\"AcmeAN1301\u8def\u7531\u5668\\\",\\n      \\\"type\\\": \\\"cmcc_an1301\\\",\\n      \\\"version\\\": \\\"3.2.0\\\"\\n    }\\n  ],\\n  \\\"broadbandSpeedUp\\\": {\\n    \\\"showProvinceCode\\\": [\\n      58,\\n      32\\n    ]\\n  },\\n  \\\"securityWarning\\\": {\\n    \\\"showProvinceCode\\\": [\\n      41,\\n      46\\n    ],\\n    \\\"mainUrl\\\": \\\"http://wy.operator.example:7001/hjq/index\\\"\\n  },\\n  \\\"staffHelpBind\\\": {\\n    \\\"hideScanProvinceCode\\\": [\\n      41\\n    ],\\n    \\\"showQRScanProvinceCode\\\": [\\n      41\\n    ]\\n  },\\n  \\\"wifiCaptivePortal\\\": {\\n    \\\"testUrl\\\": [\\n      \\\"http://www.apple.com/library/test/success.html\\\",\\n      \\\"http://captive.apple.com/hotspotdetect.html\\\"\\n    ]\\n  },\\n  \\\"innerNetwork\\\": {\\n    \\\"isOpen\\\": 1\\n  },\\n  \\\"fakeWifiDetect\\\": {\\\"url\\\":\\\"http://ip.taobao.com/service/getIpInfo.php?ip=myip\\\",\\\"regex\\\":\\\"\\\\\\\"isp\\\\\\\":\\\\\\\".+?\\\\\\\"\\\",\\\"keyWord\\\":\\\"\u79fb\u52a8\\\"}\\n}\",\"start_jssdk\":\"{\\\"tokenDomainWhiteList\\\":[\\\"vas.partner.example\\\",\\\"testdemo.partner.example\\\",\\\"203.0.113.3\\\",\\\"192.168.0.113\\\",\\\"iotsh.partnercloud.example\\\",\\\"tv.cloud.example\\\"],\\\"bindDeviceDomainWhiteList\\\":[\\\"xiaobei1.school.example \\\",\\\"tcone.device.example\\\"]}\",\"start_hardware\":\"{\\\"fujianSecurityDomain\\\":\\\"http://203.0.113.4:8083\\\",\\\"andlinkWireDevice\\\":[30187,30513,30299,30201],\\\"showSecurityProvince\\\":[44],\\\"securityDefaultUrl\\\":\\\"http://203.0.113.4:8083/orderApp/index.html#/introduce?token=${token}\\\",\\\"addDeviceURLPrefixKey\\\":\\\"https://open.app.example/ioe/h5/andlink\\\",\\\"controlDeviceURLPrefixKey\\\":\\\"https://open.app.example/ioe/h5\\\",\\\"notifyAndLinkUpdate\\\":1,\\\"shareDeviceWhiteList\\\":[10074,10075,10076,10077,10078,10079,10080,10109,10111,10110,10100,10076,10078,10099,10092,10082,10096,10081,10102,10074,10091,10077,10079,10101,10080,10083,10097,10075,10095,10112,10093,20704,20703,20702,20701,20705,20706,30310,30217,21300,30135],\\\"showHeHuiYan\\\":0}\",\"updateTime\":\"1531446549000\",\"start_common\":\"{\\\"photoShareServerAddr\\\":\\\"http://test.hsop.app.example:18080\\\",\\\"customerServiceUrl\\\":\\\"http://203.0.113.2:20980/ngmmgw/channelapi/web/index/\\\",\\\"channelInterfenceHelpUrl\\\":\\\"http://test.hsop.app.example:18080/dh-apph5/wifiExaHelp/wifiExaHelpFCW.html\\\",\\\"helpFeedback\\\":\\\"http://test.hsop.app.example:18080/dh-apph5/helpFeedback/index.html?passId=${passId}&JSESSIONID=${JSESSIONID}\\\",\\\"hejiaqinShopUrl\\\":\\\"https://test.hsop.app.example:10443/hejiaqinMall/pages/home/?token=${token}&platformid=1003\\\",\\\"deviceHelpUrl\\\":\\\"http://test.hsop.app.example:18080/dh-apph5/wifiExaHelp/wifiExaHelpXD.html\\\",\\\"questionUrl \\\":\\\"https://test.hsop.app.example:10443/appclientH5/questionnaire/questionnaire.html\\\",\\\"appDownloadUrl\\\":\\\"http://test.hsop.app.example:18080/dh-apph5/appdl2018/\\\",\\\"postCardUrl\\\":\\\"https://test.hsop.app.example:10443/appclientH5/postCard/postcard.html?\\\",\\\"makeAlbumUrl\\\":\\\"https://test.hsop.app.example:10443/appclientH5/photo-album/photoAlbum.html?\\\",\\\"userImproveUrl\\\":\\\"https://test.hsop.app.example:10443/ReadmeText/readme-text.html\\\",\\\"agreementUrl\\\":\\\"https://test.hsop.app.example:10443/agreement/agreement.html\\\",\\\"staticFileDomain\\\":\\\"https://test.hsop.app.example:10443/public/appresource/image/\\\",\\\"openFreeFlowIntercept\\\":0,\\\"openUmengOperationPush\\\":0,\\\"beanRuleUrl\\\":\\\"https://test.hsop.app.example:10443/appclientH5/bean/explain.html\\\",\\\"myWelfare\\\":\\\"https://test.hsop.app.example:10443/dh-apph5/myWelfare/index.html?passId=${passId}&JSESSIONID=${JSESSIONID}&phoneNum=${phoneNum}\\\",\\\"myOrder\\\":\\\"https://shoptest.shop.example/site/order/myOrder?usessionid=${token}&platformid=1003&district={district}&appversion=${appversion}\\\",\\\"freindShareUrl\\\":\\\"https://test.hsop.app.example:10443/appclientH5/shareToFriends/addBestFriend.html\\\"}\"}");        // 测试环境
                    }
                    // Logged only after a literal parsed without throwing; a throw jumps to the
                    // catch below and leaves the field null.
                    logger.warn("getAppConfig := use local value");
                }
            } catch (Exception e) {
                logger.warn("getAppConfig := " + e.getMessage());
            }
        }
        return appConfigModel;
    }

    /**
     * Triggers a load only when the field is null, then reads the field again, because
     * loadAppConfig can still leave it null. In that case the method returns null rather than
     * dereferencing.
     */
    public AppConfigCommonModel getCommonModel() {
        if (appConfigModel == null) {
            loadAppConfig();
        }
        return (appConfigModel == null) ? null : appConfigModel.getAppConfigCommonModel();
    }

    /**
     * Returns silently when the passId is null, empty or only whitespace: no request is sent and
     * the current model is left alone. Otherwise the method returns at once, and the reply is
     * handled later on an IO thread.
     */
    public void fetchAppConfig() {
        String passId = UserInfo2.getInstance().getPassId();

        if (passId == null || passId.trim().length() == 0) {
            return;
        }

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("version", "0.0.0");
        String keyString = "start";
        SharedPreferences sp = CommonResource.getInstance().getSharedPreferences();
        // Sends the update time saved with the last accepted reply, or "0" when none is stored.
        // The value sent therefore follows whatever onSuccess wrote last.
        paramsMap.put("updateTime", sp.getString("sp_app_config_update_time",
                "0"));
        paramsMap.put("key", keyString);

        // In RxJava only the subscribeOn nearest the source takes effect, so the second one
        // changes nothing. Because of observeOn(Schedulers.io()), both observer callbacks run on
        // an IO thread rather than the main thread.
        getConfigService()
                .getAppConfig(passId, paramsMap)
                .subscribeOn(Schedulers.io())   // 指定Subscription运行的线程
                .onErrorReturn(new Function<Throwable, CommonHttpResult<AppConfigResultModel>>() {
                    @Override
                    public CommonHttpResult<AppConfigResultModel> apply(@NonNull Throwable e) throws Exception {
                        // Turns any stream error into an ordinary result with code "failed" and an
                        // empty message, so the observer gets it as a normal item instead of an
                        // onError signal. The error text is still logged.
                        CommonHttpResult<AppConfigResultModel> httpResultEvent = new CommonHttpResult<>();
                        httpResultEvent.setCode("failed");
                        logger.warn("getAppConfig := " + e.getMessage());
                        httpResultEvent.setMessage("");
                        return httpResultEvent;
                    }
                })
                .subscribeOn(Schedulers.io())   // 指定Subscription运行的线程
                .observeOn(Schedulers.io()) // 指定observer运行的线程
                .subscribe(new HttpResultObserver<CommonHttpResult<AppConfigResultModel>>() {
                    @Override
                    public void onFailed(final String errCode, final String errMsg) {
                        // Only logs the code and message; the in-memory model and the saved values
                        // stay as they were.
                        logger.warn("getAppConfig := " + errCode + errMsg);
                    }

                    @Override
                    public void onSuccess(CommonHttpResult<AppConfigResultModel> data,
                                          String msg) {
                        logger.info("getAppConfigFromServer result:" + JSON.toJSONString(data));
                        // The guards run in order: a missing body, then any code other than
                        // "1000000", then empty config text each end the callback without changes.
                        // For example, a reply with code "1000001" is ignored even when it carries
                        // data.
                        if (data == null || data.getData() == null) {
                            return;
                        }
                        if (!"1000000".equals(data.getCode())) {
                            return;
                        }

                        // The null checks here repeat the earlier guard, which already made sure
                        // getData() is non-null.
                        String dataValue = data.getData() != null ? data.getData().getData() : null;
                        String updateTime =
                                data.getData() != null ? data.getData().getUpdateTime() : null;
                        logger.info("getAppConfig := updateTime" + updateTime);

                        if (dataValue == null || dataValue.length() <= 0) {
                            // An empty or missing config text is ignored, so the cached model and
                            // saved copy survive a reply that carries only an update time.
                            return;
                        }

                        AppConfigModel model = null;
                        try {
                            // Parsing before any store means text that throws is neither applied
                            // nor saved, so an unparsable reply cannot replace a cached copy that
                            // works.
                            model = parseConfig(dataValue);
                        } catch (Exception e) {
                            logger.warn("getAppConfig := " + e.getMessage());
                        }

                        logger.verbose("getAppConfig := " + dataValue);

                        if (model == null) {
                            return;
                        }

                        // The model is swapped in memory first and persisted afterwards. The two
                        // preference values are written by separate apply calls, so they are not
                        // stored as one unit.
                        setAppConfigModel(model);
                        logger.info("getAppConfig := use net value");
                        // If the reply had no update time, putString with null removes the key,
                        // and the next fetch sends "0" again.
                        CommonResource.getInstance().getSharedPreferences()
                                .edit()
                                .putString("sp_app_config_update_time", updateTime)
                                .apply();

                        // loadAppConfig parses this text on a later start, before any model is in
                        // memory.
                        CommonResource.getInstance().getSharedPreferences()
                                .edit()
                                .putString("sp_app_config_value", dataValue)
                                .apply();
                    }
                });
    }


    /**
     * Calls loadAppConfig up to three times; each call takes the instance lock and returns the
     * cached model after the first fill. The common section is parsed with org.json, and the
     * customerServiceUrl value is returned. The result is null when there is no model, the section
     * text is empty, the key is absent, or the text is not valid JSON.
     */
    public String getCustomerServiceUrl() {
        JSONObject jsonObject;
        if (loadAppConfig() == null || TextUtils.isEmpty(loadAppConfig().getCommonModelJson())) {
            return null;
        }
        try {
            jsonObject = new JSONObject(loadAppConfig().getCommonModelJson());
            if (jsonObject.has("customerServiceUrl")) {
                return jsonObject.getString("customerServiceUrl");
            }
        } catch (Exception e) {
            // Parse errors are printed to standard error rather than through logger, and the
            // method then falls through to return null.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same lookup as getCustomerServiceUrl, but for the myOrder key. The string is returned as
     * stored, with any ${...} placeholders left unreplaced for the caller to fill.
     */
    public String getMyOrderUrl() {
        JSONObject jsonObject;
        if (loadAppConfig() == null || TextUtils.isEmpty(loadAppConfig().getCommonModelJson())) {
            return null;
        }
        try {
            jsonObject = new JSONObject(loadAppConfig().getCommonModelJson());
            if (jsonObject.has("myOrder")) {
                return jsonObject.getString("myOrder");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
