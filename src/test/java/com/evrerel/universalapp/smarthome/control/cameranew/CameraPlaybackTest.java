package com.evrerel.universalapp.smarthome.control.cameranew;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraAccount;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraHome;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.DevicePageDriver;
import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.control.camera.model.SectionInfoWrapper;
import com.evrerel.universalapp.smarthome.control.cameranew.playback.view.CameraPlaybackFragment;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.data.provider.contract.CameraProviderContract;
import com.evrerel.universalapp.smarthome.widget.calendar.CalendarFragment;
import com.v2.nhe.stub.CameraCloudServer;
import com.v2.nhe.stub.CameraSdCard;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * A camera's SD-card recordings on the playback timeline, from the smart-home sign-in: the camera's card
 * (reported ready) holds two recordings; the camera's card opens its control page, the playback tab's mode chooser
 * switches to card playback, and the timeline shows the card's sections; the control strip's screenshot keeps a picture.
 * The playback's calendar marks the days of the camera's cloud events; its close button closes it. The playback's
 * volume icon shows the camera's sound.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraPlaybackTest {

    private static final String PHONE = "13800000065";
    private static final String CAMERA = "cam-65";
    /** A camera's device type. */
    private static final int CAMERA_TYPE = 20001;

    @After
    public void closePages() {
        DevicePageDriver.closePages();
    }

    @Test
    public void cardRecordingsShowOnTheTimeline() throws Exception {
        CameraCloudServer cameraCloud = cameraAccount(PHONE, CAMERA, CAMERA_TYPE);
        // the camera's card is in and ready (3), with two recordings of today
        cameraCloud.putDeviceSetting(CAMERA, "general/sdCard", "{\"status\":3,\"support\":\"1\"}");
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        long from = Math.max(today.getTimeInMillis(), System.currentTimeMillis() - 10 * 60_000);
        CameraSdCard.clear();
        CameraSdCard.record(CAMERA, from, from + 60_000);
        CameraSdCard.record(CAMERA, from + 120_000, from + 180_000);
        DevicePageDriver.catalogue(CAMERA_TYPE, DevicePageDriver.model(CAMERA_TYPE, 27, "camera"));
        HeJiaQinActivity home = cameraHome(PHONE, CAMERA);

        CameraControlActivity page = openDevice(home, CAMERA, CameraControlActivity.class);
        View playbackTab = page.findViewById(R.id.ll_tab_playback);
        // the card's state reaches the page: the playback tab offers cloud and card playback
        await("the playback modes", () -> ((List<?>) ReflectionHelpers.getField(page, "mPlayBackMode")).size() == 2);
        playbackTab.performClick();
        Thread.sleep(600); // the tab takes a second tap after its repeat window (on the phone's clock)
        playbackTab.performClick();
        PopupWindow chooser = ReflectionHelpers.getField(page, "popupWindow");
        RecyclerView modes = chooser.getContentView().findViewById(R.id.rv_items);
        DevicePageDriver.rowWithText(modes, "卡回看").performClick();

        CameraPlaybackFragment playback = null;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CameraPlaybackFragment) {
                playback = (CameraPlaybackFragment) fragment;
            }
        }
        Object timeline = ReflectionHelpers.getField(ReflectionHelpers.getField(playback, "mPresenter"), "timelineView");
        List<SectionInfoWrapper> shown = ReflectionHelpers.getField(timeline, "sectionList");
        await("the card's sections on the timeline", () -> shown.size() == 2);
        assertEquals(from, shown.get(0).getStartTime());
        assertEquals(from + 180_000, shown.get(1).getEndTime());

        // the screen draws its window until the tabs' pager has slid to the playback; the control strip's screenshot keeps
        // the playing recording's picture as a camera-provider row, and shows it
        View playbackPage = playback.getView();
        View screen = page.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        int[] place = new int[2];
        await("the playback in sight", () -> {
            idle(16);
            screen.draw(canvas);
            playbackPage.getLocationInWindow(place);
            return place[0] == 0;
        });
        RecyclerView controls = playback.getView().findViewById(R.id.rv_control);
        List<String> items = ReflectionHelpers.getField(controls.getAdapter(), "mDataItems");
        await("the strip's screenshot enabled", () -> DevicePageDriver.row(controls, items.indexOf("screenshot")).isEnabled());
        touch(DevicePageDriver.row(controls, items.indexOf("screenshot")));
        await("the screenshot's row", () -> {
            try (Cursor cursor = page.getContentResolver().query(CameraProviderContract.Screenshot.contentUri,
                    new String[]{"_file_name"}, "_device_id=?", new String[]{CAMERA}, null)) {
                return cursor.getCount() == 1;
            }
        });
        View preview = playback.getView().findViewById(R.id.iv_screen_shot_popview);
        await("the screenshot's preview", preview::isShown);
    }

    /** The playback tab opens with the camera's sound as it is: a camera starts silent, so its volume icon shows sound off. */
    @Test
    public void thePlaybackVolumeIconShowsTheCameraSilent() throws Exception {
        cameraAccount(PHONE, CAMERA, CAMERA_TYPE);
        DevicePageDriver.catalogue(CAMERA_TYPE, DevicePageDriver.model(CAMERA_TYPE, 27, "camera"));
        CameraControlActivity page = openDevice(cameraHome(PHONE, CAMERA), CAMERA, CameraControlActivity.class);
        page.findViewById(R.id.ll_tab_playback).performClick();

        CameraPlaybackFragment playback = (CameraPlaybackFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CameraPlaybackFragment).findFirst().get();
        ImageView volume = playback.getView().findViewById(R.id.iv_volume);
        assertEquals(R.drawable.hardware_icon_volumeoff_normal, shadowOf(volume.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eventDaysAreMarkedOnTheCalendar() throws Exception {
        CameraCloudServer cameraCloud = cameraAccount(PHONE, CAMERA, CAMERA_TYPE);
        // the camera uploaded an alarm three days ago
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -3);
        day.set(Calendar.HOUR_OF_DAY, 12);
        cameraCloud.addEvent(CAMERA, "ev-65", 1, day.getTimeInMillis(), day.getTimeInMillis() + 8000);
        DevicePageDriver.catalogue(CAMERA_TYPE, DevicePageDriver.model(CAMERA_TYPE, 27, "camera"));
        CameraControlActivity page = openDevice(cameraHome(PHONE, CAMERA), CAMERA, CameraControlActivity.class);
        page.findViewById(R.id.ll_tab_playback).performClick();

        CameraPlaybackFragment playback = (CameraPlaybackFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CameraPlaybackFragment).findFirst().get();
        await("the cloud's event days", () -> !((List<?>) ReflectionHelpers.getField(playback, "colourList")).isEmpty());
        // the playback's day button, then the date popup's calendar button
        View chooseDay = page.findViewById(R.id.iv_choice_day);
        await("the day button", chooseDay::isEnabled);
        chooseDay.performClick();
        PopupWindow dates = ReflectionHelpers.getField(playback, "datePopWin");
        touch(dates.getContentView().findViewById(R.id.rv_datePicker));
        idle(0);
        CalendarFragment calendar = (CalendarFragment) page.getSupportFragmentManager().findFragmentByTag("dialog.calendar");
        List<String> marked = new ArrayList<>();
        for (int i = 0; i < calendar.recyclerView.getAdapter().getItemCount(); i++) {
            View cell = DevicePageDriver.row(calendar.recyclerView, i);
            View dot = cell.findViewById(R.id.tv_check_in_check_out);
            if (dot != null && dot.getVisibility() == View.VISIBLE) {
                marked.add(((TextView) cell.findViewById(R.id.tv_day)).getText().toString());
            }
        }
        assertEquals(Collections.singletonList(String.valueOf(day.get(Calendar.DAY_OF_MONTH))), marked);

        // the months run on past the dialog's room, which keeps its close button in its place
        assertTrue(calendar.recyclerView.canScrollVertically(-1) || calendar.recyclerView.canScrollVertically(1));
        touch(calendar.requireView().findViewById(R.id.button_cancel));
        idle(0);
        assertNull(page.getSupportFragmentManager().findFragmentByTag("dialog.calendar"));
    }
}
