package com.evrerel.universalapp.smarthome.hjkh.video.activity;

import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitBackgroundQuiet;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.awaitScreen;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;
import static cn.dorvonor.sme.assistant.StoreAppDriver.findText;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.dorvonor.sme.assistant.DevicePageDriver;

import com.alibaba.fastjson.JSONObject;
import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.hjkh.video.common.calendar.CalendarDaysHelper;
import com.evrerel.universalapp.smarthome.hjkh.video.common.calendar.CalendarManager;
import com.evrerel.universalapp.smarthome.hjkh.video.common.calendar.CalendarView;
import com.evrerel.universalapp.smarthome.hjkh.data.MediaBean;
import com.evrerel.universalapp.smarthome.hjkh.video.widgets.MusicScrollView;
import com.evrerel.universalapp.smarthome.util.StorageDirs;
import com.evrerel.universalapp.smarthome.view.DateTimePicker;
import com.galsania.avlib.widget.VideoPlayView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import stub.smarthome.SmartHomeCloud;

/**
 * An hjkh camera's live view, opened from its card in the smart-home home once the
 * platform sign-in has brought the account's bound cameras: the pan-tilt tab moving the camera, the music
 * tab playing the camera's lullabies and listing the user's own pieces (one deleted, one recorded, one opened
 * again, played on the camera and renamed), today's alarms in the alarm tab and their deletion on the alarm
 * messages page (an older alarm's day marked on its calendar and picked), the voice messages reached from the
 * talk tab (one deleted, another opened to edit, one recorded) (the cloud button's recordings:
 * HjkhPlaybackTest); a voice reminder recorded on the phone's microphone, played back and listed; a text
 * reminder from the settings' reminder list tried on the camera and edited, its time picked anew.
 */
@RunWith(RobolectricTestRunner.class)
public class HjkhLiveViewTest {

    private static final String MAC = "C0A8010A79";
    /** The camera's device type: a model code of the platform's cameras (HDC-61). */
    private static final int CAMERA_TYPE = 12306;

    private HjkhSession session;
    private SmartHomeCloud cloud;

    /** A fresh app, and the platform account with the camera bound, its functions switched on. */
    private void bindCamera(String... functions) {
        session = HjkhSession.open();
        cloud = session.cloud;
        cloud.hjkh.addCamera(HjkhSession.PHONE, MAC, "Nursery", functions);
        // the account's device list has it too, its type one the app opens by the type's information (control
        // type 21): the platform's camera model of that code, which the router opens on the platform's live view
        cloud.addDevice(HjkhSession.PHONE, MAC, "Nursery", CAMERA_TYPE, -1);
        DevicePageDriver.catalogue(CAMERA_TYPE, DevicePageDriver.model(CAMERA_TYPE, 21, "camera"));
    }

    /** Signs in from the merchant app and opens the camera's live view with a tap on its card in the device home. */
    private VideoPlayActivity openLiveView() {
        return openDevice(session.signIn().home, MAC, VideoPlayActivity.class);
    }

