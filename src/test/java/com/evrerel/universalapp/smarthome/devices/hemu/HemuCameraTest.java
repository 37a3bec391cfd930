package com.evrerel.universalapp.smarthome.devices.hemu;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraHome;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.linkCameraCloud;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceHome;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceType;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.cloudWithCatalogue;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.tapDeviceType;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.webkit.WebViewClient;

import cn.dorvonor.sme.assistant.DevicePageDriver;
import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.index.BaseWebViewFragment;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.control.camera.view.CameraPreferenceActivity;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.provider.HeMuProvider;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.provider.ProviderUris;
import com.evrerel.universalapp.smarthome.devices.hemu.engine.HemuEngine;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.webview.IndexWebViewActivity;
import com.github.lzyzsd.js.BridgeJavascriptInterface;
import com.v2.nhe.stub.CameraCloudServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stub.smarthome.SmartHomeCloud;

/**
 * Hemu camera support: the per-camera settings HemuEngine keeps and the account's local store
 * behind HeMuProvider (the manifest's authority, bound to the account at the smart-home sign-in).
 * Deleting a camera from its settings (its card, the control page's settings button) clears what
 * Hemu kept of that camera and nothing of another; a web page of the platform learns through the
 * app's device bridge that the account has a Hemu camera.
 */
@RunWith(RobolectricTestRunner.class)
public class HemuCameraTest {

    private static final String PHONE = "13800000111";
    private static final String CAMERA = "cam-111";
    private static final String OTHER = "cam-112";
    /** A camera's device type. */
    private static final int CAMERA_TYPE = 20001;
    /** A device type whose add guide is a web page. */
    private static final int WEB_TYPE = 50111;
    private static final String TOKEN = "hjq-token";

    private static CameraCloudServer cameraCloud;

    private static void addNotice(ContentResolver resolver, String account, String deviceId, String eventId) {
        ContentValues notice = new ContentValues();
        notice.put("_account", account);
        notice.put("_device_id", deviceId);
        notice.put("_event_id", eventId);
        notice.put("_event_type", 1);
        notice.put("_start_time", 1000L);
        notice.put("_end_time", 2000L);
        resolver.insert(ProviderUris.NoticeUri.uri, notice);
    }

    private static void addPtzShortcut(ContentResolver resolver, String account, String srcId) {
        ContentValues shortcut = new ContentValues();
        shortcut.put("_account", account);
        shortcut.put("_src_id", srcId);
        shortcut.put("_data1", "Gate");
        shortcut.put("_shortcut_url", "/sdcard/ptz/" + srcId + ".jpg");
        shortcut.put("_position_info", "{}");
        shortcut.put("_create_time", 1000L);
        resolver.insert(ProviderUris.PtzShortcutUri.uri, shortcut);
    }

    private static String column(ContentResolver resolver, Uri uri, String column) {
        StringBuilder values = new StringBuilder();
        try (Cursor cursor = resolver.query(uri, new String[]{column}, null, null, column)) {
            while (cursor.moveToNext()) {
                values.append(cursor.getString(0)).append(' ');
            }
        }
        return values.toString().trim();
    }

    /**
     * The account with its camera (no cloud storage in use: deleting asks nothing about the
     * service); its add-device home lists a type whose guide is a page of the platform's web. All
     * tests list the same types (a process keeps the catalogue it synced first).
     */
    private static void platform() throws Exception {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloudWithCatalogue(cloud, PHONE, TOKEN);
        addDeviceType(cloud, WEB_TYPE, "Acme box");
        cloud.guides.addGuide("b1", WEB_TYPE, "<guideType>10</guideType><guideTestLink>" + cloud.baseUrl()
                + "/digitalhome/guide/?type=${deviceTypeId}</guideTestLink>");
        cameraCloud = linkCameraCloud(cloud);
        cloud.addDevice(PHONE, CAMERA, "Door camera", CAMERA_TYPE, -1);
        cameraCloud.addDevice(PHONE, CAMERA, "Door camera", "YOUR_PRODUCT_KEY", true);
        cameraCloud.setCloudService(CAMERA, 4);
        DevicePageDriver.catalogue(CAMERA_TYPE, DevicePageDriver.model(CAMERA_TYPE, 27, "camera"));
    }

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    @Test
    public void deletingACameraClearsWhatHemuKeptOfIt() throws Exception {
        platform();
        HeJiaQinActivity home = cameraHome(PHONE, CAMERA);

        // what the camera pages kept through Hemu: notices, PTZ shortcuts, the sound turned on
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        String account = UserInfo2.getInstance().getPassId();
        addNotice(resolver, account, CAMERA, "e1");
        addNotice(resolver, account, OTHER, "e2");
        addPtzShortcut(resolver, account, CAMERA);
        addPtzShortcut(resolver, account, OTHER);
        HemuEngine.getInstance().setSilentMode(app, CAMERA, 1);

        CameraControlActivity page = openDevice(home, CAMERA, CameraControlActivity.class);
        touch(page.findViewById(R.id.iv_set));
        CameraPreferenceActivity settings = followTo(CameraPreferenceActivity.class);
        View delete = settings.findViewById(R.id.tv_delete);
        (delete.getVisibility() == View.VISIBLE ? delete : settings.findViewById(R.id.tv_delete_new)).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();

        await("the camera deleted", () -> !cameraCloud.hasDevice(CAMERA) && settings.isFinishing());
        assertEquals("e2", column(resolver, ProviderUris.NoticeUri.uri, "_event_id"));
        assertEquals(OTHER, column(resolver, ProviderUris.PtzShortcutUri.uri, "_src_id"));
        // the camera's sound setting is forgotten: back to the default
        assertTrue(HemuEngine.getInstance().isSilent(app, CAMERA));
    }

