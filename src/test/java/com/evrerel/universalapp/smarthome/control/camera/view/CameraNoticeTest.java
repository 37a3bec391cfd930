package com.evrerel.universalapp.smarthome.control.camera.view;

import static cn.dorvonor.sme.assistant.DevicePageDriver.catalogue;
import static cn.dorvonor.sme.assistant.DevicePageDriver.hasText;
import static cn.dorvonor.sme.assistant.DevicePageDriver.model;
import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static cn.dorvonor.sme.assistant.DevicePageDriver.rowWithText;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitBackgroundQuiet;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraAccount;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraHome;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraNoticeListAdapter;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlOldActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.HeMuConstant;
import com.v2.nhe.stub.CameraCloudServer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The camera control page of the old UI opens on its notice tab, which lists the camera's
 * alarm events of the day from the camera cloud and plays the one tapped; with more of them than the screen holds, its
 * play button pauses the clip and 选择 opens the edit bar, whose delete asks to delete the rows checked; confirmed,
 * it deletes them from the camera cloud and the list, and the edit bar closes. Once an edit ends, the list scrolled to
 * its end loads the day's next page.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraNoticeTest {

    private static final String PHONE = "13800000051";
    private static final String CAMERA = "cam-51";
    /** A camera's device type. */
    private static final int CAMERA_TYPE = 20001;

    static CameraCloudServer cameraCloud;

    @After
    public void tearDown() {
        CommonResource.getInstance().isOldUi = false;
    }

    /** The device home of an account with one camera, its camera session open. */
    static HeJiaQinActivity homeWithACamera() throws IOException {
        cameraCloud = cameraAccount(PHONE, CAMERA, CAMERA_TYPE);
        catalogue(CAMERA_TYPE, model(CAMERA_TYPE, 27, "camera"));
        return cameraHome(PHONE, CAMERA);
    }

    /**
     * The camera page a tap on the camera's card opens (its type's control is a camera's, control type 27)
     * while the SDK shows its old camera UI.
     */
    static CameraControlOldActivity cameraPage(HeJiaQinActivity home) {
        CommonResource.getInstance().isOldUi = true;
        return openDevice(home, CAMERA, CameraControlOldActivity.class);
    }

    /** A time of today before now: this fraction of the day gone so far. */
    static long todayAt(double fraction) {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long now = System.currentTimeMillis();
        return midnight.getTimeInMillis() + (long) ((now - midnight.getTimeInMillis()) * fraction);
    }

    /** The notice tab a touch opens, once the tabs' pager has slid to it. */
    static CameraNoticePlayOldFragment noticeTab(CameraControlOldActivity page) {
        touch(page.findViewById(R.id.ll_tab_notice));
        CameraNoticePlayOldFragment notices = (CameraNoticePlayOldFragment) page.mNoticeFragment;
        // the screen draws its window until the tabs' pager has slid to the notices
        View screen = page.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        int[] place = new int[2];
        await("the notice tab in sight", () -> {
            idle(16);
            screen.draw(canvas);
            notices.getView().getLocationInWindow(place);
            return place[0] == 0;
        });
        return notices;
    }

    @Test
    public void noticeTabListsTheDaysAlarmsNewestFirstAndPlaysTheOneTapped() throws Exception {
        HeJiaQinActivity home = homeWithACamera();
        long earlier = todayAt(0.3);
        long later = todayAt(0.6);
        cameraCloud.addEvent(CAMERA, "ev-motion", 1, earlier, earlier + 8000);
        cameraCloud.addEvent(CAMERA, "ev-person", 2, later, later + 6000);
        // and more of the night before, than the screen holds
        for (int i = 0; i < 18; i++) {
            long at = todayAt(0.01 * (i + 1));
            cameraCloud.addEvent(CAMERA, "ev-night-" + i, 1, at, at + 5000);
        }

        CameraControlOldActivity page = cameraPage(home);
        CameraNoticePlayOldFragment notices = noticeTab(page);
        RecyclerView list = notices.getView().findViewById(R.id.rv_notice_list);
        await("the day's notices", () -> list.getAdapter() != null
                && ((CameraNoticeListAdapter) list.getAdapter()).getWrapperList().size() == 20);
        CameraNoticeListAdapter adapter = (CameraNoticeListAdapter) list.getAdapter();
        assertEquals("ev-person", adapter.getWrapperList().get(0).getId());
        assertEquals("ev-motion", adapter.getWrapperList().get(1).getId());

        row(list, 1).performClick();
        assertEquals("ev-motion", notices.playPresenter.getCurrentNotice().getEventId());

        // the list runs on past the screen; the play button, 选择 and the edit bar keep their place
        assertTrue(list.canScrollVertically(1) || list.canScrollVertically(-1));
        ImageView play = notices.getView().findViewById(R.id.iv_play);
        await("the notice playing", () -> notices.playPresenter.getPlayStatus() == HeMuConstant.PlayStatus.PLAY);
        touch(play);
        assertEquals(R.drawable.hardware_doorbell_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        await("the clip paused", () -> notices.playPresenter.getPlayStatus() == HeMuConstant.PlayStatus.PAUSE);

        TextView select = notices.getView().findViewById(R.id.tv_select);
        touch(select);
        assertEquals(page.getString(R.string.hardware_add_device_success_cancle), select.getText().toString());
        View delete = notices.getView().findViewById(R.id.iv_delete);
        assertFalse(delete.isEnabled());
        View first = row(list, 0);
        touch(first.findViewById(R.id.chosen_state_iv));
        // the notice's row shows whole in the list: its box beside its type
        assertTrue(first.getTop() >= 0 && first.getBottom() <= list.getHeight());
        touch(delete);
        TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn);
        assertEquals(page.getString(R.string.hardware_hemu_screenshot_delete_count, 1), confirm.getText().toString());
    }

    @Test
    public void chosenNoticesAreDeletedFromTheCloudAndTheList() throws Exception {
        HeJiaQinActivity home = homeWithACamera();
        // the day's newest two (the other test's notices of this camera, kept by the cloud, are older), and its oldest
        long bell = todayAt(0.8);
        long cry = todayAt(0.9);
        cameraCloud.addEvent(CAMERA, "ev-kept", 1, todayAt(0.005), todayAt(0.005) + 5000);
        cameraCloud.addEvent(CAMERA, "ev-bell", 1, bell, bell + 5000);
        cameraCloud.addEvent(CAMERA, "ev-cry", 2, cry, cry + 5000);
        CameraControlOldActivity page = cameraPage(home);
        CameraNoticePlayOldFragment notices = noticeTab(page);
        RecyclerView list = notices.getView().findViewById(R.id.rv_notice_list);
        await("the day's notices", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2
                && "ev-bell".equals(((CameraNoticeListAdapter) list.getAdapter()).getWrapperList().get(1).getId()));

        TextView select = notices.getView().findViewById(R.id.tv_select);
        touch(select);
        touch(row(list, 0).findViewById(R.id.chosen_state_iv));
        touch(row(list, 1).findViewById(R.id.chosen_state_iv));
        touch(notices.getView().findViewById(R.id.iv_delete));
        touch(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn));

        await("the notices deleted", () -> ShadowToast.getLatestToast() != null
                && hasText(ShadowToast.getLatestToast().getView(), page.getString(R.string.hardware_hemu_screenshot_delete_successed)));
        SimpleDateFormat shown = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        await("the rows gone", () -> rowWithText(list, shown.format(bell)) == null && rowWithText(list, shown.format(cry)) == null);
        assertEquals(page.getString(R.string.hardware_hemu_screenshot_select), select.getText().toString());
        assertFalse(cameraCloud.hasEvent(CAMERA, "ev-bell") || cameraCloud.hasEvent(CAMERA, "ev-cry"));
        assertTrue(cameraCloud.hasEvent(CAMERA, "ev-kept"));
        // the tab, its list shown, asks the cloud for it no more
        awaitBackgroundQuiet("the list shown");
        long asked = cameraCloud.getRequests().stream().filter("/lecam/v5/event/list"::equals).count();
        long later = System.currentTimeMillis() + 1000;
        await("a second on the tab", () -> System.currentTimeMillis() > later);
        assertEquals(asked, cameraCloud.getRequests().stream().filter("/lecam/v5/event/list"::equals).count());
    }

    @Test
    public void theListLoadsItsNextPageAtItsEndOnceAnEditEnds() throws Exception {
        HeJiaQinActivity home = homeWithACamera();
        // more notices than a page of 20 holds, between the other tests' night and their newest two
        long oldest = todayAt(0.2);
        long step = (todayAt(0.29) - oldest) / 25;
        for (int i = 0; i < 25; i++) {
            long at = oldest + step * i;
            cameraCloud.addEvent(CAMERA, "ev-page-" + i, 1, at, at + 5000);
        }
        CameraNoticePlayOldFragment notices = noticeTab(cameraPage(home));
        RecyclerView list = notices.getView().findViewById(R.id.rv_notice_list);
        await("the first page", () -> list.getAdapter() != null
                && ((CameraNoticeListAdapter) list.getAdapter()).getWrapperList().size() == 20);

        // 选择 touched again ends the edit, and the clip's download and share row shows
        TextView select = notices.getView().findViewById(R.id.tv_select);
        touch(select);
        touch(select);
        assertTrue(notices.getView().findViewById(R.id.rl_other_control_container).isShown());
        list.smoothScrollBy(0, 20 * list.getHeight());
        SimpleDateFormat shown = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        await("the next page at the list's end", () -> {
            idle(16);
            return ((CameraNoticeListAdapter) list.getAdapter()).getWrapperList().size() > 20;
        });
        assertTrue(rowWithText(list, shown.format(oldest)) != null);
    }
}
