package com.evrerel.universalapp.smarthome.control.nas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.control.nas.adapter.VideoListAdapter;
import com.evrerel.universalapp.smarthome.control.nas.bean.BaseVideoInfo;
import com.evrerel.universalapp.smarthome.control.nas.tool.PinnedSectionRecyclerView;
import com.evrerel.universalapp.smarthome.control.nas.view.activity.NasVideoThumbnailsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The phone's videos, grouped by the day they were taken under pinned day headers; a tap on
 * the pinned header chooses the whole day, and upload hands the chosen videos back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NasVideoTest {

    private static final long DAY_ONE = 1700000000000L;
    private static final long DAY_TWO = DAY_ONE + 3L * 24 * 3600 * 1000;

    /** The phone's media store, as the test fills it. */
    public static class Videos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.LATITUDE});
            cursor.addRow(new Object[]{"/sdcard/DCIM/a.mp4", String.valueOf(DAY_ONE), "125400", "31.2"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/b.mp4", String.valueOf(DAY_ONE + 60000), "5000", "31.2"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/c.mp4", String.valueOf(DAY_TWO), "9000", "31.2"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void tappingThePinnedDayHeaderChoosesThatDayAndUploadReturnsIt() throws Exception {
        // the smart-home SDK's start (SDKInitializer.initialize) hands it the application first
        CommonResource.getInstance().init(RuntimeEnvironment.getApplication());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);

        ActivityController<NasVideoThumbnailsListActivity> controller =
                Robolectric.buildActivity(NasVideoThumbnailsListActivity.class).setup().visible();
        NasVideoThumbnailsListActivity activity = controller.get();
        PinnedSectionRecyclerView list = activity.findViewById(R.id.recycler_view);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        VideoListAdapter adapter = (VideoListAdapter) list.getAdapter();
        // two day headers and three videos
        assertEquals(5, adapter.getItemCount());
        List<VideoListAdapter.VideoListItem> rows = adapter.getDisplayList();
        assertTrue(rows.get(0).isSection());
        Set<String> firstDay = new HashSet<>();
        for (int i = 1; i < rows.size() && !rows.get(i).isSection(); i++) {
            firstDay.add(rows.get(i).info.getPath());
        }

        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.checkOnScrolled();
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.valueOf(firstDay.size()),
                ((android.widget.TextView) activity.findViewById(R.id.send_select_tv)).getText().toString());

        activity.findViewById(R.id.send_tv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<BaseVideoInfo> chosen = (ArrayList<BaseVideoInfo>) shadowOf(activity).getResultIntent()
                .getSerializableExtra(NasVideoThumbnailsListActivity.INTENT_CHOSE_PATHLIST);
        Set<String> paths = new HashSet<>();
        for (BaseVideoInfo info : chosen) {
            paths.add(info.getPath());
        }
        assertEquals(firstDay, paths);
        assertTrue(activity.isFinishing());
    }
}
