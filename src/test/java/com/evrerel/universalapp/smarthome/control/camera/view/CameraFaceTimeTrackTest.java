package com.evrerel.universalapp.smarthome.control.camera.view;

import static cn.dorvonor.sme.assistant.DevicePageDriver.hasText;
import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static cn.dorvonor.sme.assistant.DevicePageDriver.rowWithText;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitBackgroundQuiet;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraAccount;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraHome;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;
import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.alibaba.fastjson.JSON;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraFaceAdapter;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraBottomBtnModel;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.evrerel.universalapp.smarthome.http.model.base.Property;
import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.widget.CameraTimeVideoPlayer;
import com.v2.nhe.stub.CameraCloudServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stub.smarthome.SmartHomeCloud;

/**
 * The camera page that a tap on the camera's card opens (its type in the catalogue, a camera
 * control), and the buttons under its live picture: face recognition (a function of the type) and time
 * tracking (shown for a camera the platform lets into it).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraFaceTimeTrackTest {

    static final String PHONE = "13800000069";
    static final String CAMERA = "cam-69";
    /** A camera's device type. */
    private static final int CAMERA_TYPE = 20069;

    static CameraCloudServer cameraCloud;
    private final SmartHomeCloud cloud = SmartHomeCloud.start();

    /** The account with its one camera (with cloud storage), its type listed with the buttons its live page shows. */
    static HeJiaQinActivity homeWithACamera() throws Exception {
        cameraCloud = cameraAccount(PHONE, CAMERA, CAMERA_TYPE);
        cameraCloud.setCloudService(CAMERA, 1);
        // the ability bits: face detection (0x10000) and face sensitivity (0x800, second word); face detection on
        cameraCloud.putDeviceAttribute(CAMERA, 501, "{\"desc\":\"[65536, 2048, 0, 0]\"}");
        cameraCloud.putDeviceSetting(CAMERA, "general/faceActivityRecognition", "{\"value\":\"On\",\"support\":\"1\"}");
        ControlModel model = DevicePageDriver.model(CAMERA_TYPE, 27, "camera");
        model.setPropertyList(new ArrayList<>(Arrays.asList(new Property("bottomBtns", "talk,album,face"),
                new Property("allFunctions", "faceDetection,faceSensitivity"))));
        DevicePageDriver.catalogue(CAMERA_TYPE, model);
        return cameraHome(PHONE, CAMERA);
    }

    /** Taps the name of the button of this type under the live picture. */
    private static void tapButton(CameraControlActivity page, String type) {
        RecyclerView buttons = page.findViewById(R.id.rv_bottom_btns);
        int[] at = {-1};
        await("the " + type + " button", () -> {
            if (buttons.getAdapter() == null) {
                return false;
            }
            List<CameraBottomBtnModel> models = ReflectionHelpers.getField(buttons.getAdapter(), "btnModels");
            for (int i = 0; i < models.size(); i++) {
                if (type.equals(models.get(i).getBtnType())) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        await("the " + type + " button laid out", () -> {
            idle(16); // the list lays its rows out on the page's next frame
            return buttons.findViewHolderForAdapterPosition(at[0]) != null;
        });
        touch(row(buttons, at[0]).findViewById(R.id.tv_btn));
    }

    /** The face button opens the camera's face library: its named and unnamed faces. */
    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    @Test
    public void faceButtonShowsTheFaceLibrary() throws Exception {
        HeJiaQinActivity home = homeWithACamera();
        cloud.faces.addFace(CAMERA, "f1", "Grandma", System.currentTimeMillis());
        cloud.faces.addFace(CAMERA, "u1", null, System.currentTimeMillis());
        CameraControlActivity page = openDevice(home, CAMERA, CameraControlActivity.class);

        tapButton(page, "face");
        CameraFaceSettingActivity faces = awaitScreen(CameraFaceSettingActivity.class);

        RecyclerView library = faces.findViewById(R.id.rv_data);
        await("the faces", () -> library.getAdapter() != null && library.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, library.getVisibility());
        // the named face first, then the others under their header
        assertEquals("Grandma", ((TextView) row(library, 0).findViewById(R.id.face_item_remark_name)).getText().toString());
    }

    /**
     * A face the camera saw, opened from the face library, is given a name, renamed, and loses the picture
     * the user picks.
     */
    @Test
    public void aFaceIsNamedRenamedAndLosesAPicture() throws Exception {
        HeJiaQinActivity home = homeWithACamera();
        cloud.faces.addFace(CAMERA, "u1", null, System.currentTimeMillis());
        CameraControlActivity page = openDevice(home, CAMERA, CameraControlActivity.class);
        tapButton(page, "face");
        CameraFaceSettingActivity faces = awaitScreen(CameraFaceSettingActivity.class);
        RecyclerView library = faces.findViewById(R.id.rv_data);
        await("the face", () -> library.getAdapter() != null
                && library.getAdapter().getItemViewType(0) == CameraFaceAdapter.TYPE_ITEM_UNREMARK);
        row(library, 0).performClick();

        CameraFaceManagerActivity face = awaitScreen(CameraFaceManagerActivity.class);
        TextView shownName = face.findViewById(R.id.tv_header_name);
        name(face, "Grandpa");
        // the page has the cloud's answer once it shows the name (a tap before it would meet the answer's dismissal)
        await("the face named", () -> "Grandpa".equals(cloud.faces.face(CAMERA, "u1").getString("faceName"))
                && "Grandpa".contentEquals(shownName.getText()));
        name(face, "Grandad");
        await("the face renamed", () -> "Grandad".equals(cloud.faces.face(CAMERA, "u1").getString("faceName"))
                && "Grandad".contentEquals(shownName.getText()));

        // choose the face's one picture and delete it
        RecyclerView pictures = face.findViewById(R.id.rv_container);
        await("the face's picture", () -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() > 0);
        face.findViewById(R.id.text_title_right).performClick();
        row(pictures, pictures.getAdapter().getItemCount() - 1).findViewById(R.id.cbCheck).performClick();
        touch(face.findViewById(R.id.iv_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        await("the picture gone", () -> cloud.faces.pictureCount(CAMERA, "u1") == 0);
    }

    /** A picture whose face left the library meanwhile (the platform refuses its deletion) is told not deleted. */
    @Test
    public void aRefusedPictureDeletionIsToldFailed() throws Exception {
        HeJiaQinActivity home = homeWithACamera();
        cloud.faces.addFace(CAMERA, "u1", null, System.currentTimeMillis());
        CameraControlActivity page = openDevice(home, CAMERA, CameraControlActivity.class);
        tapButton(page, "face");
        CameraFaceSettingActivity faces = awaitScreen(CameraFaceSettingActivity.class);
        RecyclerView library = faces.findViewById(R.id.rv_data);
        await("the face", () -> library.getAdapter() != null
                && library.getAdapter().getItemViewType(0) == CameraFaceAdapter.TYPE_ITEM_UNREMARK);
        row(library, 0).performClick();
        CameraFaceManagerActivity face = awaitScreen(CameraFaceManagerActivity.class);
        RecyclerView pictures = face.findViewById(R.id.rv_container);
        await("the face's picture", () -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() > 0);
        face.findViewById(R.id.text_title_right).performClick();
        row(pictures, pictures.getAdapter().getItemCount() - 1).findViewById(R.id.cbCheck).performClick();

        // the face is deleted from another phone before this one deletes its picture
        cloud.faces.reset();
        touch(face.findViewById(R.id.iv_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        await("the deletion told failed", () -> ShadowToast.getLatestToast() != null
                && hasText(ShadowToast.getLatestToast().getView(), face.getString(R.string.hardware_sd_delete_failed)));
    }

    /** Types the name into the face page's name dialog and confirms it. */
    private static void name(CameraFaceManagerActivity face, String name) {
        touch(face.findViewById(R.id.rl_header_name_edit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.sm_scenes_edit)).setText(name);
        touch(dialog.findViewById(R.id.sm_scenes_confirm));
    }

    /**
     * The time button (the camera is let into time tracking) opens the time-track page; picking a
     * day in its date strip plays that day's time-lapse video and lists its people; picking a person plays
     * theirs.
     */
    @Test
    public void timeButtonPlaysADaysTimeTrackVideos() throws Exception {
        HeJiaQinActivity home = homeWithACamera();
        long twoDaysAgo = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L;
        cloud.timeTrack.whiteList(CAMERA);
        cloud.timeTrack.addVideo(CAMERA, twoDaysAgo, null, null, "http://127.0.0.1/time/all.mp4");
        cloud.timeTrack.addVideo(CAMERA, twoDaysAgo, "p1", "Grandma", "http://127.0.0.1/time/p1.mp4");
        CameraControlActivity page = openDevice(home, CAMERA, CameraControlActivity.class);

        tapButton(page, "time");
        CameraTimeTrackActivity timeTrack = awaitScreen(CameraTimeTrackActivity.class);
        // the strip's first week, today first: the day before yesterday is its third day
        View strip = timeTrack.findViewById(R.id.datePicker);
        await("the date strip", () -> strip.findViewWithTag(0) != null);
        RecyclerView week = strip.findViewWithTag(0);
        row(week, 2).performClick();

        // that day's whole video comes first and plays
        CameraTimeVideoPlayer player = timeTrack.findViewById(R.id.video_player);
        await("the day's video on the player", () -> "http://127.0.0.1/time/all.mp4".equals(player.url));
        // the video playing, its sound and speed buttons take taps
        await("the speed button enabled", () -> timeTrack.findViewById(R.id.iv_speed).isEnabled());
        assertTrue(timeTrack.findViewById(R.id.iv_volume).isEnabled());
        assertEquals(View.VISIBLE, timeTrack.findViewById(R.id.rl_has_video).getVisibility());
        assertEquals(View.GONE, timeTrack.findViewById(R.id.rl_no_video).getVisibility());

        // the whole day, then the day's people
        RecyclerView people = timeTrack.findViewById(R.id.rv_faces);
        assertEquals(2, people.getAdapter().getItemCount());
        View grandma = row(people, 1);
        assertEquals("Grandma", ((TextView) grandma.findViewById(R.id.face_item_remark_name)).getText().toString());
        grandma.performClick();
        await("Grandma's video on the player", () -> "http://127.0.0.1/time/p1.mp4".equals(player.url));
    }

    /**
     * The day's video lists its moments under the player, each at its place in the video in minutes and
     * seconds, also on a phone whose time zone is half an hour off the hour.
     */
    @Test
    public void timeTrackMomentsShowTheirPlaceInTheVideo() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            HeJiaQinActivity home = homeWithACamera();
            long twoDaysAgo = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L;
            cloud.timeTrack.whiteList(CAMERA);
            cloud.timeTrack.addVideo(CAMERA, twoDaysAgo, null, null, "http://127.0.0.1/time/all.mp4").put("videoInfos",
                    JSON.parseArray("[{\"videoUrl\":\"http://127.0.0.1/time/all.mp4\",\"moments\":[{\"imgUrl\":\"http://127.0.0.1/time/m1.jpg\",\"timestamp\":125}]}]"));
            CameraControlActivity page = openDevice(home, CAMERA, CameraControlActivity.class);
            tapButton(page, "time");
            CameraTimeTrackActivity timeTrack = awaitScreen(CameraTimeTrackActivity.class);
            View strip = timeTrack.findViewById(R.id.datePicker);
            await("the date strip", () -> strip.findViewWithTag(0) != null);
            RecyclerView week = strip.findViewWithTag(0);
            row(week, 2).performClick();

            // 125 seconds into the video
            RecyclerView moments = timeTrack.findViewById(R.id.rv_moment);
            assertEquals("02:05", ((TextView) row(moments, 0).findViewById(R.id.tv_time)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /**
     * With a time-track package bought, the time-track page's settings take one of the platform's video
     * templates and the pet switch.
     */
    @Test
    public void timeTrackSettingsTakeATemplateAndThePetSwitch() throws Exception {
        HeJiaQinActivity home = homeWithACamera();
        cloud.timeTrack.whiteList(CAMERA);
        cloud.timeTrack.buyPackage(CAMERA, "Time track year", 365);
        cloud.timeTrack.addTemplate("t1", "Warm");
        cloud.timeTrack.addTemplate("t2", "Retro");
        CameraControlActivity page = openDevice(home, CAMERA, CameraControlActivity.class);
        tapButton(page, "time");
        CameraTimeTrackActivity timeTrack = awaitScreen(CameraTimeTrackActivity.class);
        // the package bought since the camera was last seen: the user refreshes its state
        timeTrack.findViewById(R.id.package_refresh).performClick();
        View setting = timeTrack.findViewById(R.id.iv_setting);
        await("the settings entry", () -> setting.getVisibility() == View.VISIBLE);
        setting.performClick();

        CameraTimeTrackSettingActivity settings = awaitScreen(CameraTimeTrackSettingActivity.class);
        RecyclerView templates = settings.findViewById(R.id.rv_module);
        await("the templates", () -> rowWithText(templates, "Retro") != null);
        rowWithText(templates, "Retro").performClick();
        await("the template taken", () -> "t2".equals(cloud.timeTrack.settings(CAMERA).getString("templateId")));
        settings.findViewById(R.id.animal_hsv).findViewById(R.id.setting_switch).performClick();
        await("the pet switch on", () -> cloud.timeTrack.settings(CAMERA).getBooleanValue("switchPet"));
    }

    /** The recording period picked on its page and left with the phone's back shows on the time-track settings. */
    @Test
    public void timeTrackPeriodLeftWithThePhonesBackShowsOnTheSettings() throws Exception {
        HeJiaQinActivity home = homeWithACamera();
        cloud.timeTrack.whiteList(CAMERA);
        cloud.timeTrack.buyPackage(CAMERA, "Time track year", 365);
        CameraControlActivity page = openDevice(home, CAMERA, CameraControlActivity.class);
        tapButton(page, "time");
        CameraTimeTrackActivity timeTrack = awaitScreen(CameraTimeTrackActivity.class);
        timeTrack.findViewById(R.id.package_refresh).performClick();
        View setting = timeTrack.findViewById(R.id.iv_setting);
        await("the settings entry", () -> setting.getVisibility() == View.VISIBLE);
        setting.performClick();
        CameraTimeTrackSettingActivity settings = awaitScreen(CameraTimeTrackSettingActivity.class);
        awaitBackgroundQuiet("the settings loaded");
        View time = settings.findViewById(R.id.time_hsv);
        String day = settings.getString(R.string.hardware_sd_time_day);

        touch(time);
        CameraTimeTrackTimeSettingActivity period = awaitScreen(CameraTimeTrackTimeSettingActivity.class);
        RecyclerView periods = period.findViewById(R.id.rv_schedule);
        await("the daytime row", () -> rowWithText(periods, day) != null);
        touch(rowWithText(periods, day));
        await("the daytime kept", () -> "08:00".equals(cloud.timeTrack.settings(CAMERA).getString("startClock")));
        period.onBackPressed();
        // the system hands the page's result to the settings
        await("the period page closed", period::isFinishing);
        shadowOf(settings).receiveResult(period.getIntent(), shadowOf(period).getResultCode(), shadowOf(period).getResultIntent());
        assertTrue(hasText(time, day));
    }
}
