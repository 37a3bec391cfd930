package com.evrerel.universalapp.smarthome.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.config.AppConfigManager;
import com.evrerel.universalapp.config.CloudHostSetting;
import com.evrerel.universalapp.index.BaseWebViewFragment;
import com.evrerel.universalapp.index.UrlRouter;
import com.evrerel.universalapp.index.webview.callnative.JsModuleRegistry;
import com.evrerel.universalapp.index.webview2.WebViewManager;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.router.ActionRouter;
import com.evrerel.universalapp.sdk.LoginCallback;
import com.evrerel.universalapp.sdk.LoginManager;
import com.evrerel.universalapp.webview.IndexWebViewActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import stub.smarthome.SmartHomeCloud;

/**
 * J054: an H5 page in the SDK's web container calls the native modules "basic" and "network"
 * through the callNative bridge handler (modules registered as SDKInitializer.registerCallNativeJsDispatches
 * does; that class waits on part 07's S/module files).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeModulesJobsTest {

    private static final String PHONE = "13800000054";

    private SmartHomeCloud cloud;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        cloud = SmartHomeCloud.start();
        cloud.reset();
        CommonResource.getInstance().init(app);
        BaseConfig.channelId = "test-channel";
        CloudHostSetting.apply();
        AppContextHolder.init(new AppContextHolder());
        WebViewManager.init(UserInfo2.getInstance());
        ActionRouter.setUrlRouter(new UrlRouter(WebViewManager.getInstance()));

        JsModuleRegistry registry = new JsModuleRegistry();
        registry.registerModule("basic", new SystemInfoHandler());
        registry.registerModule("network", new HttpRequestHandler());
        WebViewManager.getInstance().setModuleRegistry(registry);

        cloud.addAccount(PHONE, "token-j054");
        final boolean[] done = new boolean[1];
        LoginManager.getInstance().login(PHONE, "token-j054", new LoginCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailed(String code, String msg) {
            }
        });
        await(() -> done[0]);
    }

    private static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue("timed out", condition.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private BaseWebViewFragment openPage(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IndexWebViewActivity.class).putExtra("url", url);
        IndexWebViewActivity activity = Robolectric.buildActivity(IndexWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (BaseWebViewFragment) activity.getSupportFragmentManager().findFragmentByTag("tag");
    }

    /** The web engine reports the page as loaded (Robolectric's WebView loads nothing itself). */
    private static void pageFinished(BaseWebViewFragment page, String url) {
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        client.onPageStarted(page.webView, url, null);
        client.onPageFinished(page.webView, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page calls callNative with {module, method, args}; returns the answer it gets back. */
    private String callNative(BaseWebViewFragment page, String module, String method, String args) throws Exception {
        JSONObject data = new JSONObject().put("module", module).put("method", method).put("args", args);
        final String[] answer = new String[1];
        page.webView.findHandler("callNative").handler(data.toString(), result -> answer[0] = result);
        await(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void j054BasicModuleGivesThePageTheLoggedInUser() throws Exception {
        String url = cloud.baseUrl() + "/digitalhome/myOrder/";
        BaseWebViewFragment page = openPage(url);
        pageFinished(page, url);

        JSONObject user = new JSONObject(callNative(page, "basic", "getInformationCallback", ""));

        assertEquals(PHONE, user.getString("mobileNumber"));
        assertEquals("p" + PHONE, user.getString("passId"));
    }

    @Test
    public void j054NetworkModuleSendsThePagesRequestAndHandsBackTheReply() throws Exception {
        AppConfigManager.getInstance().fetchAppConfig();
        await(() -> String.valueOf(AppConfigManager.getInstance().getModelJson(AppConfigManager.Module.JSSDK)).contains("127.0.0.1"));
        String url = cloud.baseUrl() + "/digitalhome/networkHall/";
        BaseWebViewFragment page = openPage(url);
        pageFinished(page, url);

        String args = "[{\"url\":\"" + cloud.baseUrl() + "/digitalhome/speedTest/?n=1\",\"method\":\"GET\"}]";
        JSONObject reply = new JSONObject(callNative(page, "network", "sendHttp", args));

        assertEquals(reply.toString(), 0, reply.getInt("errcode"));
        assertTrue(cloud.requests().contains("GET /digitalhome/speedTest/"));
        assertTrue(reply.getString("data").length() > 0);
    }

    @Test
    public void aPageOutsideTheWhiteListCannotSendRequests() throws Exception {
        String url = "http://127.0.0.2:9/other/";
        BaseWebViewFragment page = openPage(url);
        pageFinished(page, url);

        String args = "[{\"url\":\"" + cloud.baseUrl() + "/digitalhome/speedTest/\",\"method\":\"GET\"}]";
        JSONObject reply = new JSONObject(callNative(page, "network", "sendHttp", args));

        assertEquals(1, reply.getInt("errcode"));
        assertEquals("current page url's host is not in whitelist", reply.getString("errmsg"));
        assertTrue(!cloud.requests().contains("GET /digitalhome/speedTest/"));
    }
}
