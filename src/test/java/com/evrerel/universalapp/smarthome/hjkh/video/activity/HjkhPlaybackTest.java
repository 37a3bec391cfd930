package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;
import static cn.dorvonor.sme.assistant.StoreAppDriver.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.dorvonor.sme.assistant.DevicePageDriver;
import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.camera.manager.DeviceManager;
import com.evrerel.universalapp.smarthome.control.camera.model.SectionInfoWrapper;
import com.evrerel.universalapp.smarthome.control.cameranew.playback.view.CameraPlaybackFragment;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlActivity;
import com.evrerel.universalapp.smarthome.hjkh.video.common.calendar.CalendarManager;
import com.evrerel.universalapp.smarthome.hjkh.video.fragment.TFPlayBackFragment;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.widget.TimeRuleView;
import com.evrerel.universalapp.smarthome.util.StorageDirs;
import com.galsania.avlib.basemedia.ShadowMediaNative;
import com.galsania.avlib.stub.DeviceTFCard;
import com.galsania.avlib.widget.VideoPlayView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import stub.smarthome.SmartHomeCloud;

/**
 * An hjkh camera's recordings, reached from its live view's cloud button: the recordings on
 * the camera's TF card in the card tab, and a cloud recording played, a snapshot of it taken,
 * found in the camera's album and shown full screen (the media library answers as the camera and
 * player would: ShadowMediaNative); and for such a camera: the camera control page's playback tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HjkhPlaybackTest {

    private static final String MAC = "C0A8010A80";

    private HjkhSession session;
    private SmartHomeCloud cloud;

    /** A fresh app, and the platform account with the camera bound, its functions switched on. */
    private void bindCamera(String... functions) {
        session = HjkhSession.open();
        cloud = session.cloud;
        cloud.hjkh.addCamera(HjkhSession.PHONE, MAC, "Nursery", functions);
    }

    /** Signs in, opens the camera's live view and taps its cloud button. */
    private PlayBackActivity openPlayback() {
        VideoPlayActivity live = session.signIn().liveView(MAC);
        touch(live.findViewById(R.id.iv_cloud));
        return awaitScreen(PlayBackActivity.class);
    }

    /** Today's midnight, in seconds. */
    private static long todayStart() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        return today.getTimeInMillis() / 1000;
    }

    /** Taps the card tab once the camera has told the page of its card; its page. */
    private static View openCardTab(PlayBackActivity playback) {
        shadowOf(Looper.getMainLooper()).idle();
        touch(playback.findViewById(R.id.rl_title_tf));
        playback.getSupportFragmentManager().executePendingTransactions();
        return playback.getSupportFragmentManager().findFragmentByTag(TFPlayBackFragment.TAG).getView();
    }

    @After
    public void signOut() {
        DeviceTFCard.clear();
        session.stop();
    }

    @Test
    public void theCardTabListsTheRecordingsOnTheCamerasCard() {
        bindCamera();
        long dayStart = todayStart();
        DeviceTFCard.insert(MAC, 1, 12_000, 30_000);
        DeviceTFCard.record(MAC, "rec-0001.mp4", dayStart + 60, dayStart + 120);
        View card = openCardTab(openPlayback());

        // the ruler, ten minutes back from now at first, goes to the card's recording
        TimeRuleView ruler = card.findViewById(R.id.TimeRuleView);
        await("the card's recording under the ruler", () -> ruler.getCurrentTime() >= 60 && ruler.getCurrentTime() <= 120);
    }

    /** The recording under the ruler plays over the camera's P2P link: that card file, from the ruler's time in it. */
    @Test
    public void theRecordingUnderTheRulerPlaysFromTheCard() {
        bindCamera();
        DeviceTFCard.insert(MAC, 1, 12_000, 30_000);
        DeviceTFCard.record(MAC, "rec-0002.mp4", todayStart() + 60, todayStart() + 3660);
        View card = openCardTab(openPlayback());

        View play = card.findViewById(R.id.iv_video_play);
        await("the recording under the ruler", () -> play.getVisibility() == View.VISIBLE);
        int time = ((TimeRuleView) card.findViewById(R.id.TimeRuleView)).getCurrentTime();
        play.performClick();
        await("the recording playing", card.findViewById(R.id.ib_screen_shot)::isEnabled);
        assertTrue(ShadowMediaNative.PLAYED.contains("rec-0002.mp4@" + (time - 60) * 1000));
    }

    /** A camera without a card: the card tab shows the no-card page instead of the recordings. */
    @Test
    public void theCardTabOfACameraWithoutACardShowsTheNoCardPage() {
        bindCamera();
        PlayBackActivity playback = openPlayback();

        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(playback.findViewById(R.id.rl_title_tf), "TF卡"));
        touch(playback.findViewById(R.id.rl_title_tf));
        playback.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(playback.getSupportFragmentManager().findFragmentByTag("WebViewFragment"));
        assertNull(playback.getSupportFragmentManager().findFragmentByTag(TFPlayBackFragment.TAG));
    }

    /**
     * From the start to today's cloud recording playing on the playback page (the phone's storage
     * mounted and writable); a snapshot of it taken: the popup that
     * offers the album.
     */
    private View snapshotOfTheCloudRecording() {
        bindCamera("7");
        long now = System.currentTimeMillis() / 1000;
        cloud.hjkh.addCloudRecord(MAC, "VIDEO", now - 1800, now + 1800);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PlayBackActivity playback = openPlayback();

        // today's cloud recording, the one around the ruler's position ready to play
        await("the recording under the ruler", () -> playback.findViewById(R.id.iv_video_play) != null
                && playback.findViewById(R.id.iv_video_play).getVisibility() == View.VISIBLE);
        assertTrue(cloud.requests().contains("GET /camera/galsania/v3/cameras/simple/" + MAC));
        touch(playback.findViewById(R.id.iv_video_play));
        View snapshot = playback.findViewById(R.id.ib_screen_shot);
        await("the recording playing", snapshot::isEnabled);
        // (the live view played the camera's live stream before)
        assertTrue(ShadowMediaNative.PLAYED.stream().anyMatch(url -> url.contains("/camera/playback/postPlayListS?mac_id=" + MAC)));

        touch(snapshot);
        View popup = playback.findViewById(R.id.view_pop_up);
        await("the snapshot saved", () -> popup.getVisibility() == View.VISIBLE);
        return popup;
    }

    @Test
    public void aSnapshotOfTheCloudRecordingPlayedShowsInTheCamerasAlbum() {
        snapshotOfTheCloudRecording().findViewById(R.id.btn_open_gallery).performClick();
        AlbumActivity album = awaitScreen(AlbumActivity.class);

        // the day's header and the snapshot
        RecyclerView media = album.findViewById(R.id.rcy_media);
        await("the album's pictures", () -> media.getAdapter().getItemCount() == 2);
        assertEquals("1张照片", ((TextView) album.findViewById(R.id.tv_album_size)).getText().toString());

        // a tap shows the snapshot full screen
        row(media, 1).findViewById(R.id.iv_pic).performClick();
        ImageShowActivity picture = awaitScreen(ImageShowActivity.class);
        assertEquals(1, ((ViewPager) picture.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    /**
     * The cloud tab's controls at their places while today's recording plays: the sound switched on, the rate
     * button's next speed, a recording started and stopped, a snapshot shown in the album row, which opens it, the
     * full-screen button asking for landscape, the day before (which has a recording) and back, and the calendar
     * from the date.
     */
    @Test
    public void theCloudTabsControlsDoTheirJobs() {
        bindCamera("7");
        long now = System.currentTimeMillis() / 1000;
        cloud.hjkh.addCloudRecord(MAC, "VIDEO", now - 1800, now + 1800);
        cloud.hjkh.addCloudRecord(MAC, "VIDEO", now - 86400 - 1800, now - 86400 + 1800);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PlayBackActivity playback = openPlayback();
        View play = playback.findViewById(R.id.iv_video_play);
        await("the recording under the ruler", play::isShown);
        touch(play);
        View snapshot = playback.findViewById(R.id.ib_screen_shot);
        await("the recording playing", snapshot::isEnabled);

        // the recording plays without sound; a tap turns it on
        ImageButton sound = playback.findViewById(R.id.ib_voice);
        assertEquals(R.drawable.hekanhu_icon_mute, shadowOf(sound.getDrawable()).getCreatedFromResId());
        touch(sound);
        assertEquals(R.drawable.hekanhu_icon_not_mute, shadowOf(sound.getDrawable()).getCreatedFromResId());

        // the rate button steps from 1.0x to 1.5x
        ImageButton rate = playback.findViewById(R.id.ib_play_rate);
        assertEquals(R.drawable.hekanhu_ic_play_1_0_x, shadowOf(rate.getDrawable()).getCreatedFromResId());
        touch(rate);
        assertEquals(R.drawable.hekanhu_ic_play_1_5_x, shadowOf(rate.getDrawable()).getCreatedFromResId());

        touch(playback.findViewById(R.id.ib_record));
        TextView recorded = playback.findViewById(R.id.tv_record_time);
        await("the recording", recorded::isShown);
        touch(playback.findViewById(R.id.ib_record));
        assertFalse(recorded.isShown());

        touch(snapshot);
        View row = playback.findViewById(R.id.rl_album_preview);
        await("the snapshot in the album row", row::isShown);
        touch(row);
        ImageShowActivity picture = awaitScreen(ImageShowActivity.class);
        assertEquals(1, ((ViewPager) picture.findViewById(R.id.view_pager)).getAdapter().getCount());
        picture.finish();
        touch(playback.findViewById(R.id.ib_full_screen));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, playback.getRequestedOrientation());

        TextView date = playback.findViewById(R.id.tv_select_date);
        String today = date.getText().toString();
        View previous = playback.findViewById(R.id.iv_previous);
        await("the day before offered", previous::isEnabled);
        touch(previous);
        await("the day before", () -> !today.contentEquals(date.getText()));
        View next = playback.findViewById(R.id.iv_next);
        await("today offered again", next::isEnabled);
        touch(next);
        await("today again", () -> today.contentEquals(date.getText()));
        touch(date);
        await("the calendar", () -> CalendarManager.getInstance().getCalendarView() != null);
    }

    /** A recording kept on the phone (as a recording ends: in the camera's video folder, scanned) opens on the local video screen from the album's video tab. */
    @Test
    public void aRecordingInTheCamerasAlbumOpensOnTheVideoScreen() throws IOException {
        View popup = snapshotOfTheCloudRecording();
        File recording = new File(StorageDirs.getInstance().ensureVideoDir(MAC, RuntimeEnvironment.getApplication()), "1765843200000.mp4");
        Files.write(recording.toPath(), new byte[]{0, 0, 0, 24});
        ShadowMediaMetadataRetriever.addMetadata(recording.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(recording)));
        popup.findViewById(R.id.btn_open_gallery).performClick();
        AlbumActivity album = awaitScreen(AlbumActivity.class);

        album.findViewById(R.id.tv_video).performClick();
        RecyclerView media = album.findViewById(R.id.rcy_media);
        await("the album's videos", () -> media.getAdapter().getItemCount() == 2);
        row(media, 1).findViewById(R.id.iv_pic).performClick();
        NativeVideoActivity video = awaitScreen(NativeVideoActivity.class);
        assertEquals("1/1", ((TextView) video.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("00:00:12", ((TextView) video.findViewById(R.id.tv_total_time)).getText().toString());
    }

    /**
     * Playback of a zdk camera: its card (a camera control of the catalogue) opens the camera control page, whose
     * playback tab lists the day's cloud recordings on the timeline and plays the latest through the platform's
     * player; chosen in the tab's mode chooser, card playback lists the TF card's recordings and plays one over P2P.
     */
    @Test
    public void theControlPagesPlaybackTabListsAndPlaysTheCloudsAndTheCardsRecordings() throws Exception {
        bindCamera("7");
        cloud.addDevice(HjkhSession.PHONE, MAC, "Nursery", 20080, -1);
        DevicePageDriver.catalogue(20080, DevicePageDriver.model(20080, 27, "camera"));
        long from = Math.max(todayStart(), System.currentTimeMillis() / 1000 - 3600);
        cloud.hjkh.addCloudRecord(MAC, "VIDEO", from, from + 600);
        DeviceTFCard.insert(MAC, 1, 12_000, 30_000);
        DeviceTFCard.record(MAC, "rec-0065.mp4", from + 60, from + 360);
        HeJiaQinActivity home = session.signIn().home;
        await("the camera on the platform's list", () -> DeviceManager.getInstance().getDeviceSdk(MAC) == DeviceManager.DeviceSDK.DEVICE_ZDK);
        CameraControlActivity page = openDevice(home, MAC, CameraControlActivity.class);
        View playbackTab = page.findViewById(R.id.ll_tab_playback);
        playbackTab.performClick();

        CameraPlaybackFragment playback = (CameraPlaybackFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CameraPlaybackFragment).findFirst().get();
        Object presenter = ReflectionHelpers.getField(playback, "mPresenter");
        List<SectionInfoWrapper> shown = ReflectionHelpers.getField(ReflectionHelpers.getField(presenter, "timelineView"), "sectionList");
        VideoPlayView player = ReflectionHelpers.getField(presenter, "playView");
        await("the cloud recording on the timeline", () -> shown.size() == 1 && shown.get(0).getEndTime() == (from + 600) * 1000);
        await("the cloud recording playing", player::isPlaying);
        assertTrue(ShadowMediaNative.PLAYED.get(ShadowMediaNative.PLAYED.size() - 1).contains("/camera/playback/postPlayListS?mac_id=" + MAC + "&start_time=" + from));

        // the card's state reaches the page: the tab offers cloud and card playback
        await("the playback modes", () -> ((List<?>) ReflectionHelpers.getField(page, "mPlayBackMode")).size() == 2);
        Thread.sleep(600); // the tab takes a second tap after its repeat window (on the phone's clock)
        playbackTab.performClick();
        PopupWindow chooser = ReflectionHelpers.getField(page, "popupWindow");
        DevicePageDriver.rowWithText(chooser.getContentView().findViewById(R.id.rv_items), "卡回看").performClick();
        await("the card's recording on the timeline", () -> shown.size() == 1 && shown.get(0).getStartTime() == (from + 60) * 1000);
        await("the card's recording playing", () -> ShadowMediaNative.PLAYED.contains("rec-0065.mp4@0"));
        await("the card's recording playing", player::isPlaying);
        assertFalse(page.isFinishing());
    }
}
