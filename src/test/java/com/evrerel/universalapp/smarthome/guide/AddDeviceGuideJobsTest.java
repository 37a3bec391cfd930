package com.evrerel.universalapp.smarthome.guide;

import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceHome;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceType;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.cloudWithCatalogue;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.shown;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.tapDeviceType;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;

import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.SelectModeActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.qrcodeguide.view.QRCodeGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import stub.smarthome.SmartHomeCloud;

/**
 * J091: a device type of the add-device home opens the guide that the cloud's guide package gives
 * its type: the choice of connection modes, then the chosen mode's guide, on the phone's Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceGuideJobsTest {

    private static final String PHONE = "13800000091";

    @Test
    public void aGuideWithModesOpensTheChosenModesGuideOnThePhonesWifi() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloudWithCatalogue(cloud, PHONE, "guide-token");
        addDeviceType(cloud, 50001, "Acme cam");
        cloud.guides.addGuide("b1", 50001, "<deviceType>TYPE_SD_DEVICE</deviceType><guideType>20</guideType>"
                + "<guidePage><pageType>newSelectPage</pageType><title>选择添加方式</title><guideTipList>"
                + "<guideTip><mainTips>二维码配网</mainTips><subguideType>20</subguideType></guideTip>"
                + "<guideTip><mainTips>扫码配网</mainTips><subguideType>21</subguideType></guideTip>"
                + "</guideTipList></guidePage>"
                + "<guidePage><pageType>prepareDevice</pageType><title>给摄像头通电</title><guideTipList>"
                + "<guideTip><mainTips>听到提示音后继续</mainTips></guideTip></guideTipList></guidePage>"
                + "<guidePage><pageType>inputWifi</pageType><title>连接Wi-Fi</title></guidePage>"
                + "<guidePage><pageType>qrcode</pageType><title>摄像头扫码</title></guidePage>");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("\"HomeNet\"");
        shadowOf(wifi).setNetworkId(3);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        tapDeviceType(addDeviceHome(PHONE, "guide-token"), 50001);
        SelectModeActivity modes = followTo(SelectModeActivity.class);

        assertEquals("选择添加方式", ((TextView) modes.findViewById(R.id.hardware_text_title)).getText().toString());
        RecyclerView list = modes.findViewById(R.id.hardware_list_connection_modes);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        list.getChildAt(0).performClick();
        QRCodeGuideActivity guide = followTo(QRCodeGuideActivity.class);

        assertEquals("给摄像头通电", ((TextView) shown(guide, R.id.tv_prepare_title)).getText().toString());
        ((CheckBox) guide.findViewById(R.id.check_ensure_to_next)).setChecked(true);
        guide.findViewById(R.id.btn_add_next).performClick();
        assertEquals("HomeNet", ((EditText) shown(guide, R.id.et_wifi_ssid)).getText().toString());
    }
}
