package com.evrerel.universalapp.smarthome.control.camera.view;

import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static com.evrerel.universalapp.smarthome.control.camera.view.CameraNoticeTest.cameraPage;
import static com.evrerel.universalapp.smarthome.control.camera.view.CameraNoticeTest.homeWithACamera;
import static com.evrerel.universalapp.smarthome.control.camera.view.CameraNoticeTest.todayAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.login.model.UserInfo2;
import com.evrerel.universalapp.smarthome.camera.manager.CateyeMediaManager;
import com.evrerel.universalapp.smarthome.control.camera.manager.CameraNoticeDownloadManager;
import com.evrerel.universalapp.smarthome.control.camera.service.CameraDownloadFloatingService;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlOldActivity;
import com.evrerel.universalapp.smarthome.devices.hemu.fisheye.data.models.hmfisheye.HmFishEyeMediaDateInfo;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/**
 * The download button of the notice tab starts the floating download bubble and queues the notice shown;
 * the queue fetches it into a video of the phone's local media (the native MP4 muxer is a stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraNoticeDownloadTest {

    @After
    public void tearDown() {
        CommonResource.getInstance().isOldUi = false;
    }

    @Test
    public void downloadingTheNoticeShownSavesItsVideoInTheLocalMedia() throws Exception {
        HeJiaQinActivity home = homeWithACamera();
        long at = todayAt(0.5);
        CameraNoticeTest.cameraCloud.addEvent("cam-51", "ev-motion", 1, at, at + 8000);
        CameraControlOldActivity page = cameraPage(home);
        page.findViewById(R.id.ll_tab_notice).performClick();
        CameraNoticePlayOldFragment notices = (CameraNoticePlayOldFragment) page.mNoticeFragment;
        RecyclerView list = notices.getView().findViewById(R.id.rv_notice_list);
        row(list, 0).performClick();
        // the user lets the app draw over other apps (the download bubble)
        ShadowSettings.setCanDrawOverlays(true);

        notices.getView().findViewById(R.id.iv_other_download).performClick();

        Intent service;
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (service != null && !CameraDownloadFloatingService.class.getName().equals(service.getComponent().getClassName()));
        assertEquals(CameraDownloadFloatingService.class.getName(), service.getComponent().getClassName());
        await("the video in the local media", () -> !CateyeMediaManager.getInstance().getMediaDates(RuntimeEnvironment.getApplication(),
                UserInfo2.getInstance().getPassId(), "cam-51").isEmpty());
        List<HmFishEyeMediaDateInfo> days = CateyeMediaManager.getInstance().getMediaDates(RuntimeEnvironment.getApplication(), UserInfo2.getInstance().getPassId(), "cam-51");
        assertEquals(1, days.get(0).getLocalMediaInfoList().size());
        assertTrue(new File(days.get(0).getLocalMediaInfoList().get(0).getFilePath()).isFile());
        await("the download queue empty", () -> CameraNoticeDownloadManager.getInstance().getPendingList().isEmpty());
    }
}
