package com.evrerel.universalapp.smarthome.camera.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.evrerel.universalapp.smarthome.devices.hemu.data.provider.contract.CameraProviderContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J077 (camera data layer): camera screenshots kept through the camera provider that the manifest
 * registers, reached through the app's content resolver.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraDataJobsTest {

    private static ContentValues screenshot(String deviceId, String fileName) {
        ContentValues values = new ContentValues();
        values.put("_account", "13800000000");
        values.put("_file_name", fileName);
        values.put("_file_path", "/sdcard/camera/" + fileName);
        values.put("_create_time", 1700000000000L);
        values.put("_create_date", "2023-11-14");
        values.put("_device_id", deviceId);
        return values;
    }

    private static int countFor(ContentResolver resolver, Uri uri, String deviceId) {
        try (Cursor cursor = resolver.query(uri, new String[]{"_file_name"}, "_device_id=?", new String[]{deviceId}, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void screenshotIsStoredAndReadBackThroughTheCameraProvider() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri screenshots = Uri.withAppendedPath(CameraProviderContract.baseUri, "screenshot");

        Uri row = resolver.insert(screenshots, screenshot("cam-1", "shot-1.jpg"));

        assertNotNull(row);
        assertEquals("vnd.android.cursor.item/screenshot", resolver.getType(row));
        try (Cursor cursor = resolver.query(screenshots, new String[]{"_file_name", "_media_type"}, "_device_id=?", new String[]{"cam-1"}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("shot-1.jpg", cursor.getString(0));
            assertEquals(0, cursor.getInt(1));
        }
    }

    @Test
    public void screenshotWithoutItsRequiredColumnsIsRefused() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri screenshots = Uri.withAppendedPath(CameraProviderContract.baseUri, "screenshot");
        ContentValues values = screenshot("cam-2", "shot-2.jpg");
        values.remove("_device_id");

        assertNull(resolver.insert(screenshots, values));
        assertEquals(0, countFor(resolver, screenshots, "cam-2"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void pathOutsideTheScreenshotTableIsRefused() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.query(Uri.withAppendedPath(CameraProviderContract.baseUri, "recordings"), null, null, null, null);
    }

    @Test
    public void eachAccountKeepsItsOwnScreenshots() {
        Context context = RuntimeEnvironment.getApplication();
        ContentResolver resolver = context.getContentResolver();
        CameraDbProvider.setAccountName(context, "alice");
        Uri aliceShots = Uri.withAppendedPath(CameraProviderContract.baseUri, "screenshot");
        resolver.insert(aliceShots, screenshot("cam-3", "alice.jpg"));

        CameraDbProvider.setAccountName(context, "bob");
        Uri bobShots = Uri.withAppendedPath(CameraProviderContract.baseUri, "screenshot");

        assertEquals(context.getPackageName() + ".camera.provider", bobShots.getAuthority());
        assertEquals(0, countFor(resolver, bobShots, "cam-3"));
        CameraDbProvider.setAccountName(context, "alice");
        assertEquals(1, countFor(resolver, aliceShots, "cam-3"));
    }
}
