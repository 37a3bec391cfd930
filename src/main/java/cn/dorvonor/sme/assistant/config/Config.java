/*
 * Holds the app's network addresses and a few request constants. All static finals are computed
 * once when the class initializes: apiBaseUrl and h5BaseUrl come from the sme.merchant.baseUrl
 * system property if it has text, otherwise from ENV, and most page URLs are concatenated from
 * them. The three builder methods run at call time, reading the stored access token. Two of them
 * sign their query with a double hash over a map that includes signKey. The third passes tokens in
 * the URL unsigned.
 */
package cn.dorvonor.sme.assistant.config;

import android.util.Base64;

import cn.dorvonor.sme.assistant.constants.ENVEnum;
import cn.dorvonor.sme.assistant.utils.MMKVUtils;
import cn.dorvonor.sme.assistant.utils.Utils;
import cn.dorvonor.sme.assistant.utils.WebUtil;
import cn.dorvonor.sme.assistant.utils.sp.SP;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述: app所有的网络地址
 */
public class Config {
    /**
     * Source of the built-in API and H5 hosts; the fixed hosts further down do not depend on it.
     */
    public static final ENVEnum ENV = ENVEnum.XiAnHttp;

    /**
     * A setting, the system property of this name, points the merchant back end (API and H5
     * pages) at another base URL, such as a local stand-in; unset, ENV's addresses are used.
     */
    public static final String MERCHANT_BASE_URL_SETTING = "sme.merchant.baseUrl";

    /**
     * Returns the property when it holds any text, otherwise builtIn; with the property unset or
     * set to "", merchantBaseUrl(ENV.getUrl()) returns ENV.getUrl() unchanged.
     */
    public static String merchantBaseUrl(String builtIn) {
        String url = System.getProperty(MERCHANT_BASE_URL_SETTING);
        return url == null || url.isEmpty() ? builtIn : url;
    }

    /**
     * Resolved during class initialization, so the property must be set before Config is first
     * used; setting it later leaves this and every URL built from it unchanged.
     */
    public static final String apiBaseUrl = merchantBaseUrl(ENV.getUrl());
    public static final String h5BaseUrl = merchantBaseUrl(ENV.getH5Url());
    public static final String sitesBaseUrl = "https://pages.example";
    public static final String betaBaseUrl = "https://staging.example";


    public static final String qdBaseUrl = "https://shop-api.example";
    public static final String qdApiBaseUrl = "https://shop-api.example";
    public static final String bzzxBaseUrl = "https://help-center.example/";

    /**
     * Reads ENV directly rather than h5BaseUrl, so the base-URL setting does not reach it.
     */
    public static final String onlineStoreBaseUrl = ENV.getH5Url();
    public static final String gmccBaseUrl = "https://operator.example";
    public static final String tradeUrl = h5BaseUrl + "/trade";
    public static final String takeOutTradeUrl = h5BaseUrl + "/trade?pageAction=takeOut";

    public static final String sendDiscountUrl = h5BaseUrl + "/sendDiscount";

    public static final String waterBillUrl = h5BaseUrl + "/water_bill/";
    public static final String memberDiscountDetailUrl = h5BaseUrl + "/sendDiscountDetail/memberDiscountDetail";
    public static final String aboutUsUrl = h5BaseUrl + "/tipsHtml/aboutUs.html";
    public static final String afterSalesUrl = h5BaseUrl + "/tipsHtml/afterSales.html";

    /**
     * These two also read ENV.getH5Url() directly and ignore the setting.
     */
    public static final String repealStartUrl = ENV.getH5Url() + "/repeal/start";
    public static final String logoutSingleUrl = ENV.getH5Url() + "/logout/single";

    public static final String userAgreementUrl = h5BaseUrl + "/tipsHtml/userAgreement.html";
    public static final String privacyPolicyUrl = h5BaseUrl + "/tipsHtml/privacy_policy.html";
    /**
     * Built on ENV.getUrl(), not apiBaseUrl, so the setting does not apply; the pair differs only
     * in the type query value.
     */
    public static final String agreementType1Url = ENV.getUrl() + "/home/oem/hjqAgreement?type=1";
    public static final String agreementType2Url = ENV.getUrl() + "/home/oem/hjqAgreement?type=2";

    public static final String recordListUrl = h5BaseUrl + "/recordList";

    public static final String cardRecordListUrl = h5BaseUrl + "/cardRecordList";

    public static final String verificationNextMonthUrl = h5BaseUrl + "/verificationNextMonth";

