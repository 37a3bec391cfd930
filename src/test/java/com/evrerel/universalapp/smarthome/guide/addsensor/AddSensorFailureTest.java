package com.evrerel.universalapp.smarthome.guide.addsensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;
import com.evrerel.universalapp.sdk.SmartHomeModuleInterface;
import com.evrerel.universalapp.smarthome.guide.addsensor.view.AddDeviceFailedActivity;
import com.evrerel.universalapp.smarthome.model.FinishEvent;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.GuidePage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A sensor that could not be added shows why (a timeout here) with the guide's own tips;
 * retry reopens the add guide for the same type and closes the other screens of that flow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddSensorFailureTest {

    public static class FinishListener {
        final List<String> finished = new ArrayList<>();

        @Subscribe
        public void onEvent(FinishEvent event) {
            finished.add(event.getDeviceTypeId());
        }
    }

    @Test
    public void timeoutShowsTheGuideTipsAndRetryReopensTheGuide() {
        Application app = RuntimeEnvironment.getApplication();
        CommonResource.getInstance().init(app);
        GuideModel guide = new GuideModel();
        guide.setDeviceTypeId("20503");
        guide.setDeviceAddFailedTips("Hold the sensor's key for 5 s, then try again");
        guide.setPageList(Collections.singletonList(new GuidePage()));

        // the add flow's screen that saw the bind time out
        Activity flow = Robolectric.buildActivity(Activity.class).setup().get();
        AddDeviceFailedActivity.showActivity(flow, guide, 7, null, null);
        Intent shown = shadowOf(flow).getNextStartedActivity();
        AddDeviceFailedActivity activity = Robolectric.buildActivity(AddDeviceFailedActivity.class, shown).setup().get();

        assertEquals(app.getString(R.string.hardware_connect_timeout),
                ((TextView) activity.findViewById(R.id.tv_failed_desc)).getText().toString());
        assertEquals("Hold the sensor's key for 5 s, then try again",
                ((TextView) activity.findViewById(R.id.failed_tips)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_not_connect_desc).getVisibility());

        FinishListener listener = new FinishListener();
        EventBus.getDefault().register(listener);
        try {
            activity.findViewById(R.id.btn_retry).performClick();
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, again.getAction());
        assertEquals(SmartHomeModuleInterface.KEY_ADD_URL + "dType=20503", again.getDataString());
        assertEquals(Collections.singletonList("20503"), listener.finished);
        assertTrue(activity.isFinishing());
    }
}
