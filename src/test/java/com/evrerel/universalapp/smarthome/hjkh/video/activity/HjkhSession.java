package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import cn.dorvonor.sme.assistant.MerchantAppDriver;
import cn.dorvonor.sme.assistant.SmartHomeAppDriver;
import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.smarthome.adddevice.config.AddDeviceModeManager;
import com.evrerel.universalapp.smarthome.camera.manager.ApiClient;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.camera.stub.CameraPlatformServer;

import org.robolectric.RuntimeEnvironment;

import stub.merchant.MerchantBackend;
import stub.smarthome.SmartHomeCloud;

/**
 * The hjkh pages' tests start here: the merchant app signed in to the smart-home SDK (its device
 * home up), with the hjkh camera platform (its stand-in on loopback) as the address the hjkh pages'
 * ApiClient uses.
 */
final class HjkhSession {

    static final String PHONE = "13800000021";

    final HeJiaQinActivity home;
    final CameraPlatformServer platform;
    private final String savedServer;

    private HjkhSession(HeJiaQinActivity home, CameraPlatformServer platform, String savedServer) {
        this.home = home;
        this.platform = platform;
        this.savedServer = savedServer;
    }

    static HjkhSession start() throws Exception {
        // A phone has an Android id (the platform's requests carry it).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f1c0a7e93b24d61");
        // Each test is a fresh process: the add-device manager keeps the page of its first caller.
        AddDeviceModeManager.instance = null;
        MerchantBackend backend = MerchantAppDriver.freshApp();
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount(PHONE, "hjkh-token");
        HeJiaQinActivity home = SmartHomeAppDriver.smartHomeOf(backend, PHONE, "hjkh-token");
        // What the sign-in started is behind us: the next screen is the one the test opens.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop it
        }
        CameraPlatformServer platform = CameraPlatformServer.start();
        String savedServer = ApiClient.serverAddress;
        ApiClient.serverAddress = platform.url();
        return new HjkhSession(home, platform, savedServer);
    }

    void stop() {
        ApiClient.serverAddress = savedServer;
        platform.stop();
        DeviceManager.getInstance().clearDevices();
    }
}
