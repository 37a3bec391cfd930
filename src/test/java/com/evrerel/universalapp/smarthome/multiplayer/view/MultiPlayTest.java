package com.evrerel.universalapp.smarthome.multiplayer.view;

import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.cameraHome;
import static cn.dorvonor.sme.assistant.SmartHomeAppDriver.linkCameraCloud;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorvonor.sme.assistant.hejiaqin.main.HeJiaQinActivity;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.widget.draggableviewpager.DraggableViewPager;
import com.v2.nhe.stub.CameraCloudServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.smarthome.SmartHomeCloud;

/**
 * The split-screen preview of the user's own cameras (MultiPlayPresenter), and their order, rearranged
 * by dragging, kept for the next time. No screen of the app
 * starts it in this mode (the village page starts it for village and starred cameras only), so the test
 * starts it through its own launcher, as a caller would, after the account's camera session is open.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiPlayTest {

    private static final String PHONE = "13800000061";

    @Test
    public void splitScreenShowsEachOfTheAccountsCameras() throws Exception {
        SmartHomeCloud cloud = SmartHomeCloud.start();
        cloud.reset();
        cloud.addAccount(PHONE, "hjq-token");
        CameraCloudServer cameraCloud = linkCameraCloud(cloud);
        // the platform lists each camera under its device id ("cmcc-" type "-" serial), the camera service
        // under its own id (the serial number behind a "xxxxS_" prefix)
        cloud.addDevice(PHONE, "cmcc-20001-cam61", "Hall camera", 20001, -1);
        cloud.addDevice(PHONE, "cmcc-20001-cam62", "Yard camera", 20001, -1);
        cameraCloud.addDevice(PHONE, "xxxxS_cam61", "Hall camera", "YOUR_PRODUCT_KEY", true);
        cameraCloud.addDevice(PHONE, "xxxxS_cam62", "Yard camera", "YOUR_PRODUCT_KEY", true);
        HeJiaQinActivity home = cameraHome(PHONE, "xxxxS_cam61", "xxxxS_cam62");

        ActivityController<MultiPlayerActivity> screen = splitScreen(home);
        MultiPlayerActivity page = screen.get();

        CameraPagerAdapter cameras = (CameraPagerAdapter) ((DraggableViewPager) page.findViewById(R.id.vp_multi_player)).getDraggableAdapter();
        assertTrue(cameras.containsCamera("xxxxS_cam61"));
        assertTrue(cameras.containsCamera("xxxxS_cam62"));
        // four to a page
        assertEquals(1, cameras.getCount());
        assertEquals(View.GONE, page.findViewById(R.id.tv_empty).getVisibility());
        assertEquals("Hall camera", firstCameraName(page));

        // the user holds the yard camera (second cell) and drops it on the first cell, then leaves
        DraggableViewPager pager = page.findViewById(R.id.vp_multi_player);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        cell(page, 1).performLongClick();
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 270, 480, 0));
        assertEquals("Yard camera", firstCameraName(page));
        screen.pause().stop().destroy();

        // the split screen opened again keeps the order
        assertEquals("Yard camera", firstCameraName(splitScreen(home).get()));
    }

    /** The split screen of the user's own cameras, opened by its launcher. */
    private static ActivityController<MultiPlayerActivity> splitScreen(HeJiaQinActivity home) {
        MultiPlayerActivity.startActivity(home, MultiPlayerActivity.MODE_MY_CAMERAS);
        return Robolectric.buildActivity(MultiPlayerActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    /** The cell at this index of the first page. */
    private static View cell(MultiPlayerActivity page, int index) {
        ViewGroup rows = page.findViewById(R.id.vp_multi_player).findViewWithTag(0);
        return ((ViewGroup) rows.getChildAt(index / 2)).getChildAt(index % 2);
    }

    private static String firstCameraName(MultiPlayerActivity page) {
        return ((TextView) cell(page, 0).findViewById(R.id.player_tv_name)).getText().toString();
    }
}
