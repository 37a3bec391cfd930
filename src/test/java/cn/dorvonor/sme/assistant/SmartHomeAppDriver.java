package cn.dorvonor.sme.assistant;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.StoreAppDriver.findText;
import static cn.dorvonor.sme.assistant.StoreAppDriver.mainOfNewShop;
import static cn.dorvonor.sme.assistant.StoreAppDriver.tapTile;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.hejiaqin.HeJiaQinLogin2Activity;
import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;
import cn.dorvonor.sme.assistant.page.storeFood.MainActivity;
import cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.activity.LabelActivity;

import com.bradevio.iot.IOT;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.evrerel.universalapp.base.BaseConfig;
import com.evrerel.universalapp.devicelist.MyDeviceActivity;
import com.evrerel.universalapp.smarthome.camera.manager.LoginStateManager;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.control.DeviceController;
import com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver;
import com.evrerel.universalapp.smarthome.model.SmartHomeDevice;
import com.evrerel.universalapp.zhangting.RouterEntranceActivity;
import com.v2.nhe.stub.CameraCloudServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import pw.cynoria.smartadapter.adapter.SmartAdapter;

import stub.merchant.MerchantBackend;
import stub.smarthome.SmartHomeCloud;

/**
 * Drives the merchant app into the smart-home SDK in a test: a new shop shows the home tab's smart-home
 * tile through the tile editor, taps it and signs in with the carrier's one-tap login.
 */
public final class SmartHomeAppDriver {
    /** The camera cloud of the process, started once. */
    private static CameraCloudServer cameraCloud;

    private SmartHomeAppDriver() {
    }

    /**
     * The camera cloud (started once in a process) that the platform's camera logins reach, the phone's own
     * Android id (the app's requests carry it) set.
     */
    public static CameraCloudServer linkCameraCloud(SmartHomeCloud cloud) throws IOException {
        if (cameraCloud == null) {
            cameraCloud = CameraCloudServer.start();
        }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1f0c2e9b3d4a77");
        cloud.camera.link(cameraCloud);
        return cameraCloud;
    }

    /**
     * A fresh platform account (token "hjq-token") linked to the camera cloud, with a camera of this id and device
     * type bound on both as "Door camera"; returns the camera cloud.
     */
    public static CameraCloudServer cameraAccount(String phone, String camera, int type) throws IOException {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount(phone, "hjq-token");
        linkCameraCloud(cloud);
        cloud.addDevice(phone, camera, "Door camera", type, -1);
        cameraCloud.addDevice(phone, camera, "Door camera", "YOUR_PRODUCT_KEY", true);
        return cameraCloud;
    }

    /**
     * The device home of the camera account signed in on a fresh app, once this sign-in's camera-platform login is done
     * (the platform knows the user only from then; the camera SDK may still hold an earlier test's cameras) and its
     * camera session holds these cameras.
     */
    public static HeJiaQinActivity cameraHome(String phone, String... cameras) {
        HeJiaQinActivity home = smartHomeOf(freshApp(), phone, "hjq-token");
        await("the camera session's cameras", () -> LoginStateManager.getInstance().getLoginStatus() == 1
                && Arrays.stream(cameras).allMatch(camera -> SDIotManager.getInstance().getCameraInfo(camera) != null));
        return home;
    }

    /** The SDK's device home of this platform account (the cloud must know the phone and the token). */
    public static HeJiaQinActivity smartHomeOf(MerchantBackend backend, String phone, String token) {
        // A fresh process: no camera SDK started, no camera-platform login kept by an earlier test.
        if (IOT.isInited()) {
            IOT.uninit();
        }
        LoginStateManager.instance = null;
        // nor a device tap of an earlier test within the opener's repeat window (each test's clock starts again)
        DeviceController.lastClickTime = 0;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity main = mainOfNewShop(backend, "云店" + phone);
        // The tile is hidden until the user shows it in the recommended section's editor.
        LabelActivity.open(main, "recommended");
        LabelActivity label = awaitScreen(LabelActivity.class);
        View decor = label.getWindow().getDecorView();
        await("the hidden tile", () -> findText(decor, "和家亲") != null);
        ((View) findText(decor, "和家亲").getParent()).findViewById(R.id.item_list_select).performClick();
        label.findViewById(R.id.tv_label_save).performClick();
        return signInFromTile(main, backend, phone, token);
    }

