package com.evrerel.universalapp.smarthome.guide;

import static cn.dorvonor.sme.assistant.DevicePageDriver.leaveFrom;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.sdkDeviceHome;
import static cn.dorvonor.sme.assistant.StoreAppDriver.findText;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceHome;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.addDeviceType;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.cloudWithCatalogue;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.shown;
import static com.evrerel.universalapp.smarthome.guide.AddDeviceHomeDriver.tapDeviceType;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;
import cn.dorvonor.sme.assistant.R;

import com.alibaba.fastjson.JSONObject;
import com.bradevio.clsdk.CLMessageManager;
import com.bradevio.iot.IOT;
import com.evrerel.universalapp.smarthome.base.device.SmartHomeDeviceManager;
import com.evrerel.universalapp.smarthome.guide.adddevice.view.AddDeviceMainActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.addresult.view.MvpBindAddSuccessActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.FragmentQRCode;
import com.evrerel.universalapp.smarthome.guide.addprogress.base.view.SelectModeActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.qrcodeguide.view.QRCodeGuideActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.scanbindguide.view.ScanGuideActivity;
import com.evrerel.universalapp.smarthome.guide.addprogress.soundWaveGuide.view.SoundWaveGuideActivity;
import com.evrerel.universalapp.util.ToastUtil2;
import com.v2.nhe.SuperSDK;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import stub.smarthome.SmartHomeCloud;
import voice.stub.SoundWaveCamera;

