package com.evrerel.universalapp.webview;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static cn.dorvonor.sme.assistant.StoreAppDriver.findText;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceHome;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceType;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.cloudWithCatalogue;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.tapDeviceType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.devicelist.MyDeviceActivity;
import com.evrerel.universalapp.index.BaseWebViewFragment;
import com.github.lzyzsd.js.BridgeJavascriptInterface;

import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.smarthome.SmartHomeCloud;

/**
 * The add-device home of the SDK (merchant start, smart-home sign-in, the device home's add button)
 * opens the H5 pages of device types: the router sends a web address to the web container, the container loads
 * the page with the user's values in it, and the page's bridge calls reach the native handlers and answer; an
 * address naming the SDK's device home opens it with the account's devices.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkH5Test {

    private static final String PHONE = "13800000052";
    private static final String TOKEN = "h5-token";

    private SmartHomeCloud cloud;

    /** All tests list the same types (a process keeps the catalogue it synced first). */
    @Before
    public void platform() {
        cloud = SmartHomeCloud.start();
        cloudWithCatalogue(cloud, PHONE, TOKEN);
        addDeviceType(cloud, 30135, "Acme plug");
        cloud.addDevice(PHONE, "plug-54", "Kettle plug", 30135, -1);
        addDeviceType(cloud, 50051, "Acme sensor", "accessType", "2");
        guideType(50052, cloud.baseUrl() + "/digitalhome/guide/?type=${deviceTypeId}&amp;token=${token}&amp;mobile=${phoneNum}&amp;channelId=${channelId}");
        guideType(50053, cloud.baseUrl() + "/digitalhome/guide/?type=${deviceTypeId}");
        guideType(50054, cloud.baseUrl() + "/digitalhome/guide/?type=${deviceTypeId}");
        guideType(50055, "http://127.0.0.2:9/guide/");
        guideType(50056, cloud.baseUrl() + "/digitalhome/guide/?_target_native_url_="
                + Uri.encode(RuntimeEnvironment.getApplication().getPackageName() + "://hejiaqinsdk/HYSmartDeviceHome") + "&amp;_version1_=1.0");
    }

    /** A type whose guide is the H5 page at the link. */
    private void guideType(int typeId, String link) {
        addDeviceType(cloud, typeId, "Acme " + typeId);
        cloud.guides.addGuide("b1", typeId, "<guideType>10</guideType><guideTestLink>" + link + "</guideTestLink>");
    }

    /** The guide page that a tap on the type in the add-device home opens. */
    private BaseWebViewFragment guidePage(int typeId) {
        tapDeviceType(addDeviceHome(PHONE, TOKEN), typeId);
        IndexWebViewActivity activity = followTo(IndexWebViewActivity.class);
        BaseWebViewFragment page = (BaseWebViewFragment) activity.getSupportFragmentManager().findFragmentByTag("tag");
        await("the page loading", () -> shadowOf(page.webView).getLastLoadedUrl() != null);
        return page;
    }

    /** The web engine reports the page as loaded (Robolectric's WebView loads nothing itself). */
    static void loaded(BaseWebViewFragment page) {
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        String url = shadowOf(page.webView).getLastLoadedUrl();
        client.onPageStarted(page.webView, url, null);
        client.onPageFinished(page.webView, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page sends one message through the bridge's script interface, as its script does. */
    static void send(BaseWebViewFragment page, String handler, String data, String callbackId) {
        BridgeJavascriptInterface bridge = (BridgeJavascriptInterface) shadowOf(page.webView)
                .getJavascriptInterface("WebViewJavascriptBridgeNative");
        bridge.send("{\"handlerName\":\"" + handler + "\",\"data\":" + data + ",\"callbackId\":\"" + callbackId + "\"}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The script that last went into the page once it says the answer to the call. */
    static String answer(BaseWebViewFragment page, String callbackId) {
        await("the answer " + callbackId, () -> String.valueOf(shadowOf(page.webView).getLastLoadedUrl()).contains(callbackId));
        return shadowOf(page.webView).getLastLoadedUrl();
    }

    @Test
    public void anAddDevicePageOnTheWebIsRoutedToTheWebContainer() {
        tapDeviceType(addDeviceHome(PHONE, TOKEN), 50051);

        IndexWebViewActivity page = followTo(IndexWebViewActivity.class);

        String url = page.getIntent().getStringExtra("url");
        assertTrue(url, url.matches("https?://[^/]+/.*ioe/h5/andlink/\\?deviceType=50051"));
    }

    @Test
    public void anAddressNamingTheDeviceHomeOpensItWithTheAccountsDevices() {
        tapDeviceType(addDeviceHome(PHONE, TOKEN), 50056);

        MyDeviceActivity home = followTo(MyDeviceActivity.class);
        await("the account's device", () -> findText(home.getWindow().getDecorView(), "Kettle plug") != null);
    }

    @Test
    public void theGuidePageOpensWithTheUsersTokenNumberAndChannelInItsAddress() {
        BaseWebViewFragment page = guidePage(50052);

        String loaded = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.matches(Pattern.quote(cloud.baseUrl() + "/digitalhome/guide/?type=50052&token=")
                + "[0-9a-f]{32}&mobile=" + PHONE + Pattern.quote("&channelId=" + BaseConfig.channelId)));
    }

    @Test
    public void thePageOpensAnotherPageInANewWebWindow() {
        BaseWebViewFragment page = guidePage(50053);

        send(page, "openUrl", "\"" + cloud.baseUrl() + "/digitalhome/help/\"", "c53");

        IndexWebViewActivity next = followTo(IndexWebViewActivity.class);
        assertEquals(cloud.baseUrl() + "/digitalhome/help/", next.getIntent().getStringExtra("url"));
    }

    @Test
    public void thePageGetsTheUsersDevicesOfAType() {
        BaseWebViewFragment page = guidePage(50054);
        loaded(page);

        send(page, "callNative", "{\"module\":\"device\",\"method\":\"getDeviceInfosWithType\",\"args\":[\"30135\"]}", "c54");

        String answer = answer(page, "c54");
        assertTrue(answer, answer.contains("plug-54") && answer.contains("Kettle plug"));
    }

    @Test
    public void aCallToAModuleTheAppDoesNotHaveIsAnswered() {
        BaseWebViewFragment page = guidePage(50054);
        loaded(page);

        send(page, "callNative", "{\"module\":\"wallet\",\"method\":\"getBalance\",\"args\":[]}", "c56");

        assertTrue(answer(page, "c56").contains("c56"));
    }

    /** The page at origin asks for the location, as its script's geolocation call does; gives {allowed, remembered}. */
    static boolean[] askLocation(BaseWebViewFragment page, String origin) {
        boolean[] answer = new boolean[2];
        shadowOf(page.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt(
                origin, (o, allow, retain) -> { answer[0] = allow; answer[1] = retain; });
        return answer;
    }

    @Test
    public void theGuidePageGetsTheLocationForThisRequestOnly() {
        BaseWebViewFragment page = guidePage(50054);
        loaded(page);

        boolean[] answer = askLocation(page, cloud.baseUrl());
        assertTrue(answer[0]);
        assertFalse(answer[1]);
    }

    @Test
    public void aPageFromElsewhereIsRefusedTheLocation() {
        BaseWebViewFragment page = guidePage(50055);
        await("the refused signature", () -> !page.isCheckSignatureSuccess());
        loaded(page);

        assertFalse(askLocation(page, "http://127.0.0.2:9")[0]);
    }

    @Test
    public void aPageFromElsewhereIsRefusedTheBridge() {
        BaseWebViewFragment page = guidePage(50055);
        await("the refused signature", () -> !page.isCheckSignatureSuccess());
        loaded(page);

        send(page, "openUrl", "\"" + cloud.baseUrl() + "/digitalhome/help/\"", "c55");

        assertTrue(answer(page, "c55").contains("authority fail"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
