package com.evrerel.universalapp.smarthome.control.camera.view;

import static cn.dorvonor.sme.assistant.DevicePageDriver.catalogue;
import static cn.dorvonor.sme.assistant.DevicePageDriver.model;
import static cn.dorvonor.sme.assistant.DevicePageDriver.row;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.await;
import static cn.dorvonor.sme.assistant.MerchantAppDriver.touch;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraAccount;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraHome;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.openDevice;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraNoticeListAdapter;
import com.evrerel.universalapp.smarthome.control.cameranew.view.CameraControlOldActivity;
import com.v2.nhe.stub.CameraCloudServer;

import java.io.IOException;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J067: the camera control page of the old UI opens on its notice tab, which lists the camera's
 * alarm events of the day from the camera cloud and plays the one tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraNoticeJobsTest {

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

    @Test
    public void noticeTabListsTheDaysAlarmsNewestFirstAndPlaysTheOneTapped() throws Exception {
        HeJiaQinActivity home = homeWithACamera();
        long earlier = todayAt(0.3);
        long later = todayAt(0.6);
        cameraCloud.addEvent(CAMERA, "ev-motion", 1, earlier, earlier + 8000);
        cameraCloud.addEvent(CAMERA, "ev-person", 2, later, later + 6000);

        CameraControlOldActivity page = cameraPage(home);
        touch(page.findViewById(R.id.ll_tab_notice));
        CameraNoticePlayOldFragment notices = (CameraNoticePlayOldFragment) page.mNoticeFragment;
        RecyclerView list = notices.getView().findViewById(R.id.rv_notice_list);
        await("the day's notices", () -> list.getAdapter() != null
                && ((CameraNoticeListAdapter) list.getAdapter()).getWrapperList().size() == 2);
        CameraNoticeListAdapter adapter = (CameraNoticeListAdapter) list.getAdapter();
        assertEquals("ev-person", adapter.getWrapperList().get(0).getId());
        assertEquals("ev-motion", adapter.getWrapperList().get(1).getId());

        row(list, 1).performClick();
        assertEquals("ev-motion", notices.playPresenter.getCurrentNotice().getEventId());
    }
}
