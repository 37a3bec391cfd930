package com.evrerel.universalapp.webview;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceHome;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceType;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.cloudWithCatalogue;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.tapDeviceType;
import static com.evrerel.universalapp.webview.SdkH5Test.answer;
import static com.evrerel.universalapp.webview.SdkH5Test.loaded;
import static com.evrerel.universalapp.webview.SdkH5Test.send;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.index.BaseWebViewFragment;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.smarthome.SmartHomeCloud;

/**
 * After the sign-in the SDK fetches the platform's app config; the H5 pages of the hosts its
 * JS-SDK section lists may send HTTP requests through the native network module.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkConfigTest {

    private static final String PHONE = "13800000047";
    private static final String TOKEN = "cfg-token";

    @Test
    public void thePlatformsConfigLetsItsOwnPagesUseTheNetworkModule() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloudWithCatalogue(cloud, PHONE, TOKEN);
        addDeviceType(cloud, 50047, "Acme 50047");
        cloud.guides.addGuide("b1", 50047, "<guideType>10</guideType><guideTestLink>" + cloud.baseUrl()
                + "/digitalhome/guide/?type=${deviceTypeId}</guideTestLink>");
        JSONObject jssdk = new JSONObject();
        jssdk.put("tokenDomainWhiteList", Collections.singletonList("127.0.0.1"));
        cloud.config.publish("start_jssdk", jssdk);

        tapDeviceType(addDeviceHome(PHONE, TOKEN), 50047);
        BaseWebViewFragment page = (BaseWebViewFragment) followTo(IndexWebViewActivity.class)
                .getSupportFragmentManager().findFragmentByTag("tag");
        await("the page loading", () -> shadowOf(page.webView).getLastLoadedUrl() != null);
        loaded(page);
        send(page, "callNative", "{\"module\":\"network\",\"method\":\"sendHttp\",\"args\":[{\"url\":\""
                + cloud.baseUrl() + "/digitalhome/orders47\",\"method\":\"GET\"}]}", "c47");

        String answer = answer(page, "c47");
        assertTrue(answer, answer.contains("orders47"));
    }
}
