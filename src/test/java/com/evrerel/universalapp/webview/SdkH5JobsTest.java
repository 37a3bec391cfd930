package com.evrerel.universalapp.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.app.AppContextHolder;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.base.router.Router;
import com.evrerel.universalapp.base.router.RouterBuilder;
import com.evrerel.universalapp.base.router.RouterCallback;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.config.CloudHostSetting;
import com.evrerel.universalapp.index.BaseWebViewFragment;
import com.evrerel.universalapp.index.UrlRouter;
import com.evrerel.universalapp.index.webview2.WebViewManager;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.router.ActionRouter;
import com.evrerel.universalapp.sdk.LoginCallback;
import com.evrerel.universalapp.sdk.LoginManager;
import com.github.lzyzsd.js.BridgeJavascriptInterface;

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
 * J051 (URL router), J052 (H5 container) and J053 (JS bridge) for a user logged in to the
 * platform stand-in, with the start-up pieces of SDKInitializer.initBridgeManager they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkH5JobsTest {

    private static final String PHONE = "13800000011";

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

        cloud.addAccount(PHONE, "token-h5");
        final boolean[] done = new boolean[1];
        LoginManager.getInstance().login(PHONE, "token-h5", new LoginCallback() {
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

    /** Idles the main looper until the condition holds (10 s at most). */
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

    @Test
    public void j051AnH5AddressIsRoutedToTheWebContainer() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String url = cloud.baseUrl() + "/digitalhome/mall/";
        final RouterBuilder[] routed = new RouterBuilder[1];
        Router.getInstance().builderForUri(url).navigate(activity, new RouterCallback() {
            @Override
            public void onSuccess(RouterBuilder builder) {
                routed[0] = builder;
            }

            @Override
            public void onInterrupt(RouterBuilder builder) {
            }

            @Override
            public void onError(RouterBuilder builder) {
            }
        });
        await(() -> routed[0] != null);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(IndexWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("url"));
    }

    @Test
    public void j052ThePageOpensWithTheUsersValuesInItsPlaceholders() {
        BaseWebViewFragment page = openPage(cloud.baseUrl() + "/digitalhome/networkHall/?userId=${passId}&mobile=${phoneNum}");

        await(() -> shadowOf(page.webView).getLastLoadedUrl() != null);
        assertEquals(cloud.baseUrl() + "/digitalhome/networkHall/?userId=p" + PHONE + "&mobile=" + PHONE,
                shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void j053APlatformPageSetsTheToolbarTitleThroughTheBridge() {
        BaseWebViewFragment page = openPage(cloud.baseUrl() + "/digitalhome/myOrder/");
        await(page::isCheckSignatureSuccess);

        new BridgeJavascriptInterface(page.webView).send("{\"handlerName\":\"setToolbarTitle\",\"data\":\"我的订单\",\"callbackId\":\"c1\"}");
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = page.getView().getRootView().findViewById(R.id.tvBarTitle);
        assertNotNull(title);
        assertEquals("我的订单", title.getText().toString());
    }

    @Test
    public void aPageFromElsewhereIsRefusedTheBridge() {
        BaseWebViewFragment page = openPage("http://127.0.0.2:9/other/");
        await(() -> cloud.requests().contains("POST /lightapp/gateway/client/auth/checkSignature/p" + PHONE));
        // the answer reaches the page on the main thread some time after the request
        await(() -> !page.isCheckSignatureSuccess());

        new BridgeJavascriptInterface(page.webView).send("{\"handlerName\":\"setToolbarTitle\",\"data\":\"x\",\"callbackId\":\"c2\"}");
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = page.getView().getRootView().findViewById(R.id.tvBarTitle);
        assertNotEquals("x", title.getText().toString());
    }
}
