package cn.dorvonor.sme.assistant.base.webview;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.follow;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.pickFromGallery;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.picture;
import static cn.dorvonor.sme.assistant.StoreAppDriver.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.config.Config;
import cn.dorvonor.sme.assistant.page.login.LoginActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.member.activity.MemberDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import com.yalantis.ucrop.UCropActivity;

import zxing.activity.CaptureActivity;

/** The merchant H5 page host and the calls its pages make through the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {
    private BaseWebActivity web;
    private WebView webView;

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Before
    public void openThePrivacyPageFromTheLoginScreen() {
        freshApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle(600);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        login.findViewById(R.id.PrivacyAgreement).performClick();
        web = follow(BaseWebActivity.class);
        webView = findWebView(web.getWindow().getDecorView());
    }

    @Test
    public void thePageLoadsFromTheMerchantH5Host() {
        assertEquals(Config.h5BaseUrl + "/tipsHtml/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("隐私协议", web.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aScanAskedByThePageAnswersItsCallback() {
        JsBridge android = (JsBridge) shadowOf(webView).getJavascriptInterface("Android");
        android.callNative("scan", "onScanResult");
        idle(100);

        CaptureActivity scanner = follow(CaptureActivity.class);
        scanner.onDecoded("SHOP-TABLE-8");
        idle(10);

        await("the page's callback", () -> shadowOf(webView).getLastEvaluatedJavascript() != null);
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("window.onScanResult(\"SHOP-TABLE-8\")"));
    }

    @Test
    public void thePageOpensAMembersDetails() {
        JsBridge android = (JsBridge) shadowOf(webView).getJavascriptInterface("Android");
        android.openMemberDetail("4821");
        idle(10);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MemberDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4821", next.getStringExtra("memberId"));
    }

    @Test
    public void aFileInputIsAnsweredWhenTheStorageIsDenied() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean[] answered = {false};
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> answered[0] = uris == null, null);
        idle(10);

        ShadowActivity.PermissionsRequest request = shadowOf(web).getLastRequestedPermission();
        web.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle(10);

        assertTrue(answered[0]);
    }

    @Test
    public void aPictureCroppedForThePageReachesItSquare() {
        JsBridge android = (JsBridge) shadowOf(webView).getJavascriptInterface("Android");
        android.cropPicture();
        idle(500);
        pickFromGallery(picture("poster.png", 60, 30));

        ShadowActivity.IntentForResult crop = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        textView(cropper, "\u2713").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(web).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        idle(10);

        String script = shadowOf(webView).getLastEvaluatedJavascript();
        String prefix = "window.getCroppedPicture(\"data:image/jpg;base64,";
        assertTrue(script, script.contains(prefix));
        String data = script.substring(script.indexOf(prefix) + prefix.length(), script.indexOf('"', script.indexOf(prefix) + prefix.length()));
        byte[] jpeg = Base64.decode(data.replace("\\n", ""), Base64.DEFAULT);
        Bitmap cropped = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(30, cropped.getWidth());
        assertEquals(30, cropped.getHeight());
    }
}
