package com.evrerel.universalapp.smarthome.control.camera.view;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitBackgroundQuiet;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.follow;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraAccount;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraHome;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.followTo;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;
import static cn.dorvonor.sme.assistant.StoreAppDriver.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;
import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.camera.manager.SDIotManager;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.CameraDetailActivity;
import com.evrerel.universalapp.smarthome.control.camera.view.preference.CameraPurposeSettingActivity;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.DeviceShareActivitySD;
import com.evrerel.universalapp.smarthome.hjkh.view.SdPictureAndSoundPreferenceActivity;
import com.evrerel.universalapp.smarthome.hjkh.view.XiaomiNightModeActivity;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.widget.HardwareSettingView;
import com.v2.nhe.stub.CameraCloudServer;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.smarthome.SmartHomeCloud;

/**
 * The camera settings (the hub, picture and sound, the camera SDK's reboot, the share entry), from the smart-home sign-in: it opens the camera session
 * (the platform's camera login, then the camera cloud's device list), and the camera control page's
 * settings entry opens the settings hub of the camera with the intent it builds.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest {

    private static final String PHONE = "13800000041";
    /** One of the cameras the hub offers a reboot to. */
    private static final String CAMERA = "232073";
    /** A camera's device type. */
    private static final int CAMERA_TYPE = 20001;

    private static CameraCloudServer cameraCloud;

    /**
     * The device home of an account with one camera (with cloud storage), its camera session open; the camera's type
     * is in the device-type catalogue, a camera control offering night vision, people and face detection; the
     * platform's lab holds face detection open.
     */
    private static HeJiaQinActivity homeWithACamera() throws IOException {
        // the ability bits: people detection (0x80), face detection (0x10000)
        return homeWithACamera("[65664, 0, 0, 0]");
    }

    /** The same home, the camera reporting the given ability words. */
    private static HeJiaQinActivity homeWithACamera(String abilities) throws IOException {
        cameraCloud = cameraAccount(PHONE, CAMERA, CAMERA_TYPE);
        cameraCloud.setCloudService(CAMERA, 1);
        SmartHomeCloud.start().timeTrack.addLabFunction("faceDetection", 1);
        // the camera reports night vision: supported, automatic
        cameraCloud.putDeviceSetting(CAMERA, "general/nightVision", "{\"value\":\"Auto\",\"support\":\"1\"}");
        cameraCloud.putDeviceAttribute(CAMERA, 501, "{\"desc\":\"" + abilities + "\"}");
        ControlModel model = DevicePageDriver.model(CAMERA_TYPE, 27, "camera");
        model.setPropertyList(new ArrayList<>(Collections.singletonList(new Property("allFunctions", "nightVision,humanShapeDetection,faceDetection"))));
        DevicePageDriver.catalogue(CAMERA_TYPE, model);
        return cameraHome(PHONE, CAMERA);
    }

    /** The settings hub, from the settings entry of the camera page that a tap on the camera's card opens. */
    private static CameraPreferenceActivity settingsOf(HeJiaQinActivity home) {
        touch(openDevice(home, CAMERA, CameraControlActivity.class).findViewById(R.id.iv_set));
        return awaitScreen(CameraPreferenceActivity.class);
    }

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    /**
     * The hub shows the camera's name, the end of the insurance bought for it, the AI packages of a camera
     * let into the platform's AI functions, the real-time alarms sold in the account's province and what the user
     * chose that the camera watches and the family care the user takes; renaming the camera from there reaches the camera cloud.
     */
    @Test
    public void settingsHubRenamesTheCamera() throws Exception {
        HeJiaQinActivity home = homeWithACamera();
        SmartHomeCloud.start().timeTrack.whiteList(CAMERA);
        ZoneId zone = ZoneId.systemDefault();
        SmartHomeCloud.start().anfang.addInsurance(CAMERA, "https://h5.example/insurance",
                LocalDate.of(2030, 1, 1).atStartOfDay(zone).toInstant().toEpochMilli(),
                LocalDate.of(2030, 12, 31).atStartOfDay(zone).toInstant().toEpochMilli());
        SmartHomeCloud.start().anfang.addDeviceService(CAMERA, "aft", "Real-time alarms", "https://h5.example/aft", false);
        SmartHomeCloud.start().content.addBanner("FC7C389", "Real-time alarms", "http://127.0.0.1/banners/aft.png", "https://h5.example/aft");
        SmartHomeCloud.start().hjkh.addPurposeTag("1", "Family", "11", "Baby");
        SmartHomeCloud.start().hjkh.addPurposeTag("1", "Family", "12", "Elders");
        SmartHomeCloud.start().hjkh.addPurposeTag("2", "Home", "21", "Door");
        SmartHomeCloud.start().hjkh.choosePurposes(CAMERA, PHONE, "11", "21");
        SmartHomeCloud.start().hjkh.takeFamilyCare(CAMERA, PHONE);
        CameraPreferenceActivity settings = settingsOf(home);
        TextView purpose = settings.findViewById(R.id.tv_purpose);
        await("what the camera watches", () -> "看Baby、Door".contentEquals(purpose.getText()));
        TextView name = settings.findViewById(R.id.tv_camera_name);
        await("the camera's name", () -> "Door camera".contentEquals(name.getText()));
        RecyclerView rows = settings.findViewById(R.id.rv_new_setting);
        await("the insurance's end", () -> DevicePageDriver.rowWithText(rows, "2030-12-31 到期") != null);
        await("the AI packages", () -> DevicePageDriver.rowWithText(rows, "AI套餐管理") != null);
        await("the real-time alarms", () -> DevicePageDriver.rowWithText(rows, "实时告警") != null);
        await("the family care on", () -> DevicePageDriver.rowWithText(rows, settings.getString(R.string.hardware_already_on)) != null);

        settings.findViewById(R.id.tv_camera_name_layout).performClick();
        CommonRenameActivity rename = follow(CommonRenameActivity.class);
        ((EditText) rename.findViewById(R.id.et_remark)).setText("Porch camera");
        rename.findViewById(R.id.text_title_right).performClick();

        await("the new name in the camera cloud", () -> "\"Porch camera\"".equals(cameraCloud.getDeviceSetting(CAMERA, "name")));
        // and in the app's camera, once the cloud's answer is in
        await("the new name in the app", () -> "Porch camera".equals(SDIotManager.getInstance().getCameraInfo(CAMERA).getName()));
    }

    /** A camera whose first ability word has its top bit set still gets its hub, with its reboot entry. */
    @Test
    public void settingsHubOpensForACameraWithTheTopAbilityBit() throws Exception {
        // people and face detection (0x10080), and bit 31
        CameraPreferenceActivity settings = settingsOf(homeWithACamera("[2147549312, 0, 0, 0]"));
        View reboot = settings.findViewById(R.id.tv_reboot);
        await("the reboot entry", () -> reboot.getVisibility() == View.VISIBLE);
        assertFalse(settings.isFinishing());
    }

    /** The hub shows the lab group (face detection, open in the platform's lab) and how many members the camera is shared with. */
    @Test
    public void settingsHubShowsTheLabGroupAndTheShareCount() throws Exception {
        HeJiaQinActivity home = homeWithACamera();
        cameraCloud.shareWithMember(CAMERA, "13800000042", "Mum");
        cameraCloud.shareWithMember(CAMERA, "13800000043", "Dad");
        CameraPreferenceActivity settings = settingsOf(home);
        RecyclerView rows = settings.findViewById(R.id.rv_new_setting);
        await("the lab group", () -> DevicePageDriver.rowWithText(rows, settings.getString(R.string.hardware_sd_experimental_function)) != null);
        await("the share count", () -> DevicePageDriver.rowWithText(rows, settings.getString(R.string.hardware_hemu_setting_share_amount, 2)) != null);
    }

    /**
     * The hub's purpose page: a purpose the user picks there is kept by the platform when the page is left, and the
     * hub shows it.
     */
    @Test
    public void purposePickedOnItsPageShowsOnTheHub() throws Exception {
        HeJiaQinActivity home = homeWithACamera();
        SmartHomeCloud.start().hjkh.addPurposeTag("1", "Family", "11", "Baby");
        SmartHomeCloud.start().hjkh.addPurposeTag("1", "Family", "12", "Elders");
        CameraPreferenceActivity settings = settingsOf(home);
        settings.findViewById(R.id.tv_purpose_layout).performClick();
        CameraPurposeSettingActivity page = follow(CameraPurposeSettingActivity.class);
        RecyclerView tags = page.findViewById(R.id.purpose_recycle_view);
        await("the purpose tags", () -> DevicePageDriver.rowWithText(tags, "Elders") != null);
        DevicePageDriver.rowWithText(tags, "Elders").performClick();
        touch(page.findViewById(R.id.image_title_back));

        TextView purpose = settings.findViewById(R.id.tv_purpose);
        await("the picked purpose on the hub", () -> "看Elders".contentEquals(purpose.getText()));
    }

    /** The hub's family care: hours picked on its page are kept by the platform when the page is left, and show when it opens again. */
    @Test
    public void familyCareHoursShowWhenItsPageOpensAgain() throws Exception {
        HeJiaQinActivity home = homeWithACamera();
        SmartHomeCloud.start().hjkh.takeFamilyCare(CAMERA, PHONE);
        CameraPreferenceActivity settings = settingsOf(home);
        ActivityController<CameraFamilyCareActivity> page = familyCareOf(settings);
        View custom = page.get().findViewById(R.id.rl_custom);
        await("the custom hours", () -> custom.getVisibility() == View.VISIBLE);
        custom.performClick();
        RecyclerView hours = page.get().findViewById(R.id.rv_select_period);
        // from 6 o'clock (the third three hours) to 15 o'clock (the end of the fifth)
        DevicePageDriver.row(hours, 2).findViewById(R.id.rl_period).performClick();
        DevicePageDriver.row(hours, 4).findViewById(R.id.rl_period).performClick();
        String onePeriod = page.get().getString(R.string.hardware_camera_family_care_select_tip2, "1");
        assertEquals(onePeriod, ((TextView) page.get().findViewById(R.id.tv_custom_select_desc)).getText().toString());
        page.pause().stop().destroy();
        awaitBackgroundQuiet("the hours sent");

        TextView shown = familyCareOf(settings).get().findViewById(R.id.tv_custom_select_desc);
        await("the saved hours on the page", () -> shown.getVisibility() == View.VISIBLE && onePeriod.contentEquals(shown.getText()));
    }

    /** The hub's family care: its page left before the platform's answer keeps the hours picked earlier. */
    @Test
    public void familyCareHoursKeptWhenItsPageIsLeftBeforeItLoads() throws Exception {
        HeJiaQinActivity home = homeWithACamera();
        SmartHomeCloud.start().hjkh.takeFamilyCare(CAMERA, PHONE);
        CameraPreferenceActivity settings = settingsOf(home);
        ActivityController<CameraFamilyCareActivity> page = familyCareOf(settings);
        View custom = page.get().findViewById(R.id.rl_custom);
        await("the custom hours", () -> custom.getVisibility() == View.VISIBLE);
        custom.performClick();
        RecyclerView hours = page.get().findViewById(R.id.rv_select_period);
        DevicePageDriver.row(hours, 2).findViewById(R.id.rl_period).performClick();
        DevicePageDriver.row(hours, 4).findViewById(R.id.rl_period).performClick();
        String onePeriod = page.get().getString(R.string.hardware_camera_family_care_select_tip2, "1");
        page.pause().stop().destroy();
        awaitBackgroundQuiet("the hours sent");

        // opened again on a slow network and left before the platform answers
        RecyclerView rows = settings.findViewById(R.id.rv_new_setting);
        DevicePageDriver.rowWithText(rows, settings.getString(R.string.hardware_already_on)).performClick();
        await("the family care page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        SmartHomeCloud.start().holdAnswers();
        Robolectric.buildActivity(CameraFamilyCareActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().pause().stop().destroy();
        SmartHomeCloud.start().releaseAnswers();
        awaitBackgroundQuiet("the page's requests");

        TextView shown = familyCareOf(settings).get().findViewById(R.id.tv_custom_select_desc);
        await("the hours still on the page", () -> shown.getVisibility() == View.VISIBLE && onePeriod.contentEquals(shown.getText()));
    }

    /** The family-care page, from the hub's family-care row (which shows the care on). */
    private static ActivityController<CameraFamilyCareActivity> familyCareOf(CameraPreferenceActivity settings) {
        RecyclerView rows = settings.findViewById(R.id.rv_new_setting);
        String on = settings.getString(R.string.hardware_already_on);
        await("the family care row", () -> DevicePageDriver.rowWithText(rows, on) != null);
        awaitBackgroundQuiet("the hub's camera data");
        DevicePageDriver.rowWithText(rows, on).performClick();
        await("the family care page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(CameraFamilyCareActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    /**
     * The hub with the camera SDK's reboot: confirming the hub's reboot has the camera cloud reboot the
     * camera, and the hub's progress ends with the SDK's answer.
     */
    @Test
    public void settingsHubRebootsTheCamera() throws Exception {
        CameraPreferenceActivity settings = settingsOf(homeWithACamera());
        View reboot = settings.findViewById(R.id.tv_reboot);
        await("the reboot entry", () -> reboot.getVisibility() == View.VISIBLE);
        reboot.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();

        await("the camera rebooted", () -> cameraCloud.rebootsOf(CAMERA) == 1);
        await("the progress ended", () -> settings.getSupportFragmentManager().findFragmentByTag("CameraPreferenceActivity") == null);
    }

    /**
     * The hub's picture-and-sound row (shown for a camera whose type offers night vision and
     * that reports it) opens the page, whose night-vision row opens the night modes; picking "on"
     * is kept by the camera.
     */
    @Test
    public void nightVisionSetFromPictureAndSound() throws Exception {
        CameraPreferenceActivity settings = settingsOf(homeWithACamera());
        RecyclerView rows = settings.findViewById(R.id.rv_new_setting);
        await("the picture and sound row", () -> DevicePageDriver.rowWithText(rows, "画面与声音") != null);
        DevicePageDriver.rowWithText(rows, "画面与声音").performClick();

        SdPictureAndSoundPreferenceActivity pictureAndSound = awaitScreen(SdPictureAndSoundPreferenceActivity.class);
        View nightVision = pictureAndSound.findViewById(R.id.rl_night_sight);
        await("the night vision row", () -> nightVision.getVisibility() == View.VISIBLE);
        touch(nightVision);
        XiaomiNightModeActivity nightModes = follow(XiaomiNightModeActivity.class);
        TextView on = nightModes.findViewById(R.id.layout_model_1);
        assertEquals(nightModes.getString(R.string.hardware_on), on.getText().toString());
        touch(on);

        await("night vision on at the camera", () -> String.valueOf(cameraCloud.getDeviceSetting(CAMERA, "nightVision")).contains("\"On\""));
        await("the progress dialog gone", () -> nightModes.getSupportFragmentManager().findFragmentByTag("progress") == null);
    }

    /**
     * Sharing from the hub: its share row sends the share link, which opens the camera's share page; a member's share
     * ended there leaves the page's list.
     */
    @Test
    public void settingsHubOpensTheCamerasSharePage() throws Exception {
        HeJiaQinActivity home = homeWithACamera();
        cameraCloud.shareWithMember(CAMERA, "13800000042", "Mum");
        CameraPreferenceActivity settings = settingsOf(home);
        RecyclerView rows = settings.findViewById(R.id.rv_new_setting);
        // the row sends the link once the hub has the camera's device from the account's device list
        await("the share row", () -> DevicePageDriver.rowWithText(rows, "设备分享") != null);
        awaitBackgroundQuiet("the hub's camera data");
        DevicePageDriver.rowWithText(rows, "设备分享").performClick();

        DeviceShareActivitySD share = followTo(DeviceShareActivitySD.class);
        assertEquals(share.getString(R.string.hekanhu_camera_share), ((TextView) share.findViewById(R.id.tv_title)).getText().toString());
        // the page found the link's camera (it closes for an unknown one)
        assertFalse(share.isFinishing());

        RecyclerView members = share.findViewById(R.id.ry_device_share);
        await("the member", () -> DevicePageDriver.rowWithText(members, "Mum") != null);
        DevicePageDriver.rowWithText(members, "Mum").findViewById(R.id.bt_device_share_arrow).performClick();
        // the dialog holds its OK listener weakly: a collection before the tap must not lose it
        System.gc();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        // the header, the title, no member
        await("the member gone", () -> members.getAdapter().getItemCount() == 2 && DevicePageDriver.rowWithText(members, "Mum") == null);
    }

    /** The camera's detail marks a newer firmware waiting for the camera, and shows no update word while none runs. */
    @Test
    public void detailMarksAWaitingFirmware() throws Exception {
        CameraPreferenceActivity settings = settingsOf(homeWithACamera());
        cameraCloud.putServiceVersion(CAMERA, 1, "1.0.0");
        cameraCloud.putServiceVersion(CAMERA, 2, "1.0.1");
        // a newer firmware is published while the settings show
        cameraCloud.addFirmwareUpdate(CAMERA, "2.0.0", "https://update.example/fw.bin", false);
        touch(settings.findViewById(R.id.include_camera_header));
        CameraDetailActivity detail = awaitScreen(CameraDetailActivity.class);
        View mark = detail.findViewById(R.id.iv_firmware_red_dot);
        await("the firmware mark", () -> mark.isShown() && mark.getWidth() > 0 && mark.getHeight() > 0);
        assertEquals(null, findText(detail.getWindow().getDecorView(), detail.getString(R.string.hardware_xiaomi_is_updating)));
    }

    /** A camera that reports its firmware version alone still gets its version shown and a newer firmware marked. */
    @Test
    public void detailMarksAFirmwareOfACameraWithOneVersion() throws Exception {
        CameraPreferenceActivity settings = settingsOf(homeWithACamera());
        cameraCloud.putServiceVersion(CAMERA, 1, "1.0.0");
        cameraCloud.addFirmwareUpdate(CAMERA, "2.0.0", "https://update.example/fw.bin", false);
        touch(settings.findViewById(R.id.include_camera_header));
        CameraDetailActivity detail = awaitScreen(CameraDetailActivity.class);
        View mark = detail.findViewById(R.id.iv_firmware_red_dot);
        await("the firmware mark", () -> mark.isShown() && mark.getWidth() > 0 && mark.getHeight() > 0);
        assertEquals("1.0.0", ((TextView) detail.findViewById(R.id.tv_firmware_version)).getText().toString());
    }

    /**
     * The hub's header opens the camera's detail, whose QR code row (offered to the camera's owner) opens
     * the camera's QR code; its Save keeps the code's picture.
     */
    @Test
    public void detailQrCodeSaved() throws Exception {
        CameraPreferenceActivity settings = settingsOf(homeWithACamera());
        touch(settings.findViewById(R.id.include_camera_header));
        CameraDetailActivity detail = awaitScreen(CameraDetailActivity.class);
        // the rows the detail shows say what they are; the IoT versions, which it never reads, stand hidden
        assertEquals("Wi-Fi信号强度", detail.<HardwareSettingView>findViewById(R.id.wifi_strength_hsv).titleView.getText().toString());
        assertEquals("播放器版本", detail.<HardwareSettingView>findViewById(R.id.video_player_version_hsv).titleView.getText().toString());
        assertFalse(detail.findViewById(R.id.hsv_firmware_version).isShown() || detail.findViewById(R.id.hsv_software_version).isShown());
        touch(detail.findViewById(R.id.rl_device_qrcode));
        CameraSettingSecondLevelActivity qrCode = awaitScreen(CameraSettingSecondLevelActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        touch(qrCode.findViewById(R.id.save_qrcode_layout));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, qrCode.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).list((dir, name) -> name.contains("_qrcode_")).length);
    }
}
