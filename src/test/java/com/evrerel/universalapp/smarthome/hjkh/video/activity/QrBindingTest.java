package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.follow;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.video.fragment.AddDeviceCodeFragment;
import com.evrerel.universalapp.smarthome.http.manager.DeviceGuideHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/**
 * Smart link, QR binding: an hjkh camera model that the platform says is put on the network by QR
 * code: its ready page leads to the Wi-Fi page, and the network entered there goes into the QR code that
 * the smart-link library makes for the camera to read, shown on the code page.
 */
@RunWith(RobolectricTestRunner.class)
public class QrBindingTest {

    private HjkhSession session;

    @After
    public void signOut() {
        session.stop();
    }

    @Test
    public void theNetworkEnteredGoesIntoTheQrCodeTheCameraReads() {
        session = HjkhSession.start();
        session.cloud.hjkh.addConnectNetPage("232007", 3, "扫码配网", "让摄像机对准手机屏幕上的二维码");
        DeviceGuideHelper.openLinkFromJson(session.home, "{\"typeId\":\"232007\",\"h5link\":\"\"}");
        AddDeviceReadyActivity ready = awaitScreen(AddDeviceReadyActivity.class);
        ready.findViewById(R.id.btn_next).performClick();

        AddDeviceWifiActivity wifi = follow(AddDeviceWifiActivity.class);
        ((EditText) wifi.findViewById(R.id.et_wifi_name)).setText("Home");
        ((EditText) wifi.findViewById(R.id.et_wifi_password)).setText("pw-1234");
        wifi.findViewById(R.id.btn_connect_wifi).performClick();

        AddDeviceStartActivity start = follow(AddDeviceStartActivity.class);
        AddDeviceCodeFragment code = (AddDeviceCodeFragment) start.getSupportFragmentManager().findFragmentById(R.id.container);
        await("the QR code", () -> ReflectionHelpers.getField(code, "imageStrings") != null);
        String[] texts = ReflectionHelpers.getField(code, "imageStrings");
        assertEquals(1, texts.length);
        assertTrue(texts[0].contains("\nHome\n"));
        assertEquals(1, ((java.util.List<?>) ReflectionHelpers.getField(code, "qrCodeImages")).size());
    }

    @Test
    public void aWepNetworkPickedFromTheListGoesIntoTheQrCodeAsWep() {
        session = HjkhSession.start();
        session.cloud.hjkh.addConnectNetPage("232007", 3, "扫码配网", "让摄像机对准手机屏幕上的二维码");
        // the phone sees one network, an old router's WEP one, with location on and allowed
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        ScanResult wep = new ScanResult();
        wep.SSID = "Home";
        wep.BSSID = "02:00:00:00:00:01";
        wep.capabilities = "[WEP][ESS]";
        wep.frequency = 2437;
        wep.level = -50;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(wep));
        DeviceGuideHelper.openLinkFromJson(session.home, "{\"typeId\":\"232007\",\"h5link\":\"\"}");
        AddDeviceReadyActivity ready = awaitScreen(AddDeviceReadyActivity.class);
        ready.findViewById(R.id.btn_next).performClick();

        AddDeviceWifiActivity wifi = follow(AddDeviceWifiActivity.class);
        touch(wifi.findViewById(R.id.iv_scan_wifi));
        DialogFragment list = (DialogFragment) wifi.getSupportFragmentManager().findFragmentByTag("WifiListDialogV2");
        RecyclerView networks = list.getView().findViewById(R.id.rv_wifi);
        await("the network list", () -> networks.getChildCount() == 1);
        touch(networks.getChildAt(0));
        assertEquals("Home", ((EditText) wifi.findViewById(R.id.et_wifi_name)).getText().toString());
        ((EditText) wifi.findViewById(R.id.et_wifi_password)).setText("pw-1234");
        wifi.findViewById(R.id.btn_connect_wifi).performClick();

        AddDeviceStartActivity start = follow(AddDeviceStartActivity.class);
        AddDeviceCodeFragment code = (AddDeviceCodeFragment) start.getSupportFragmentManager().findFragmentById(R.id.container);
        await("the QR code", () -> ReflectionHelpers.getField(code, "imageStrings") != null);
        String[] texts = ReflectionHelpers.getField(code, "imageStrings");
        assertEquals(1, texts.length);
        // the code's last line is the network's security: 3, WEP
        assertTrue(texts[0].endsWith("\n3"));
    }
}
