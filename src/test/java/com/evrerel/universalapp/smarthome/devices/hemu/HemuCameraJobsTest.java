package com.evrerel.universalapp.smarthome.devices.hemu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.provider.HeMuProvider;
import com.evrerel.universalapp.smarthome.devices.hemu.camera.provider.ProviderUris;
import com.evrerel.universalapp.smarthome.devices.hemu.engine.HemuEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J111, Hemu camera support: the per-camera settings that the live pages keep through HemuEngine,
 * and the account's local store behind HeMuProvider (the manifest's authority) that the engine's
 * storages clean up. The merchant app's Application does not compile yet, so a plain Application
 * hosts the provider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HemuCameraJobsTest {

    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CommonResource.getInstance().init(app);
        HeMuProvider.setAccountName(app, "13800000000");
        Robolectric.setupContentProvider(HeMuProvider.class, ProviderUris.authority);
        resolver = app.getContentResolver();
    }

    private void addNotice(String account, String deviceId, String eventId) {
        ContentValues notice = new ContentValues();
        notice.put("_account", account);
        notice.put("_device_id", deviceId);
        notice.put("_event_id", eventId);
        notice.put("_event_type", 1);
        notice.put("_start_time", 1000L);
        notice.put("_end_time", 2000L);
        resolver.insert(ProviderUris.NoticeUri.uri, notice);
    }

    @Test
    public void noticesAreKeptPerAccountAndClearedForOneCamera() {
        assertEquals("cn.dorvonor.sme.assistant.hemu.provider", ProviderUris.authority);
        addNotice("13800000000", "cam1", "e1");
        addNotice("13800000000", "cam1", "e2");
        addNotice("13800000000", "cam2", "e3");
        addNotice("13900000000", "cam1", "e4");

        HemuEngine.getInstance().deviceStorage.deleteByDeviceAndAccount(app, "13800000000", "cam1");

        try (Cursor cursor = resolver.query(ProviderUris.NoticeUri.uri, new String[]{"_event_id"}, null, null, "_event_id")) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("e3", cursor.getString(0));
            cursor.moveToNext();
            assertEquals("e4", cursor.getString(0));
        }
        assertEquals("vnd.android.cursor.dir/notice", resolver.getType(ProviderUris.NoticeUri.uri));
    }

    @Test
    public void screenshotsAreRemovedByTheirFilePath() {
        ContentValues shot = new ContentValues();
        shot.put("_account", "13800000000");
        shot.put("_file_name", "a.jpg");
        shot.put("_file_path", "/sdcard/hemu/a.jpg");
        shot.put("_create_time", 1000L);
        shot.put("_create_date", "2026-12-15");
        shot.put("_device_id", "cam1");
        resolver.insert(ProviderUris.ScreenshotUri.uri, shot);
        shot.put("_file_name", "b.jpg");
        shot.put("_file_path", "/sdcard/hemu/b.jpg");
        resolver.insert(ProviderUris.ScreenshotUri.uri, shot);

        HemuEngine.getInstance().photoStorage.deleteByFilePath(app, "/sdcard/hemu/a.jpg");

        try (Cursor cursor = resolver.query(ProviderUris.ScreenshotUri.uri, new String[]{"_file_name"}, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("b.jpg", cursor.getString(0));
        }
    }

    @Test
    public void silenceAndTalkFlowAreRememberedPerCamera() {
        HemuEngine engine = HemuEngine.getInstance();
        // A camera counts as silent until a mode is set; mode 0 is silent, any other mode sound on.
        assertTrue(engine.isSilent(app, "camA"));
        engine.setSilentMode(app, "camA", 1);
        engine.setFlowEnabled(app, "camA", true);
        assertFalse(engine.isSilent(app, "camA"));
        assertTrue(engine.isFlowEnabled(app, "camA"));
        assertTrue(engine.isSilent(app, "camB"));
        assertFalse(engine.isFlowEnabled(app, "camB"));
        engine.setSilentMode(app, "camA", 0);
        assertTrue(engine.isSilent(app, "camA"));
    }
}