/**
 * A device type of the add-device home opens the guide that the cloud's guide package gives
 * its type: the choice of connection modes, then the chosen mode's guide, on the phone's Wi-Fi.
 * A camera-platform (zdk) camera's sound-wave guide sends the phone's Wi-Fi and the signed-in
 * user to the camera, which comes on line for the user; the guide binds it. Its QR-code guide shows
 * the code the camera platform makes of the Wi-Fi and the signed-in user; the camera that reads it
 * comes on line for the user, and the guide binds it. The bind result page then names the camera,
 * and the user renames it and puts it in a room there: one of the home's, one the page suggests or
 * one of the user's own.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceGuideTest {

    private static final String PHONE = "13800000091";

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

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
        onPhonesWifi("HomeNet");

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

        // the scan mode's guide hears the camera platform's messages only while it is on the screen
        list.getChildAt(1).performClick();
        ScanGuideActivity scan = followTo(ScanGuideActivity.class);
        assertTrue(CLMessageManager.getInstance().getMessageListener().contains(scan.mPresenter));
        leaveFrom(scan);
        assertFalse(CLMessageManager.getInstance().getMessageListener().contains(scan.mPresenter));
    }

    @Test
    public void aCameraThatHearsTheGuidesSoundWaveComesOnLineForTheUserAndIsBound() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        SmartHomeCloud.Account account = cloudWithCatalogue(cloud, PHONE, "guide-token");
        addDeviceType(cloud, 50002, "Acme voice cam");
        cloud.guides.addGuide("b1", 50002, "<deviceType>TYPE_ZDK_DEVICE</deviceType><guideType>19</guideType>"
                + "<guidePage><pageType>prepareDevice</pageType><title>给摄像头通电</title></guidePage>"
                + "<guidePage><pageType>inputWifi</pageType><title>连接Wi-Fi</title></guidePage>"
                + "<guidePage><pageType>soundWave</pageType><title>发送声波</title></guidePage>"
                + "<guidePage><pageType>connecting</pageType><title>正在连接</title></guidePage>");
        onPhonesWifi("HomeNet");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        SoundWaveCamera.listening("ZY-GUIDE-91", 50002, "HomeNet", "guide-pass-91");
        AddDeviceMainActivity home = signedInToCameraPlatform(cloud);

        tapDeviceType(home, 50002);
        SoundWaveGuideActivity guide = followTo(SoundWaveGuideActivity.class);
        enterWifi(guide, "guide-pass-91");
        onPage(guide, R.id.tv_sound_wave_title, R.id.btn_add_next).performClick();
        ((CheckBox) shown(guide, R.id.check_hear_and_to_next)).setChecked(true);
        shown(guide, R.id.btn_can_hear).performClick();

        // The wave carried the Wi-Fi and the signed-in user: the camera came on line for the user,
        // the guide found it, bound it and opened its bind result page, where the user renames it:
        // the platform and the device list take the name.
        MvpBindAddSuccessActivity result = followTo(MvpBindAddSuccessActivity.class);
        assertEquals(Collections.singletonList("ZY-GUIDE-91"), cloud.hjkh.cameraIdsOf(PHONE));
        rename(cloud, result, "ZY-GUIDE-91", "HallCam");
        // a shareable type that is no parent and lists no buttons shows the share button, not the sub-device one
        assertTrue(shown(result, R.id.button_share_device).isShown());
        assertFalse(result.findViewById(R.id.button_add_sub_devices).isShown());
        // the user puts it in a room that the page suggests: the home gets the room, with the camera in it
        ViewGroup rooms = result.findViewById(R.id.id_flowlayout);
        String doorway = result.getString(R.string.hardware_room_model_doorway);
        await("the suggested rooms", () -> findText(rooms, doorway) != null);
        touch(findText(rooms, doorway));
        inRoom(cloud, account, result, "ZY-GUIDE-91", doorway);
        View devices = sdkDeviceHome().getWindow().getDecorView();
        await("the camera listed by its name", () -> findText(devices, "HallCam") != null);
    }

    @Test
    public void aCameraThatReadsTheGuidesQrCodeComesOnLineForTheUserAndIsBound() {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        SmartHomeCloud.Account account = cloudWithCatalogue(cloud, PHONE, "guide-token");
        addDeviceType(cloud, 50003, "Acme code cam");
        SmartHomeCloud.Room study = cloud.addRoom(PHONE, 7, "Study");
        JSONObject hardware = new JSONObject();
        hardware.put("shareDeviceBlackList", "[50003]");
        cloud.config.publish("start_hardware", hardware);
        cloud.guides.addGuide("b1", 50003, "<deviceType>TYPE_ZDK_DEVICE</deviceType><guideType>20</guideType>"
                + "<guidePage><pageType>prepareDevice</pageType><title>给摄像头通电</title></guidePage>"
                + "<guidePage><pageType>inputWifi</pageType><title>连接Wi-Fi</title></guidePage>"
                + "<guidePage><pageType>qrcode</pageType><title>摄像头扫码</title><checkStateDesc>听到提示音</checkStateDesc>"
                + "<nextButton>下一步</nextButton></guidePage>"
                + "<guidePage><pageType>connecting</pageType><title>正在连接</title></guidePage>");
        onPhonesWifi("HomeNet");
        SoundWaveCamera.listening("ZY-CODE-91", 50003, "HomeNet", "code-pass-91");
        AddDeviceMainActivity home = signedInToCameraPlatform(cloud);

        tapDeviceType(home, 50003);
        QRCodeGuideActivity guide = followTo(QRCodeGuideActivity.class);
        enterWifi(guide, "code-pass-91");
        // the camera looks at the code on the page (the picture the page holds: the host's legacy
        // canvas draws no scaled picture into the view)
        ImageView shownCode = (ImageView) shown(guide, R.id.img_max_card);
        await("the code on the screen", () -> shownCode.getDrawable() != null);
        byte[] code = ReflectionHelpers.<List<byte[]>>getField(codePage(guide), "qrCodeImages").get(0);
        SoundWaveCamera.sees(BitmapFactory.decodeByteArray(code, 0, code.length));
        ((CheckBox) shown(guide, R.id.check_hear_and_to_next)).setChecked(true);
        shown(guide, R.id.btn_can_hear).performClick();

        // The code carried the Wi-Fi and the signed-in user: the camera came on line for the user,
        // the guide found it, bound it to the user and opened its bind result page, where the user
        // renames it and puts it in a room of the home.
        MvpBindAddSuccessActivity result = followTo(MvpBindAddSuccessActivity.class);
        assertEquals(Collections.singletonList("ZY-CODE-91"), cloud.hjkh.cameraIdsOf(PHONE));
        rename(cloud, result, "ZY-CODE-91", "DoorCam");
        // a type that the platform keeps from sharing shows no share button
        assertFalse(result.findViewById(R.id.button_share_device).isShown());
        ViewGroup rooms = result.findViewById(R.id.id_flowlayout);
        await("the home's rooms", () -> findText(rooms, "Study") != null);
        touch(findText(rooms, "Study"));
        inRoom(cloud, account, result, "ZY-CODE-91", "Study");
        assertEquals(study.roomId, device(cloud, "ZY-CODE-91").roomId);
        assertFalse(result.isFinishing());

        // then in a room of the user's own, which the add-room button makes; the page's top closes it
        touch(rooms.getChildAt(rooms.getChildCount() - 1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.sm_scenes_edit)).setText("Porch");
        touch(dialog.findViewById(R.id.sm_scenes_confirm));
        inRoom(cloud, account, result, "ZY-CODE-91", "Porch");
        touch(result.findViewById(R.id.view_top_finish));
        assertTrue(result.isFinishing());
    }

    /**
     * The page tells and selects the room the camera is in, the home on the cloud has the room with
     * the camera in it, and the app's device is in it.
     */
    private static void inRoom(SmartHomeCloud cloud, SmartHomeCloud.Account account, MvpBindAddSuccessActivity result, String macId, String room) {
        await("the room's toast", () -> ToastUtil2.currentToastView != null && ToastUtil2.currentToastView.get() != null
                && ToastUtil2.currentToastView.get().getText().toString().endsWith(room));
        View rooms = result.findViewById(R.id.id_flowlayout);
        await("the room's tag", () -> findText(rooms, room) != null && findText(rooms, room).isSelected());
        await("the room on the cloud with the camera", () -> account.rooms.stream()
                .anyMatch(home -> home.name.equals(room) && home.roomId == device(cloud, macId).roomId));
        await("the app's device in the room", () -> room.equals(SmartHomeDeviceManager.getInstance().findDeviceById(macId).getRoomName()));
    }

    /**
     * The add-device home, signed in to the camera platform: the phone's Android id and the camera
     * SDK's product key and secret are set as the app sets them, as the platform's login waits for the SDK.
     */
    private static AddDeviceMainActivity signedInToCameraPlatform(SmartHomeCloud cloud) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "3c9e5f0a1b7d4e28");
        IOT.setProductKey("pk-guide");
        SuperSDK.setProductSecret("secret-guide");
        AddDeviceMainActivity home = addDeviceHome(PHONE, "guide-token");
        await("the camera platform's login", () -> cloud.requests().contains("GET /camera/galsania/v3/cam/list_new"));
        return home;
    }

    /** The guide's first pages: the device is ready, and the phone's Wi-Fi takes this password. */
    private static void enterWifi(Activity guide, String password) {
        ((CheckBox) shown(guide, R.id.check_ensure_to_next)).setChecked(true);
        onPage(guide, R.id.check_ensure_to_next, R.id.btn_add_next).performClick();
        ((EditText) shown(guide, R.id.et_wifi_password)).setText(password);
        onPage(guide, R.id.et_wifi_password, R.id.btn_add_next).performClick();
    }

    /**
     * Once the camera took the default name that its bind result page gave it, taps the name there
     * and gives it this one: the page shows it, the platform's camera and the account's device take it.
     */
    private static void rename(SmartHomeCloud cloud, MvpBindAddSuccessActivity result, String macId, String name) {
        TextView shownName = (TextView) shown(result, R.id.view_tip);
        String defaultName = shownName.getText().toString();
        await("the default name " + defaultName, () -> defaultName.equals(cloud.hjkh.camera(macId).name)
                && defaultName.equals(device(cloud, macId).desc));
        touch(shownName);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.sm_scenes_edit)).setText(name);
        touch(dialog.findViewById(R.id.sm_scenes_confirm));
        assertEquals(name, shownName.getText().toString());
        await("the new name", () -> name.equals(cloud.hjkh.camera(macId).name) && name.equals(device(cloud, macId).desc));
    }

    /** The account's device of this id. */
    private static SmartHomeCloud.Device device(SmartHomeCloud cloud, String id) {
        return cloud.devicesOf(PHONE).stream().filter(device -> device.id.equals(id)).findFirst().get();
    }

    /** The guide's page that shows the QR code. */
    private static FragmentQRCode codePage(QRCodeGuideActivity guide) {
        for (Fragment page : guide.getSupportFragmentManager().getFragments()) {
            if (page instanceof FragmentQRCode) {
                return (FragmentQRCode) page;
            }
        }
        throw new AssertionError("no QR code page");
    }

    /** The phone is on this Wi-Fi network. */
    private static void onPhonesWifi(String ssid) {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("\"" + ssid + "\"");
        shadowOf(wifi).setNetworkId(3);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    /** The view of this id on the guide's page that shows the view shownId. */
    private static View onPage(Activity guide, int shownId, int id) {
        View page = shown(guide, shownId);
        while (page.findViewById(id) == null) {
            page = (View) page.getParent();
        }
        return page.findViewById(id);
    }
}