    /**
     * The merchant home's smart-home tile tapped and the carrier's one-tap sign-in: the SDK's device home of this
     * platform account.
     */
    public static HeJiaQinActivity signInFromTile(MainActivity main, MerchantBackend backend, String phone, String token) {
        // The carrier's part: the number lookup on opening, then the sign-in on the button.
        AuthnHelper.offerToken(backend.state.issueCarrierToken(phone), phone.substring(0, 3) + "****" + phone.substring(7));
        AuthnHelper.offerToken(token, phone.substring(0, 3) + "****" + phone.substring(7));

        HeJiaQinLogin2Activity login = tapTile(main.getSupportFragmentManager().findFragmentByTag("fragment0"),
                "和家亲", HeJiaQinLogin2Activity.class);
        // the smart-home pages cover the merchant home (its banner stops turning)
        MerchantAppDriver.cover(main);
        idle(200); // the permission answer reaches the screen 100 ms later
        await("the phone number", () -> !login.getPhoneNum().isEmpty());
        ((CheckBox) login.findViewById(R.id.cb_deal)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        return awaitScreen(HeJiaQinActivity.class);
    }

    /**
     * Taps the device's card in the device home and follows the screens the app starts for it (the
     * deep link, the device opener) until the given page comes up.
     */
    public static <T extends Activity> T openDevice(HeJiaQinActivity home, String deviceId, Class<T> page) {
        RecyclerView devices = home.findViewById(R.id.rv_device);
        int[] row = {-1};
        await("the card of " + deviceId, () -> {
            if (!(devices.getAdapter() instanceof SmartAdapter)) {
                return false;
            }
            List<?> shown = ((SmartAdapter<?, ?>) devices.getAdapter()).getDatas();
            for (int i = 0; i < shown.size(); i++) {
                if (deviceId.equals(((SmartHomeDevice) shown.get(i)).getId())) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        });
        AddDeviceHomeDriver.awaitDeviceTypesRefreshed();
        devices.scrollToPosition(row[0]);
        idle(0);
        devices.findViewHolderForAdapterPosition(row[0]).itemView.performClick();
        return followTo(page);
    }

    /** Brings up each screen the app starts (a deep link goes to the screen that takes it) until one of the type. */
    public static <T extends Activity> T followTo(Class<T> page) {
        List<String> passed = new ArrayList<>();
        while (true) {
            Intent[] next = new Intent[1];
            await(page.getSimpleName() + " (screens up to now: " + passed + ")", () -> {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            });
            Intent intent = next[0];
            if (intent.getComponent() == null) {
                ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                if (target == null) {
                    throw new AssertionError("no screen takes " + intent);
                }
                ActivityInfo info = target.activityInfo;
                intent.setClassName(info.packageName, info.name);
            }
            String name = intent.getComponent().getClassName();
            passed.add(name.substring(name.lastIndexOf('.') + 1));
            boolean last = name.equals(page.getName());
            if (last) {
                // as on a phone, the page draws its first frame before the cloud answers what it asked while opening
                SmartHomeCloud.start().holdAnswers();
            }
            try {
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                        .create().start().postCreate(null).resume();
                if (last) {
                    DevicePageDriver.OPEN.add(screen);
                    screen.visible();
                    MerchantAppDriver.checkPage(screen.get().getWindow().getDecorView());
                    return page.cast(screen.get());
                }
                // a router that hands over through a value it posted itself gets it before its loading spin is shown
                for (int i = 0; i < 20 && !screen.get().isFinishing() && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                    shadowOf(Looper.getMainLooper()).runOneTask();
                }
                // a screen that hands over and finishes on its way up (a router) is not shown: the system ends it
                if (screen.get().isFinishing()) {
                    screen.pause().stop().destroy();
                } else {
                    screen.visible();
                }
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            } finally {
                if (last) {
                    SmartHomeCloud.start().releaseAnswers();
                }
            }
        }
    }

    /** The SDK's own device home, which its deep link opens (once signed in). */
    public static MyDeviceActivity sdkDeviceHome() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(BaseConfig.appScheme + "://hejiaqinsdk/HYSmartDeviceHome"));
        link.setClass(RuntimeEnvironment.getApplication(), RouterEntranceActivity.class);
        Robolectric.buildActivity(RouterEntranceActivity.class, link).setup();
        return awaitScreen(MyDeviceActivity.class);
    }
}
