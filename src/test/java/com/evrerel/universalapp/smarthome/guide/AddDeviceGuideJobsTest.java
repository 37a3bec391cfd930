package com.evrerel.universalapp.smarthome.guide;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.freshApp;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.smartHomeOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.R;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.SelectModeActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.hyrouter.AddHyRouterIF3Activity;
import com.evrerel.universalapp.smarthome.guide.addprogress.qrcodeguide.view.QRCodeGuideActivity;
import com.evrerel.universalapp.smarthome.guide.andlink.view.AddAndlinkDeviceActivity;
import com.evrerel.universalapp.smarthome.guide.bindbyscan.view.BindByScanActivity;
import com.evrerel.universalapp.smarthome.model.SmartHomeDeviceType;

import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import stub.smarthome.SmartHomeCloud;

/**
 * J091, J093, J096: the add-device home's device types open the guide that the cloud's guide package
 * gives their type (choose a mode, then that mode's guide), the gateway (andlink) guide, the home
 * router notice and the bind-by-scan guide that binds the device to the account.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceGuideJobsTest {

    private static final String PHONE = "13800000091";
    private SmartHomeCloud.Account account;

    private SmartHomeCloud cloud() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        account = cloud.addAccount(PHONE, "guide-token");
        cloud.addDeviceCatalogue.addBrand("b1", "Acme");
        cloud.addDeviceCatalogue.addCategory("1", "安防", "101", "摄像头");
        return cloud;
    }

    /** The add-device home, reached by the device home's add button. */
    private AddDeviceMainActivity addDeviceHome() {
        HeJiaQinActivity home = smartHomeOf(freshApp(), PHONE, "guide-token");
        home.findViewById(R.id.ll_add_device).performClick();
        return followTo(AddDeviceMainActivity.class);
    }

    /** Taps the device type in the home's category grid. */
    private static void tapDeviceType(AddDeviceMainActivity page, int typeId) {
        RecyclerView grid = page.findViewById(R.id.hardware_list_sub_category);
        View[] cell = new View[1];
        await("the device type " + typeId, () -> {
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 4000);
            for (int i = 0; i < grid.getChildCount(); i++) {
                Object tag = grid.getChildAt(i).getTag();
                if (tag instanceof SmartHomeDeviceType && ((SmartHomeDeviceType) tag).getId() == typeId) {
                    cell[0] = grid.getChildAt(i);
                }
            }
            return cell[0] != null;
        });
        cell[0].performClick();
    }

    private static View shown(Activity page, int id) {
        View[] view = new View[1];
        await("view " + page.getResources().getResourceEntryName(id), () -> {
            view[0] = page.getWindow().getDecorView().findViewById(id);
            return view[0] != null && view[0].isShown();
        });
        return view[0];
    }

    @Test
    public void aGuideWithModesOpensTheChosenModesGuideOnThePhonesWifi() {
        SmartHomeCloud cloud = cloud();
        cloud.addDeviceCatalogue.addDeviceType(50001, "Acme cam", "b1", "1", "101");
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

        tapDeviceType(addDeviceHome(), 50001);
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

    @Test
    public void aGatewayTypeOpensTheGatewayGuideFromPreparationToConnecting() {
        SmartHomeCloud cloud = cloud();
        cloud.addDeviceCatalogue.addDeviceType(50003, "Acme gateway", "b1", "1", "101", "if.protocol", "1");

        tapDeviceType(addDeviceHome(), 50003);
        AddAndlinkDeviceActivity guide = followTo(AddAndlinkDeviceActivity.class);

        View next = shown(guide, R.id.btn_add_hy_router_next);
        ((CheckBox) guide.findViewById(R.id.check_ongoing_condition)).setChecked(true);
        next.performClick();
        shown(guide, R.id.btn_cancel_connecting);
        assertTrue(((TextView) guide.findViewById(R.id.text_view_countdown_second)).getText().length() > 0);
    }

    @Test
    public void aRouterTypeShowsTheRouterNoticeAndABindByScanTypeBindsTheEnteredDevice() {
        SmartHomeCloud cloud = cloud();
        cloud.addDeviceCatalogue.addDeviceType(50004, "Acme router", "b1", "1", "101", "if.protocol", "0");
        cloud.addDeviceCatalogue.addDeviceType(50002, "Acme box", "b1", "1", "101");
        cloud.guides.addGuide("b1", 50002, "<guideType>11</guideType>"
                + "<guidePage><pageType>scanDevice</pageType><title>扫描设备码</title></guidePage>"
                + "<guidePage><pageType>inputmac</pageType><title>输入设备码</title></guidePage>");
        AddDeviceMainActivity home = addDeviceHome();

        tapDeviceType(home, 50004);
        AddHyRouterIF3Activity notice = followTo(AddHyRouterIF3Activity.class);
        notice.findViewById(R.id.button_i_know).performClick();
        assertTrue(notice.isFinishing());

        tapDeviceType(home, 50002);
        BindByScanActivity guide = followTo(BindByScanActivity.class);
        shown(guide, R.id.tv_title_to_input).performClick();
        ((EditText) shown(guide, R.id.et_input_id)).setText("CMCC-BOX-0001");
        guide.findViewById(R.id.sm_guide_next_btn).performClick();
        await("the bound device", () -> !account.devices.isEmpty());
        assertEquals("CMCC-BOX-0001", account.devices.get(0).id);
        assertEquals(50002, account.devices.get(0).deviceTypeId);
    }
}
