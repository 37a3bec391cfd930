package com.evrerel.universalapp.smarthome.control.camera.view;

import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static com.evrerel.universalapp.smarthome.control.camera.view.CameraNoticeJobsTest.cameraPage;
import static com.evrerel.universalapp.smarthome.control.camera.view.CameraNoticeJobsTest.homeWithACamera;
import static com.evrerel.universalapp.smarthome.control.camera.view.CameraNoticeJobsTest.todayAt;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.control.camera.manager.CameraNoticeDownloadManager;
import com.evrerel.universalapp.smarthome.control.camera.model.CameraNoticeDownloadInfo;
import com.evrerel.universalapp.smarthome.control.camera.service.CameraDownloadFloatingService;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlOldActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/**
 * J068: the download button of the notice tab queues the notice shown for download and starts the
 * floating download bubble; the download of the first waiting notice starts (the MP4 muxing itself is the
 * native media library's, which the test's process has not: the check stops where the fetch is handed to it).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraNoticeDownloadJobsTest {

    @After
    public void tearDown() {
        CommonResource.getInstance().isOldUi = false;
        CameraNoticeJobsTest.cameraCloud.stop();
    }

    @Test
    public void downloadingTheNoticeShownQueuesItAndStartsTheFloatingDownloadBubble() throws Exception {
        HeJiaQinActivity home = homeWithACamera();
        long at = todayAt(0.5);
        CameraNoticeJobsTest.cameraCloud.addEvent("cam-51", "ev-motion", 1, at, at + 8000);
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
        List<CameraNoticeDownloadInfo> queue = CameraNoticeDownloadManager.getInstance().getPendingList();
        assertEquals(1, queue.size());
        assertEquals("ev-motion", queue.get(0).getNoticeInfo().getEventId());
        // the first waiting notice is being fetched
        assertEquals(1, queue.get(0).getStatus());
    }
}