    /** The user, who has let the app use the microphone, records on the page for the seconds shown. */
    private static void record(android.app.Activity page, int seconds) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        page.findViewById(R.id.iv_record).performClick();
        TextView shown = page.findViewById(R.id.tv_record_time);
        await(seconds + " seconds recorded", () -> String.format("00:%02d", seconds).equals(shown.getText().toString()));
        page.findViewById(R.id.iv_record).performClick();
    }

    @After
    public void signOut() {
        session.stop();
    }

    /**
     * The live page opens with its title and the camera's stream playing across the screen, and no album row (nothing
     * captured yet); a recording stopped at once is too short to keep; a snapshot of the stream shows in the album row,
     * which opens it; the back icon closes the page.
     */
    @Test
    public void aSnapshotOfTheLiveStreamShowsInTheAlbumRowWhichOpensIt() {
        bindCamera();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoPlayActivity live = openLiveView();

        View row = live.findViewById(R.id.rl_album_preview);
        assertFalse(row.isShown());
        assertFalse(live.findViewById(R.id.iv_album_play).isShown());
        TextView title = live.findViewById(R.id.tv_title);
        assertEquals("Nursery", title.getText().toString());
        assertTrue(title.isShown() && title.getHeight() > 0);
        View snapshot = live.findViewById(R.id.ib_screen_shot);
        await("the stream playing", snapshot::isEnabled);
        VideoPlayView video = live.findViewById(R.id.view_video_play);
        assertTrue(video.isPlaying());
        assertTrue(video.isShown() && video.getWidth() == live.getWindow().getDecorView().getWidth()
                && video.getHeight() == video.getWidth() * 9 / 16);
        // in portrait a tap on the title or the picture changes nothing: the full-screen controls stay hidden
        touch(title);
        touch(video);
        assertFalse(live.findViewById(R.id.ll_fullscreen_vertical_button).isShown());
        assertFalse(live.isFinishing());
        // the camera's cover, taken a second after the first frame, goes to the platform first
        idle(1000);
        await("the cover sent", () -> cloud.requests().contains("POST /camera/galsania/v3/camerashot/reset"));

        touch(live.findViewById(R.id.ib_record));
        TextView recorded = live.findViewById(R.id.tv_record_time);
        await("the recording", () -> recorded.isShown() && "00:00".contentEquals(recorded.getText()));
        touch(live.findViewById(R.id.ib_record));
        assertTrue(HjkhSession.lastToastSays(live.getString(R.string.hekanhu_record_video_too_short)));
        assertFalse(recorded.isShown());

        touch(snapshot);
        await("the snapshot in the album row", row::isShown);
        assertFalse(live.findViewById(R.id.iv_album_play).isShown());
        File[] shots = StorageDirs.getInstance().ensureImageDir(MAC, live).listFiles();
        assertEquals(1, shots.length);
        touch(row);
        ImageShowActivity picture = awaitScreen(ImageShowActivity.class);
        assertEquals(1, ((ViewPager) picture.findViewById(R.id.view_pager)).getAdapter().getCount());
        List<MediaBean> shown = picture.getIntent().getParcelableArrayListExtra(ImageShowActivity.INTENT_IMAGE_LIST);
        assertEquals(shots[0].getPath(), shown.get(0).path);

        touch(live.findViewById(R.id.iv_back));
        assertTrue(live.isFinishing());
    }

    /**
     * A recording of ten seconds is kept: its file is written, the album row shows its play icon, and a tap opens the
     * recording on the local video screen, which plays it, at its length.
     */
    @Test
    public void aRecordingKeptOnTheLivePageOpensFromTheAlbumRow() {
        bindCamera();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the phone's player reads the kept file as twelve seconds long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12_000, 0));
        VideoPlayActivity live = openLiveView();
        View record = live.findViewById(R.id.ib_record);
        await("the stream playing", () -> live.findViewById(R.id.ib_screen_shot).isEnabled());

        touch(record);
        TextView recorded = live.findViewById(R.id.tv_record_time);
        await("ten seconds recorded", () -> "00:10".contentEquals(recorded.getText()));
        touch(record);
        View row = live.findViewById(R.id.rl_album_preview);
        assertTrue(row.isShown() && live.findViewById(R.id.iv_album_play).isShown());
        touch(row);
        NativeVideoActivity video = awaitScreen(NativeVideoActivity.class);
        await("the recording playing", ((VideoPlayView) video.findViewById(R.id.view_video_play))::isPlaying);
        List<MediaBean> shown = video.getIntent().getParcelableArrayListExtra(NativeVideoActivity.INTENT_VIDEO_LIST);
        assertEquals(StorageDirs.getInstance().ensureVideoDir(MAC, live).getPath(), new File(shown.get(0).path).getParent());
        assertTrue(new File(shown.get(0).path).length() > 0);
        assertEquals("00:00:12", ((TextView) video.findViewById(R.id.tv_total_time)).getText().toString());
    }

    @Test
    public void thePanTiltTabMovesTheCamera() {
        bindCamera("1");
        VideoPlayActivity live = openLiveView();

        assertNotNull(findText(live.findViewById(R.id.rl_ptz_control), "云台"));
        touch(live.findViewById(R.id.rl_ptz_control));
        live.getSupportFragmentManager().executePendingTransactions();
        live.findViewById(R.id.btn_up).performClick();

        await("the move", () -> !cloud.hjkh.camera(MAC).moves.isEmpty());
        assertEquals("1/start", cloud.hjkh.camera(MAC).moves.get(0));
    }

    @Test
    public void theAlarmTabListsTodaysAlarms() {
        long now = System.currentTimeMillis();
        bindCamera();
        cloud.hjkh.addAlarm(MAC, "MoveDetection", now - 2 * 24 * 3600_000L);
        cloud.hjkh.addAlarm(MAC, "CryVoiceDetect", now - 1000);
        VideoPlayActivity live = openLiveView();

        RecyclerView alarms = live.findViewById(R.id.listView_alarm);
        await("today's alarms", () -> alarms.getAdapter() != null && alarms.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, live.findViewById(R.id.ll_no_data).getVisibility());
        assertTrue(cloud.requests().contains("POST /locker/lock/getAlarmAndLockList"));

        // The alarm messages page; today's are all chosen and deleted on the platform
        live.findViewById(R.id.tv_load_more).performClick();
        AlarmMessageActivity messages = awaitScreen(AlarmMessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.rv_alarm_message);
        await("today's alarm messages", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("所有类型", ((TextView) messages.findViewById(R.id.tv_alarm_type)).getText().toString());
        // the type opens its choice, which shares the page with the list; its 取消 closes it
        touch(messages.findViewById(R.id.tv_alarm_type));
        touch(findText(messages.findViewById(R.id.llyt_popup), messages.getString(R.string.hekanhu_common_cancel)));
        assertEquals(View.GONE, messages.findViewById(R.id.llyt_popup).getVisibility());
        messages.findViewById(R.id.tv_choose).performClick();
        messages.findViewById(R.id.tv_choose_all).performClick();
        messages.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        await("today's alarms deleted", () -> cloud.hjkh.camera(MAC).alarms.size() == 1);
        await("the emptied list", () -> list.getAdapter().getItemCount() == 0);

        // the calendar (once the days with alarms are known) marks the older alarm's day; picking it lists that alarm
        awaitBackgroundQuiet("the days with alarms");
        messages.findViewById(R.id.tv_alarm_time).performClick();
        await("the calendar", () -> CalendarManager.getInstance().getCalendarView() != null);
        CalendarView calendar = CalendarManager.getInstance().getCalendarView();
        long day = CalendarDaysHelper.getDayStart(now - 2 * 24 * 3600_000L);
        if (calendar.findViewWithTag(day) == null) {
            // the day is in the month before: the header's left arrow
            ((ViewGroup) calendar.getChildAt(0)).getChildAt(0).performClick();
        }
        await("the older alarm's day marked", () -> calendar.findViewWithTag(day) != null
                && ((TextView) calendar.findViewWithTag(day)).getCurrentTextColor() == Color.rgb(0x1E, 0x88, 0xE5));
        calendar.findViewWithTag(day).performClick();
        await("the older alarm listed", () -> list.getAdapter().getItemCount() == 1);
    }

    /** A camera with no lullabies: its music tab opens, and its play button says there is nothing to play. */
    @Test
    public void theMusicTabOfACameraWithoutLullabiesSaysThereIsNothingToPlay() {
        bindCamera("3");
        VideoPlayActivity live = openLiveView();

        touch(live.findViewById(R.id.rl_music));
        live.getSupportFragmentManager().executePendingTransactions();
        await("the camera's lullabies asked for", () -> cloud.requests().stream().anyMatch(r -> r.startsWith("GET /camera/music/list")));
        awaitBackgroundQuiet("the lullabies answered");
        touch(live.findViewById(R.id.iv_play));
        await("nothing to play", () -> HjkhSession.lastToastSays(live.getString(R.string.hekanhu_unable_to_display)));
        assertEquals(null, cloud.hjkh.camera(MAC).playingMusic);
    }

    @Test
    public void theMusicTabPlaysALullabyOnTheCamera() {
        bindCamera("3");
        cloud.hjkh.addMusic(MAC, "mu-1", "Twinkle");
        cloud.hjkh.addMusic(MAC, "mu-2", "Brahms");
        cloud.hjkh.addOwnMusic(HjkhSession.PHONE, "Mum sings", 65);
        cloud.hjkh.addOwnMusic(HjkhSession.PHONE, "Dad reads", 30);
        VideoPlayActivity live = openLiveView();

        touch(live.findViewById(R.id.rl_music));
        live.getSupportFragmentManager().executePendingTransactions();
        MusicScrollView title = live.findViewById(R.id.custom_music_view);
        await("the camera's first lullaby", () -> "Twinkle".equals(title.text));
        // the next button steps by the camera's play mode, which comes in its own reply
        awaitBackgroundQuiet("the music tab's mode and volume answered");
        live.findViewById(R.id.iv_play).performClick();
        await("the lullaby playing", () -> "mu-1".equals(cloud.hjkh.camera(MAC).playingMusic));
        live.findViewById(R.id.iv_next).performClick();
        await("the next one playing", () -> "mu-2".equals(cloud.hjkh.camera(MAC).playingMusic));
        assertEquals("Brahms", title.text);

        // The user's own recorded pieces; a long press deletes one on the platform
        live.findViewById(R.id.iv_music_record).performClick();
        CustomMusicListActivity own = awaitScreen(CustomMusicListActivity.class);
        RecyclerView pieces = own.findViewById(R.id.rv_music_list);
        await("the user's pieces", () -> pieces.getAdapter().getItemCount() == 2);
        assertEquals("Mum sings", ((TextView) row(pieces, 0).findViewById(R.id.tv_record_name)).getText().toString());
        assertEquals("01:05", ((TextView) row(pieces, 0).findViewById(R.id.tv_record_length)).getText().toString());
        row(pieces, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        await("the piece deleted", () -> cloud.hjkh.ownMusicOf(HjkhSession.PHONE).size() == 1);
        await("the piece gone from the list", () -> pieces.getAdapter().getItemCount() == 1);
        assertEquals("Dad reads", ((TextView) row(pieces, 0).findViewById(R.id.tv_record_name)).getText().toString());

        // a piece recorded and named is kept on the platform with its length
        own.findViewById(R.id.iv_create).performClick();
        CreateCustomMusicActivity piece = awaitScreen(CreateCustomMusicActivity.class);
        record(piece, 1);
        ((EditText) piece.findViewById(R.id.et_record_name)).setText("MumHums");
        piece.findViewById(R.id.tv_right).performClick();
        await("the piece kept", piece::isFinishing);
        JSONObject kept = cloud.hjkh.ownMusicOf(HjkhSession.PHONE).get(1);
        assertEquals("MumHums", kept.getString("name"));
        assertEquals(1, kept.getIntValue("duration"));

        // in the list opened again, a kept piece opens with its name and length, plays on the camera and is
        // saved renamed
        live.findViewById(R.id.iv_music_record).performClick();
        RecyclerView again = awaitScreen(CustomMusicListActivity.class).findViewById(R.id.rv_music_list);
        await("the pieces kept", () -> again.getAdapter().getItemCount() == 2);
        row(again, 0).performClick();
        CreateCustomMusicActivity edit = awaitScreen(CreateCustomMusicActivity.class);
        assertEquals(edit.getString(R.string.hekanhu_edit_record_music), ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Dad reads", ((TextView) edit.findViewById(R.id.et_record_name)).getText().toString());
        assertEquals("00:30", ((TextView) edit.findViewById(R.id.tv_record_time)).getText().toString());
        edit.findViewById(R.id.ib_trial_camera).performClick();
        String mp3 = cloud.hjkh.ownMusicOf(HjkhSession.PHONE).get(0).getString("mp3");
        await("the piece playing on the camera", () -> cloud.hjkh.camera(MAC).voicesPlayed.contains(mp3));
        ((EditText) edit.findViewById(R.id.et_record_name)).setText("DadSings");
        edit.findViewById(R.id.tv_right).performClick();
        await("the edit kept", edit::isFinishing);
        assertEquals("DadSings", cloud.hjkh.ownMusicOf(HjkhSession.PHONE).get(0).getString("name"));
        assertEquals(30, cloud.hjkh.ownMusicOf(HjkhSession.PHONE).get(0).getIntValue("duration"));
    }

    /** The user's last own piece deleted leaves the list empty, and the page shows it has none. */
    @Test
    public void theLastOwnPieceDeletedShowsThatThereAreNone() {
        bindCamera("3");
        cloud.hjkh.addMusic(MAC, "mu-1", "Twinkle");
        cloud.hjkh.addOwnMusic(HjkhSession.PHONE, "Mum sings", 65);
        VideoPlayActivity live = openLiveView();

        touch(live.findViewById(R.id.rl_music));
        live.getSupportFragmentManager().executePendingTransactions();
        live.findViewById(R.id.iv_music_record).performClick();
        CustomMusicListActivity own = awaitScreen(CustomMusicListActivity.class);
        RecyclerView pieces = own.findViewById(R.id.rv_music_list);
        await("the user's piece", () -> pieces.getAdapter().getItemCount() == 1);
        row(pieces, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        await("the piece deleted", () -> cloud.hjkh.ownMusicOf(HjkhSession.PHONE).isEmpty());
        await("the page showing no pieces", () -> own.findViewById(R.id.ll_no_music).isShown());
        assertFalse(own.findViewById(R.id.ll_music_list).isShown());
    }

    @Test
    public void theTalkTabOpensTheCamerasVoiceMessages() {
        bindCamera("14", "32");
        long later = System.currentTimeMillis() + 3600_000L;
        cloud.hjkh.addReminder(MAC, "leaveMessage", "dinner is ready", later);
        cloud.hjkh.addReminder(MAC, "leaveMessage", "back at six", later + 60_000L);
        cloud.hjkh.addReminder(MAC, "textRemind", "medicine", later);
        VideoPlayActivity live = openLiveView();

        touch(live.findViewById(R.id.rl_audio));
        live.getSupportFragmentManager().executePendingTransactions();
        live.findViewById(R.id.btn_message).performClick();
        VoiceMsgListActivity messages = awaitScreen(VoiceMsgListActivity.class);

        RecyclerView list = messages.findViewById(R.id.rv_msg);
        await("the voice messages", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, messages.findViewById(R.id.rl_no_data).getVisibility());
        assertEquals("dinner is ready", ((TextView) row(list, 0).findViewById(R.id.tv_msg_title)).getText().toString());
        RecyclerView times = messages.findViewById(R.id.rv_msg_time);
        assertEquals(2, times.getChildCount());

        // a long press deletes the message on the platform
        row(list, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        await("the message deleted", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("back at six", ((TextView) row(list, 0).findViewById(R.id.tv_msg_title)).getText().toString());
        assertEquals(2, cloud.hjkh.camera(MAC).reminders.size());

        // a tap opens the message to edit
        row(list, 0).performClick();
        CreateVoiceMsgActivity edit = awaitScreen(CreateVoiceMsgActivity.class);
        assertEquals(edit.getString(R.string.hekanhu_edit_voice_msg), ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("back at six", ((TextView) edit.findViewById(R.id.et_voice_title)).getText().toString());

        // a message recorded and titled is kept on the camera with its length
        messages.findViewById(R.id.iv_create_msg).performClick();
        CreateVoiceMsgActivity message = awaitScreen(CreateVoiceMsgActivity.class);
        record(message, 1);
        ((EditText) message.findViewById(R.id.et_voice_title)).setText("午饭在冰箱里");
        message.findViewById(R.id.tv_expand).performClick();
        await("the message kept", message::isFinishing);
        JSONObject kept = cloud.hjkh.camera(MAC).reminders.get(2);
        assertEquals("leaveMessage", kept.getString("type"));
        assertEquals("午饭在冰箱里", kept.getString("text"));
        assertEquals(1, kept.getIntValue("duration"));
    }

    @Test
    public void aVoiceReminderIsRecordedPlayedBackAndListed() {
        bindCamera();
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        VideoPlayActivity live = openLiveView();

        // A new voice reminder from the settings' reminder list
        touch(live.findViewById(R.id.iv_setting));
        DeviceSettingActivity settings = awaitScreen(DeviceSettingActivity.class);
        settings.findViewById(R.id.tv_reminder_mother).performClick();
        ReminderListActivity reminders = awaitScreen(ReminderListActivity.class);
        reminders.findViewById(R.id.iv_create_remind).performClick();
        findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "语音提醒").performClick();
        CreateVoiceRemindActivity editor = awaitScreen(CreateVoiceRemindActivity.class);

        // two seconds recorded, then played back on the phone at their length
        record(editor, 2);
        assertEquals(editor.getString(R.string.hekanhu_re_record), ((TextView) editor.findViewById(R.id.tv_record_info)).getText().toString());
        editor.findViewById(R.id.ib_trial_phone).performClick();
        await("the recording playing", () -> !players.isEmpty() && shadowOf(players.get(0)).isReallyPlaying());
        assertTrue(players.get(0).getDuration() >= 2000);

        // due the same time next year, saved; the list opened again shows it with its length
        editor.findViewById(R.id.tv_remind_time).performClick();
        DateTimePicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.date_time_picker);
        EditText year = (EditText) picker.yearPicker.getChildAt(0);
        year.requestFocus();
        year.setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1));
        year.clearFocus();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        editor.findViewById(R.id.tv_right).performClick();
        await("the reminder kept", editor::isFinishing);
        settings.findViewById(R.id.tv_reminder_mother).performClick();
        RecyclerView list = awaitScreen(ReminderListActivity.class).findViewById(R.id.rv_reminders);
        await("the voice reminder listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("2\u2033", ((TextView) row(list, 0).findViewById(R.id.tv_voice_length)).getText().toString());
    }

    @Test
    public void aTextReminderIsTriedOnTheCameraAndEdited() {
        bindCamera();
        JSONObject reminder = cloud.hjkh.addReminder(MAC, "text", "吃药", System.currentTimeMillis() + 3600_000L);
        VideoPlayActivity live = openLiveView();

        // The camera's reminders from its settings; a text reminder opens in its editor
        touch(live.findViewById(R.id.iv_setting));
        DeviceSettingActivity settings = awaitScreen(DeviceSettingActivity.class);
        settings.findViewById(R.id.tv_reminder_mother).performClick();
        ReminderListActivity reminders = awaitScreen(ReminderListActivity.class);
        RecyclerView list = reminders.findViewById(R.id.rv_reminders);
        await("the camera's reminders", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // the camera's name below the reminders opens the camera choice, a second tap closes it, as does its 取消
        touch(reminders.findViewById(R.id.tv_camera_name));
        assertEquals(View.VISIBLE, reminders.findViewById(R.id.llyt_popup).getVisibility());
        touch(reminders.findViewById(R.id.tv_camera_name));
        assertEquals(View.GONE, reminders.findViewById(R.id.llyt_popup).getVisibility());
        touch(reminders.findViewById(R.id.tv_camera_name));
        touch(findText(reminders.findViewById(R.id.llyt_popup), reminders.getString(R.string.hekanhu_common_cancel)));
        assertEquals(View.GONE, reminders.findViewById(R.id.llyt_popup).getVisibility());
        row(list, 0).performClick();
        CreateTextRemindActivity editor = awaitScreen(CreateTextRemindActivity.class);

        ((EditText) editor.findViewById(R.id.et_content)).setText("按时吃药");
        editor.findViewById(R.id.ib_trial_camera).performClick();
        await("the camera saying it", () -> cloud.hjkh.camera(MAC).voicesPlayed.size() == 1);
        // the time picker: the same time a year later
        editor.findViewById(R.id.tv_remind_time).performClick();
        DateTimePicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.date_time_picker);
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        EditText year = (EditText) picker.yearPicker.getChildAt(0);
        year.requestFocus();
        year.setText(String.valueOf(nextYear));
        year.clearFocus();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        assertTrue(((TextView) editor.findViewById(R.id.tv_remind_time)).getText().toString().startsWith(nextYear + "-"));
        editor.findViewById(R.id.tv_right).performClick();
        await("the edit kept", editor::isFinishing);
        assertEquals("按时吃药", reminder.getString("text"));
        Calendar kept = Calendar.getInstance();
        kept.setTimeInMillis(reminder.getLongValue("remindTime"));
        assertEquals(nextYear, kept.get(Calendar.YEAR));
    }

    /** A reminder's time picked on the 31st of January, then April, is April's last day, the 30th. */
    @Test
    public void aReminderTimeMovedToAShorterMonthKeepsItsLastDay() {
        bindCamera();
        cloud.hjkh.addReminder(MAC, "text", "吃药", System.currentTimeMillis() + 3600_000L);
        VideoPlayActivity live = openLiveView();
        touch(live.findViewById(R.id.iv_setting));
        awaitScreen(DeviceSettingActivity.class).findViewById(R.id.tv_reminder_mother).performClick();
        RecyclerView list = awaitScreen(ReminderListActivity.class).findViewById(R.id.rv_reminders);
        await("the camera's reminders", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        CreateTextRemindActivity editor = awaitScreen(CreateTextRemindActivity.class);

        editor.findViewById(R.id.tv_remind_time).performClick();
        DateTimePicker picker = ShadowDialog.getLatestDialog().findViewById(R.id.date_time_picker);
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        for (Object[] step : new Object[][]{{picker.yearPicker, nextYear}, {picker.dayPicker, 1},
                {picker.monthPicker, 1}, {picker.dayPicker, 31}, {picker.monthPicker, 4}}) {
            EditText field = (EditText) ((ViewGroup) step[0]).getChildAt(0);
            field.requestFocus();
            field.setText(String.valueOf(step[1]));
            field.clearFocus();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        assertEquals(nextYear + "-04-30", ((TextView) editor.findViewById(R.id.tv_remind_time)).getText().toString().substring(0, 10));
    }

    /** The camera's one reminder deleted from its settings' reminder list leaves the list's empty view. */
    @Test
    public void theLastReminderDeletedShowsTheEmptyReminderList() {
        bindCamera();
        cloud.hjkh.addReminder(MAC, "text", "吃药", System.currentTimeMillis() + 3600_000L);
        VideoPlayActivity live = openLiveView();

        touch(live.findViewById(R.id.iv_setting));
        DeviceSettingActivity settings = awaitScreen(DeviceSettingActivity.class);
        settings.findViewById(R.id.tv_reminder_mother).performClick();
        ReminderListActivity reminders = awaitScreen(ReminderListActivity.class);
        RecyclerView list = reminders.findViewById(R.id.rv_reminders);
        await("the camera's reminders", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, reminders.findViewById(R.id.rl_no_data).getVisibility());
        touch(row(list, 0).findViewById(R.id.iv_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        await("the reminder deleted", () -> cloud.hjkh.camera(MAC).reminders.isEmpty() && list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, reminders.findViewById(R.id.rl_no_data).getVisibility());
    }

    /** The live page offers the newer firmware the platform holds for the camera; 确定 opens the firmware page. */
    @Test
    public void theLivePageOffersTheCamerasNewerFirmware() {
        bindCamera();
        cloud.hjkh.camera(MAC).latestFirmware = "V1.1.0";
        VideoPlayActivity live = openLiveView();

        String offer = live.getString(R.string.hekanhu_device_force_update);
        // the dialog that offers it, among the dialogs shown since the sign-in (the latest may be another one)
        Dialog[] offering = new Dialog[1];
        await("the firmware offer", () -> (offering[0] = ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.isShowing()
                && dialog.findViewById(R.id.dialog_msg) instanceof TextView
                && offer.contentEquals(((TextView) dialog.findViewById(R.id.dialog_msg)).getText())).findFirst().orElse(null)) != null);
        touch(offering[0].findViewById(R.id.dialog_ok_btn));
        awaitScreen(FirmwareVersionActivity.class);
    }
}
