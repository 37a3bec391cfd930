package com.evrerel.universalapp.smarthome.camera.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.camera.service.CameraDbProvider;
import com.evrerel.universalapp.smarthome.devices.hemu.data.provider.contract.CameraProviderContract;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaDateInfo;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

/**
 * Camera screenshots: saved to a file, indexed in the camera provider per account, device and day,
 * listed by the local gallery and dropped from it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CateyeMediaTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CommonResource.getInstance().init(app);
        Robolectric.setupContentProvider(CameraDbProvider.class, CameraProviderContract.authority);
        UserInfo2.getInstance().setPassId("pass-1");
    }

    @Test
    public void screenshotIsSavedIndexedListedAndRemoved() {
        CateyeMediaManager manager = CateyeMediaManager.getInstance();
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

        long id = manager.saveScreenshot(app, bitmap, "cam-1", "Door/Cam");
        assertTrue(id > 0);

        HmFishEyeMediaInfo info = manager.getMediaInfo(app, id);
        assertEquals("cam-1", info.getDeviceId());
        assertTrue(info.getFileName().startsWith("Door_Cam-"));
        assertTrue(new File(info.getFilePath()).isFile());

        List<HmFishEyeMediaDateInfo> days = manager.getMediaDates(app, "pass-1", "cam-1");
        assertEquals(1, days.size());
        assertEquals(info.getFilePath(), days.get(0).getLocalMediaInfoList().get(0).getFilePath());
        assertEquals(0, manager.getMediaDates(app, "pass-1", "cam-2").size());
        assertEquals(0, manager.getMediaDates(app, "pass-2", "").size());

        manager.removeMedia(app, info.getFilePath());
        assertNull(manager.getMediaInfo(app, id));
    }
}
