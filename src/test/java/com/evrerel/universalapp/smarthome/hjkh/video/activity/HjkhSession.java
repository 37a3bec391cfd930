package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.MerchantAppDriver;
import cn.dorvonor.sme.assistant.SmartHomeAppDriver;
import cn.dorvonor.sme.assistant.StoreAppDriver;
import cn.dorvonor.sme.assistant.base.BaseApplication;
import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;
import cn.dorvonor.sme.assistant.page.storeFood.MainActivity;

import com.bradevio.iot.IOT;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.adddevice.config.AddDeviceModeManager;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.v2.nhe.SuperSDK;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.merchant.MerchantBackend;
import stub.smarthome.SmartHomeCloud;

/**
 * The hjkh pages' tests start here: a fresh merchant app and the smart-home cloud (with the hjkh
 * camera platform's routes, cloud.hjkh) that knows the account; the test binds its cameras on the
 * platform, then signs in to the smart-home SDK (its device home up, the platform login done and
 * the bound cameras in the app).
 */
final class HjkhSession {

    static final String PHONE = "13800000021";
    private static final String TOKEN = "hjkh-token";

    final SmartHomeCloud cloud;
    private final MerchantBackend backend;
    HeJiaQinActivity home;

    private HjkhSession(SmartHomeCloud cloud, MerchantBackend backend) {
        this.cloud = cloud;
        this.backend = backend;
    }

    /** A fresh app and the platform account of PHONE, nothing bound yet. */
    static HjkhSession open() {
        // A phone has an Android id (the platform's requests carry it).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f1c0a7e93b24d61");
        // Each test is a fresh process: the add-device manager keeps the page of its first caller.
        AddDeviceModeManager.instance = null;
        // The camera SDK's product key and secret, as the app sets them.
        IOT.setProductKey("pk-hjkh");
        SuperSDK.setProductSecret("secret-hjkh");
        MerchantBackend backend = MerchantAppDriver.freshApp();
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount(PHONE, TOKEN);
        return new HjkhSession(cloud, backend);
    }

    /** Signs in; the cameras bound to the account on the platform are then in the app. */
    HjkhSession signIn() {
        home = SmartHomeAppDriver.smartHomeOf(backend, PHONE, TOKEN);
        await("the platform login", () -> cloud.requests().contains("GET /camera/galsania/v3/cam/list_new"));
        for (String mac : cloud.hjkh.cameraIdsOf(PHONE)) {
            await("the bound camera " + mac, () -> DeviceManager.getInstance().findDeviceInAll(mac) != null);
        }
        // What the sign-in started is behind us: the next screen is the one the test opens.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop it
        }
        return this;
    }

    /** Back from the device home to the merchant app, whose smart-home tile signs in again. */
    HjkhSession signInAgain() {
        home.onBackPressed();
        MainActivity main = (MainActivity) BaseApplication.getInstance().getActivities().stream()
                .filter(MainActivity.class::isInstance).findFirst().get();
        home = SmartHomeAppDriver.signInFromTile(main, backend, PHONE, TOKEN);
        return this;
    }

    static HjkhSession start() {
        return open().signIn();
    }

    /** The camera's live view, opened as the router opens it for a bound hjkh camera. */
    VideoPlayActivity liveView(String mac) {
        VideoPlayActivity.showActivity(home, mac, "app://digitalhome/switch/tab?tabbarId=hardware");
        return awaitScreen(VideoPlayActivity.class);
    }

    /** The device home, pulled to refresh, shows a card of this name. */
    void awaitListed(String name) {
        RecyclerView devices = home.findViewById(R.id.rv_device);
        SmartRefreshLayout refresh = home.findViewById(R.id.refresh_layout);
        // the page takes no pull while its own refresh (on resume) runs: the user pulls once that one has ended
        await("the device home's own refresh ended", () -> refresh.getState() == RefreshState.None);
        refresh.autoRefresh();
        await("the card of " + name, () -> StoreAppDriver.findText(devices, name) != null);
    }

    void stop() {
        DeviceManager.getInstance().clearDevices();
    }

    /** The text of the toast shown last (the app's toasts carry a view of their own). */
    static boolean lastToastSays(String text) {
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && toast.getView() != null && hasText(toast.getView(), text);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
