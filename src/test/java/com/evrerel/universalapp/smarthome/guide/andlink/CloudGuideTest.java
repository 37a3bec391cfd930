package com.evrerel.universalapp.smarthome.guide.andlink;

import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceHome;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceType;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.cloudWithCatalogue;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.shown;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.tapDeviceType;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;

import com.evrerel.universalapp.smarthome.guide.adddevice.view.SelectConnectionModeActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.cloudGuide.view.CloudGuideActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.andlink.base.CoapServerService;
import com.evrerel.universalapp.smarthome.guide.andlink.manager.AddAndlink3DevicePreProcess;

import org.eclipse.californium.core.network.config.NetworkConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import stub.smarthome.SmartHomeCloud;

/**
 * A speaker bound through the cloud first asks how it connects; the mode the user picks
 * (Wi-Fi here, on the phone's Wi-Fi) opens the cloud guide at that mode's preparation page.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudGuideTest {

    private static final String PHONE = "13800000092";

    @Test
    public void theChosenConnectionModeOpensTheCloudGuideAtItsPreparation() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloudWithCatalogue(cloud, PHONE, "guide-token");
        addDeviceType(cloud, 31123, "Acme speaker");
        cloud.guides.addGuide("b1", 31123, "<deviceType>TYPE_SPEAKER</deviceType><guideType>7</guideType>"
                + "<guidePage><pageType>prepareDeviceBluetooth</pageType><title>打开音箱蓝牙</title></guidePage>"
                + "<guidePage><pageType>prepareDeviceA3</pageType><title>长按音箱配网键</title></guidePage>"
                + "<guidePage><pageType>inputWifi</pageType><title>连接Wi-Fi</title></guidePage>");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // the system binds the app's CoAP service (the devices' andlink requests come to it on loopback);
        // no Californium.properties file is written into the working directory
        NetworkConfig.setStandard(NetworkConfig.createStandardWithoutFile());
        ServiceController<CoapServerService> coap = Robolectric.buildService(CoapServerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoapServerService.class), coap.get().onBind(null));

        tapDeviceType(addDeviceHome(PHONE, "guide-token"), 31123);
        AddAndlink3DevicePreProcess preProcess = followTo(AddAndlink3DevicePreProcess.class);
        SelectConnectionModeActivity modes = followTo(SelectConnectionModeActivity.class);
        RecyclerView list = modes.findViewById(R.id.hardware_list_connection_modes);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        shadowOf(preProcess).receiveResult(modes.getIntent(), shadowOf(modes).getResultCode(), shadowOf(modes).getResultIntent());
        CloudGuideActivity guide = followTo(CloudGuideActivity.class);

        assertEquals("长按音箱配网键", ((TextView) shown(guide, R.id.tv_prepare_title)).getText().toString());
        coap.destroy();
    }
}