    public static final String sendDiscountDetailUrl = h5BaseUrl + "/sendDiscountDetail/sendDiscountDetail";
    public static final String forgetPasswordUrl = h5BaseUrl + "/forgetPassword";

    public static final String passWorkUrl = h5BaseUrl + "/passWrok";
    public static final String rechargeSettingListUrl = h5BaseUrl + "/rechargeSettingList";
    public static final String settlementDetailsUrl = h5BaseUrl + "/settlementdetails";

    public static final String userShopPageUrl = ENV.getUrl() + "/applyment/UserShopPage/index/agentId/13285/agentUserId/14920/belongType/area/channelType/5/navType/hide";

    /**
     * These three end in token=, so the caller must append a token value before loading them.
     */
    public static final String homeTokenUrl = apiBaseUrl + "/static/into/#/home?token=";
    public static final String enterpriseDetailUrl = apiBaseUrl + "/static/into/#/enterprise/enterprisedetail?token=";
    public static final String wechatAuthUrl = apiBaseUrl + "/static/into/#/gowechatauth?token=";
    public static final String staffQrCodeUrl = h5BaseUrl + "/staffQrCode";

    public static final String couponListUrl = h5BaseUrl + "/couponList";

    public static final String settlementUrl = h5BaseUrl + "/settlement";

    public static final String verificationOrdinaryUrl = h5BaseUrl + "/verificationOrdinary";

    public static final String verificationNextMonthUrl1 = h5BaseUrl + "/verificationNextMonth";

    public static final String memberDiscountDetailUrl1 = h5BaseUrl + "/sendDiscountDetail/memberDiscountDetail";

    public static final String chargeActivityUrl = h5BaseUrl + "/chargeActivity";

    public static final String introductionUrl = h5BaseUrl + "/introduction";

    /**
     * The shop ID is read from SP once, when Config initializes, and frozen into this final
     * string; a shop ID stored later does not appear here.
     */
    public static final String qdhd1Url = apiBaseUrl + "/qdhd1/index.html?shopId=" + SP.getShopId();

    public static final String examinePhoneUrl = h5BaseUrl + "/examinePhone/";

    public static final String language = "zh-cn";

    public static final String platform = "android";

    /**
     * Used as the key entry in the sign maps of buildMessageSettingUrl and buildBusinessReportUrl.
     */
    public static final String signKey = "YOUR_SIGN_KEY";

    public static final String appKey = "YOUR_APP_KEY";

    public static final String KEY_REMEMBER_PASSWORD = "KEY_REMEMBER_PASSWORD";


    /**
     * Public and mutable: a value placed here before the first getAppVersion call is returned
     * instead of the built-in version.
     */
    public static String cachedAppVersion = null;

    /**
     * Returns the cached version. On the first call with nothing cached, it stores the fixed
     * version string, and later calls return that same value.
     */
    public static String getAppVersion() {
        if (cachedAppVersion != null) return cachedAppVersion;
        cachedAppVersion = "1.1.25";
        return cachedAppVersion;
    }

    public static boolean versionResolved = false;

    /**
     * 获取 token 刷新地址
     */
    public static String refreshTokenUrl = Config.apiBaseUrl + "/api/User/refreshToken";
    // 商户登录
    public static String loginPath = "/api/User/login";
    // 商户登录验证码
    public static String userSendSmsPath = "/api/User/userSendSms";
    // 获取区域列表
    public static String areaListPath = "/api/Shop/areaList";
    // 获取区块列表
    public static String blockListPath = "/api/Shop/blockList";
    // 获取桌台列表
    public static String areaBlockListPath = "/api/Shop/areaBlockList";
    // 开台
    public static String openAreaBlockPath = "/api/Shop/openAreaBlock";
    // 换桌
    public static String changeTablePath = "/api/Shop/changeTable";
    // 清台
    public static String clearBlockManualPath = "/merchant/AreaBlock/clearBlockManual";
    // 获取就餐时间
    public static String timeIntervalPath = "/api/MealReserve/getTimeIntervalByBusinessTime";
    // 获取分类
    public static String categoryListPath = "api/ProductSpu/categoryList";
    // 菜品-商品列表
    public static String productIndexPath = "/api/Product/index";
    // 菜品-规格
    public static String productIndexDataPath = "/api/Product/indexData";
    // 订单详情
    public static String orderDetailPath = "/api/Order/orderDetail";
    // 打小票
    public static String printOrderPath = "/api/CloudPrint/printOrder";
    // 订单处理
    public static String submitOrderDealPath = "/api/Order/submitOrderDeal";
    // 进行结算
    public static String orderPaymentPath = "/api/Pay/orderPayment";
    // 整单退款
    public static String fullReturnOrderPath = "/api/order/fullReturnOrder";
    // 改价
    public static String changeAmountPricePath = "/api/order/changeAmountPriceOrder";
    // 退菜
    public static String returnDishPath = "/api/order/returnDish";
    // 催菜
    public static String urgeDishPath = "/api/Order/urgeDishByMerchant";
    // 批量操作
    public static String batEditOperationPath = "/api/product/batEditOperation";

