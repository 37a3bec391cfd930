package com.evrerel.universalapp.smarthome.guide.andlink;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceHome;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceType;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.cloudWithCatalogue;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.shown;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.tapDeviceType;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorvonor.sme.assistant.R;

import com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.view.CloudGuideActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.andlink.base.CoapServerService;
import com.evrerel.universalapp.smarthome.guide.discoverdevice.DeviceDiscoverer;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.stub.HuaweiAccountServer;
import com.huawei.speakersdk.SpeakerSdkApi;
import com.huawei.speakersdk.login.LoginActivity;
import com.huawei.speakersdk.login.LoginManager2;
import com.huawei.speakersdk.netconfig.stub.BluetoothSpeaker;

import java.util.Collections;
import java.util.concurrent.locks.ReentrantLock;

import org.eclipse.californium.core.network.config.NetworkConfig;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowWifiInfo;

import stub.smarthome.SmartHomeCloud;

/**
 * From the start: a Huawei speaker (device model of factory FACTORY_HUAWEI) bound over Bluetooth. Its cloud
 * guide's preparation page scans, the speaker's advertisement is found, and the binding starts the speaker SDK's
 * login with the speaker's name, manufacturer data and MAC: the login guide, the agreement, the Huawei account
 * sign-in with the account the phone holds. The account service trades the sign-in's code for tokens and the
 * account's uid, the speaker on the phone's Bluetooth link signs in with them, and the binding goes on to the Wi-Fi
 * page.
 */
@RunWith(RobolectricTestRunner.class)
public class HuaweiSpeakerBindingTest {

    private static final String PHONE = "13800000117";
    private static final int SPEAKER = 31639;

    @After
    public void tearDown() {
        SpeakerSdkApi.unInit();
    }

    @Test
    public void aScannedHuaweiSpeakerSignsInWithThePhonesHuaweiAccountThroughTheSpeakerSdk() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        HuaweiAccountServer accounts = HuaweiAccountServer.start();
        cloudWithCatalogue(cloud, PHONE, "speaker-token");
        addDeviceType(cloud, SPEAKER, "Huawei speaker");
        cloud.catalogue.addDeviceModel("b1", SPEAKER, Collections.singletonMap("deviceFactory", "FACTORY_HUAWEI"));
        cloud.guides.addGuide("b1", SPEAKER, "<deviceType>TYPE_SPEAKER</deviceType><deviceFactory>FACTORY_HUAWEI</deviceFactory>"
                + "<guideType>7</guideType><sendPairInfoTypeNew>bluetooth</sendPairInfoTypeNew>"
                + "<guidePage><pageType>prepareDeviceBluetooth</pageType><title>打开音箱蓝牙</title></guidePage>");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("\"HomeNet\"");
        shadowOf(wifi).setNetworkId(3);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // the system binds the app's CoAP service, as in CloudGuideTest
        NetworkConfig.setStandard(NetworkConfig.createStandardWithoutFile());
        ServiceController<CoapServerService> coap = Robolectric.buildService(CoapServerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoapServerService.class), coap.get().onBind(null));

        tapDeviceType(addDeviceHome(PHONE, "speaker-token"), SPEAKER);
        CloudGuideActivity guide = followTo(CloudGuideActivity.class);
        assertEquals("打开音箱蓝牙", ((TextView) shown(guide, R.id.tv_prepare_title)).getText().toString());
        ((CheckBox) shown(guide, R.id.check_ensure_to_next)).setChecked(true);

        // the speaker advertises its andlink name and Huawei's manufacturer data (company 0x027d)
        byte[] modelId = {0x01, 0x16, 0x39, 0x00};
        BluetoothDevice speaker = adapter.getRemoteDevice("24:DA:33:01:17:01");
        shadowOf(speaker).setName("CMBLINK-" + SPEAKER + "-1701");
        BluetoothSpeaker pairing = BluetoothSpeaker.pair("24:DA:33:01:17:01");
        ScanResult advertisement = new ScanResult(speaker, ScanRecord.parseFromBytes(new byte[] {
                0x02, 0x01, 0x06, 0x07, (byte) 0xff, 0x7d, 0x02, modelId[0], modelId[1], modelId[2], modelId[3]}), -48, 0);
        // the scan's countdown sleeps on another thread, where a sleep takes no time under Robolectric: it waits on
        // the discoverer's lock while the radio reports the speaker, as the scan would in its first seconds
        ReentrantLock discoverer = DeviceDiscoverer.getInstance().getLock();
        discoverer.lock();
        try {
            shown(guide, R.id.btn_add_next).performClick();
            ShadowBluetoothLeScanner radio = shadowOf(adapter.getBluetoothLeScanner());
            await("the Bluetooth scan", () -> !radio.getScanCallbacks().isEmpty());
            for (ScanCallback scan : radio.getScanCallbacks()) {
                scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advertisement);
            }
        } finally {
            discoverer.unlock();
        }

        LoginActivity login = followTo(LoginActivity.class);
        assertEquals("CMBLINK-" + SPEAKER + "-1701", LoginManager2.getInstance().getRefreshToken());
        assertArrayEquals(modelId, LoginManager2.getInstance().getSessionBytes());
        assertEquals("24:DA:33:01:17:01", LoginManager2.getInstance().getIdToken());
        login.findViewById(com.huawei.speakersdk.R.id.tv).performClick();
        AlertDialog agreement = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(((CheckBox) agreement.findViewById(com.huawei.speakersdk.R.id.cb_agree)).isChecked());
        // the phone's user is signed in to a Huawei account
        AccountAuthManager.offerAccount("open-117", "Speaker owner", "code-117", "access-117");
        agreement.findViewById(com.huawei.speakersdk.R.id.button_ok).performClick();
        await("the Huawei account signed in", () -> LoginManager2.getInstance().isLoggedIn());
        assertEquals("access-117", LoginManager2.getInstance().getAccessToken());

        // the speaker signed in to the account, and the binding asks for the Wi-Fi
        assertEquals("HomeNet", ((EditText) shown(guide, R.id.et_wifi_ssid)).getText().toString());
        assertTrue(login.isFinishing());
        assertNotNull(pairing.userId());
        assertEquals(accounts.uidOf("open-117"), pairing.userId());
        coap.destroy();
    }
}
