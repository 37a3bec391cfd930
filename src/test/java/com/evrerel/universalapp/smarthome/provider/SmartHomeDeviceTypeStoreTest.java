package com.evrerel.universalapp.smarthome.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The device type catalogue that the smart-home SDK keeps in hardware.db, reached through the
 * HardwareProvider that the manifest registers, hosted by a plain Application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartHomeDeviceTypeStoreTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        HardwareProvider.setAccountName(app, "13800000000");
        Robolectric.setupContentProvider(HardwareProvider.class, HardwareProvider.authority);
        resolver = app.getContentResolver();
    }

    @Test
    public void deviceTypesAreStoredAndReadBackThroughTheManifestAuthority() {
        assertEquals("cn.dorvonor.sme.assistant.HardwareProvider", HardwareProvider.authority);
        ContentValues lamp = new ContentValues();
        lamp.put("id", 500101);
        lamp.put("name", "lamp");
        lamp.put("mainCategoryId", "7");
        ContentValues plug = new ContentValues();
        plug.put("id", 500102);
        plug.put("name", "plug");
        assertEquals(2, resolver.bulkInsert(UriHolder.DeviceTypeUri.deviceTypeUri, new ContentValues[]{lamp, plug}));

        try (Cursor cursor = resolver.query(UriHolder.DeviceTypeUri.deviceTypeUri, null, "id=?", new String[]{"500101"}, null)) {
            assertNotNull(cursor);
            assertTrue(cursor.moveToFirst());
            assertEquals("lamp", cursor.getString(cursor.getColumnIndexOrThrow("name")));
            assertEquals("7", cursor.getString(cursor.getColumnIndexOrThrow("mainCategoryId")));
        }
        assertEquals(1, resolver.delete(UriHolder.DeviceTypeUri.deviceTypeUri, "id=?", new String[]{"500102"}));
        try (Cursor cursor = resolver.query(UriHolder.DeviceTypeUri.deviceTypeUri, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
    }

    @Test
    public void routerTypesHaveTheirOwnTableAndTypesAreNamedPerUri() {
        ContentValues router = new ContentValues();
        router.put("id", 600001);
        router.put("name", "router");
        router.put("ifProtocol", "andlink");
        assertNotNull(resolver.insert(UriHolder.HyRouterTypeUri.hyRouterTypesUri, router));
        try (Cursor cursor = resolver.query(UriHolder.HyRouterTypeUri.hyRouterTypesUri, new String[]{"ifProtocol"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("andlink", cursor.getString(0));
        }
        assertEquals("vnd.android.cursor.dir/deviceType", resolver.getType(UriHolder.DeviceTypeUri.deviceTypeUri));
        assertEquals("vnd.android.cursor.item/hyRouterTypes", resolver.getType(UriHolder.HyRouterTypeUri.hyRouterTypesUri));
    }
}