    // 更新备注
    public static String updateRemarkPath = "/api/Order/updateRemark";

    //跳转消息提醒设置页
    public static String buildMessageSettingUrl() {
        // Signs accessToken, appType and key together, but the query carries only accessToken,
        // appType and sign.
        Map<String, String> signMap = new HashMap<>();
        // If no token is stored and this is null, getBytes below throws NullPointerException.
        String accessToken = SP.getAccessToken();

        // Base64.DEFAULT inserts line breaks, including a trailing one, so they are stripped; the
        // same one-line string is both signed and sent.
        String base64AccessToken = Base64.encodeToString(accessToken.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).replace("\n", "");
        signMap.put("accessToken", base64AccessToken);
        signMap.put("appType", platform);
        // key is signed but never sent; it appears only inside the hash input.
        signMap.put("key", signKey);

        // The removal below drops the last character unconditionally, so buildSignString must
        // return at least one character or StringIndexOutOfBoundsException is thrown.
        StringBuilder signBuilder = new StringBuilder(WebUtil.buildSignString(signMap));
        // 去掉末尾的分隔符
        signBuilder.deleteCharAt(signBuilder.length() - 1);
        // The hash of the joined string is hashed a second time to form sign.
        String sign = Utils.hash(Utils.hash(signBuilder.toString()));

        // Query fields are written in a fixed order, apart from the map; a field added to signMap
        // must also be added here to appear in the URL.
        String signedStr = String.format("accessToken=%s&appType=%s&sign=%s",
                base64AccessToken,
                platform,
                sign);

        // Built on apiBaseUrl, so the base-URL setting applies.
        return Config.apiBaseUrl + "/Report/Setting/messageSetting?" + signedStr;
    }

    //随机点餐网页版
    public static String buildOnlineStoreUrl() {
        // No signature here: access token, shop ID and refresh token go into the URL unencoded,
        // after the hash fragment.
        String accessToken = SP.getAccessToken();
        // getShopInfo() must return an object or this line throws; String.valueOf turns its shop
        // ID into text.
        String shopId = String.valueOf(MMKVUtils.getShopInfo().getShopId());
        String refreshToken = SP.getRefreshToken();
        // Built on onlineStoreBaseUrl, which comes from ENV, so the base-URL setting does not
        // redirect this page.
        return onlineStoreBaseUrl + "/onlinestore/index.html#/?token=" + accessToken + "&shopId=" + shopId + "&refreshToken=" + refreshToken;
    }

    //经营报表页
    public static String buildBusinessReportUrl() {

        // Same signing steps as buildMessageSettingUrl, with one extra field, brandColor.
        Map<String, String> signMap = new HashMap<>();
        String accessToken = SP.getAccessToken();

        String base64AccessToken = Base64.encodeToString(accessToken.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT).replace("\n", "");
        signMap.put("accessToken", base64AccessToken);
        signMap.put("appType", platform);
        // The same color literal is repeated in the query below; changing only one makes the sent
        // value differ from the signed one.
        signMap.put("brandColor", "1C93FF");
        signMap.put("key", signKey);

        StringBuilder signBuilder = new StringBuilder(WebUtil.buildSignString(signMap));
        // 去掉末尾的分隔符
        signBuilder.deleteCharAt(signBuilder.length() - 1);
        // Double hash over the joined accessToken, appType, brandColor and key entries.
        String sign = Utils.hash(Utils.hash(signBuilder.toString()));

        // Query carries four fields; key stays out of the URL as in the message-setting builder.
        String signedStr = String.format("accessToken=%s&appType=%s&brandColor=%s&sign=%s",
                base64AccessToken,
                platform,
                "1C93FF",
                sign);

        // Built on apiBaseUrl, so the base-URL setting applies.
        return Config.apiBaseUrl + "/Report/Report/businessReport?" + signedStr;
    }


}