    /** A web page of the platform (a device's add guide) asks the app's device bridge whether a Hemu camera is bound. */
    @Test
    public void aWebPageLearnsThatTheAccountHasAHemuCamera() throws Exception {
        platform();
        AddDeviceMainActivity home = addDeviceHome(PHONE, TOKEN);
        await("the camera session's cameras", () -> SDIotManager.getInstance().getCameraInfo(CAMERA) != null);
        tapDeviceType(home, WEB_TYPE);
        IndexWebViewActivity activity = followTo(IndexWebViewActivity.class);
        BaseWebViewFragment page = (BaseWebViewFragment) activity.getSupportFragmentManager().findFragmentByTag("tag");
        await("the page loading", () -> shadowOf(page.webView).getLastLoadedUrl() != null);
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        String url = shadowOf(page.webView).getLastLoadedUrl();
        client.onPageStarted(page.webView, url, null);
        client.onPageFinished(page.webView, url);
        idle(0);

        BridgeJavascriptInterface bridge = (BridgeJavascriptInterface) shadowOf(page.webView)
                .getJavascriptInterface("WebViewJavascriptBridgeNative");
        bridge.send("{\"handlerName\":\"callNative\",\"data\":{\"module\":\"device\",\"method\":\"getHeMuIsBindingWithCallback\"},\"callbackId\":\"c111\"}");

        await("the answer", () -> String.valueOf(shadowOf(page.webView).getLastLoadedUrl()).contains("c111"));
        String answer = shadowOf(page.webView).getLastLoadedUrl().replace("\\", "");
        assertTrue(answer, answer.contains("\"responseData\":\"1\""));
    }

    @Test
    @Config(application = Application.class)
    public void screenshotsAreRemovedByTheirFilePath() {
        Application app = RuntimeEnvironment.getApplication();
        CommonResource.getInstance().init(app);
        HeMuProvider.setAccountName(app, "13800000000");
        Robolectric.setupContentProvider(HeMuProvider.class, ProviderUris.authority);
        ContentResolver resolver = app.getContentResolver();
        ContentValues shot = new ContentValues();
        shot.put("_account", "13800000000");
        shot.put("_file_name", "a.jpg");
        shot.put("_file_path", "/sdcard/hemu/a.jpg");
        shot.put("_create_time", 1000L);
        shot.put("_create_date", "2026-12-15");
        shot.put("_device_id", "cam1");
        resolver.insert(ProviderUris.ScreenshotUri.uri, shot);
        shot.put("_file_name", "b.jpg");
        shot.put("_file_path", "/sdcard/hemu/b.jpg");
        resolver.insert(ProviderUris.ScreenshotUri.uri, shot);

        HemuEngine.getInstance().photoStorage.deleteByFilePath(app, "/sdcard/hemu/a.jpg");

        assertEquals("b.jpg", column(resolver, ProviderUris.ScreenshotUri.uri, "_file_name"));
    }

    @Test
    @Config(application = Application.class)
    public void silenceAndTalkFlowAreRememberedPerCamera() {
        Application app = RuntimeEnvironment.getApplication();
        CommonResource.getInstance().init(app);
        HemuEngine engine = HemuEngine.getInstance();
        // A camera counts as silent until a mode is set; mode 0 is silent, any other mode sound on.
        assertTrue(engine.isSilent(app, "camA"));
        engine.setSilentMode(app, "camA", 1);
        engine.setFlowEnabled(app, "camA", true);
        assertFalse(engine.isSilent(app, "camA"));
        assertTrue(engine.isFlowEnabled(app, "camA"));
        assertTrue(engine.isSilent(app, "camB"));
        assertFalse(engine.isFlowEnabled(app, "camB"));
        engine.setSilentMode(app, "camA", 0);
        assertTrue(engine.isSilent(app, "camA"));
    }
}
